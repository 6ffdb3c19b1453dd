/*
 * Gives ids for dimension resources with type byte 0x06; the entries fill 0x0000 to 0x0059 with no
 * gaps or repeats. The values are ids, so an actual size has to be looked up through the platform
 * Resources, which scales it for the device. Arithmetic on these ints yields no length.
 */
package com.mobile.ktv.chang;

public final class R$dimen {
	/**
	 * LargeTextSize through LargeAvatarSize take consecutive entries 0x26 to 0x30 in declaration
	 * order; for example BasicTextSize is 0x27, one above LargeTextSize at 0x26.
	 */
	public static final int LargeTextSize = 0x7f060026; //大字体
	public static final int BasicTextSize = 0x7f060027; //默认字体大小
	public static final int TitleTextSize = 0x7f060028; //标题字体大小
	public static final int SmallTextSize = 0x7f060029; //小字体
	public static final int SmallerTextSize = 0x7f06002a;
	public static final int LargestTextSize = 0x7f06002b;
	public static final int ChattingTextSize = 0x7f06002c;//聊天内容字体
	public static final int ChattingContentMinHeight = 0x7f06002d;//聊天内容最小高度
	public static final int PreferenceItemHeight = 0x7f06002e;
	public static final int ConversationItemHeight =0x7f06002f;
	public static final int LargeAvatarSize = 0x7f060030;
	/** activity_horizontal_margin : Default screen margins, per the Android Design guidelines.
	 */
	public static final int activity_horizontal_margin=0x7f060000;
	/**
	 * activity_vertical_margin is entry 0x01, right after the horizontal margin at 0x00; these two
	 * are the lowest dimen ids.
	 */
	public static final int activity_vertical_margin=0x7f060001;
	public static final int com_sina_weibo_sdk_loginview_padding=0x7f060003;
	public static final int com_sina_weibo_sdk_loginview_padding_left=0x7f060004;
	public static final int com_sina_weibo_sdk_loginview_padding_right=0x7f060005;
	public static final int com_sina_weibo_sdk_loginview_padding_top=0x7f060006;
	public static final int com_sina_weibo_sdk_loginview_padding_bottom=0x7f060007;
	public static final int com_sina_weibo_sdk_loginview_compound_drawable_padding=0x7f060008;
	/**
	 * This field is declared last among the weibo fields yet holds 0x02, the lowest of them; the
	 * weibo paddings run 0x03 to 0x08.
	 */
	public static final int com_sina_weibo_sdk_loginview_text_size=0x7f060002;
	public static final int com_facebook_picker_place_image_size=0x7f060009;
	public static final int com_facebook_picker_divider_width=0x7f06000a;
	public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f06000b;
	public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f06000c;
	public static final int com_facebook_loginview_padding_left=0x7f06000d;
	public static final int com_facebook_loginview_padding_right=0x7f06000e;
	public static final int com_facebook_loginview_padding_top=0x7f06000f;
	public static final int com_facebook_loginview_padding_bottom=0x7f060010;
	public static final int com_facebook_loginview_compound_drawable_padding=0x7f060011;
	public static final int com_facebook_loginview_text_size=0x7f060012;
	public static final int com_facebook_likeview_edge_padding=0x7f060014;
	public static final int com_facebook_likeview_internal_padding=0x7f060015;
	/**
	 * likeview_text_size (0x13) comes before edge_padding (0x14) and internal_padding (0x15) by
	 * id, though it is declared after them.
	 */
	public static final int com_facebook_likeview_text_size=0x7f060013;
	public static final int com_facebook_likebutton_padding_left=0x7f060016;
	public static final int com_facebook_likebutton_padding_right=0x7f060017;
	public static final int com_facebook_likebutton_padding_top=0x7f060018;
	public static final int com_facebook_likebutton_padding_bottom=0x7f060019;
	public static final int com_facebook_likebutton_compound_drawable_padding=0x7f06001a;
	public static final int com_facebook_likebutton_text_size=0x7f06001b;
	public static final int com_facebook_likeboxcountview_caret_width=0x7f06001c;
	public static final int com_facebook_likeboxcountview_caret_height=0x7f06001d;
	public static final int com_facebook_likeboxcountview_border_radius=0x7f06001e;
	public static final int com_facebook_likeboxcountview_border_width=0x7f06001f;
	public static final int com_facebook_likeboxcountview_text_size=0x7f060020;
	public static final int com_facebook_likeboxcountview_text_padding=0x7f060021;
	/**
	 * The small, normal and large preset sizes are 0x22, 0x23 and 0x24; the three profile picture
	 * sizes stay separate resources.
	 */
	public static final int com_facebook_profilepictureview_preset_size_small=0x7f060022;
	public static final int com_facebook_profilepictureview_preset_size_normal=0x7f060023;
	public static final int com_facebook_profilepictureview_preset_size_large=0x7f060024;
	public static final int com_facebook_tooltip_horizontal_padding=0x7f060025;
	/**
	 * registerCheckViewHeight (0x34) precedes Width (0x35) by id, the reverse of declaration
	 * order; the OneX to FourX fields follow at 0x37 to 0x3a and the two Space fields at 0x3b and
	 * 0x3c.
	 */
	public static final int registerCheckViewWidth = 0x7f060035;
	public static final int registerCheckViewHeight = 0x7f060034;
	public static final int registerCheckViewFontSize = 0x7f060036;
	public static final int registerCheckViewOneX = 0x7f060037;
	public static final int registerCheckViewTwoX = 0x7f060038;
	public static final int registerCheckViewThreeX = 0x7f060039;
	public static final int registerCheckViewFourX = 0x7f06003a;
	public static final int registerCheckViewThreeSpace = 0x7f06003b;
	public static final int registerCheckViewFourSpace = 0x7f06003c;
	public static final int userCenterHeadpicTop = 0x7f06003d;
	public static final int songHistoryHeight = 0x7f06003e;
	public static final int paddingTop = 0x7f060044;
	public static final int contentMarginBottom = 0x7f060048;
	/** taskTipsMarginTop 任务提示距标题的高度*/
	public static final int taskTipsMarginTop = 0x7f060049;
	public static final int tipsMarginTop = 0x7f060047;
	public static final int partGiftViewPagerHeight = 0x7f060033;
	public static final int allGiftViewPagerHeight = 0x7f060032;
	public static final int banner_dot_height = 0x7f060031;
	/**
	 * iscomplete (0x40), spaceLeft (0x41), ismarignBottomLarge (0x42) and ismarignBottomSmall
	 * (0x43) are consecutive by id, though spaceLeft is declared after the other three.
	 */
	public static final int iscomplete = 0x7f060040;
	public static final int ismarignBottomLarge = 0x7f060042;
	public static final int ismarignBottomSmall = 0x7f060043;
	public static final int spaceLeft = 0x7f060041;
	public static final int tipsMargin = 0x7f060046;
	public static final int bottomMargin = 0x7f060045;

	/**
	 * hostMicNameMarginRight (0x4c) and labaRoom (0x4d) follow room_show_songname (0x4b) and
	 * textWidth (0x4a) by id, the reverse of their order in the file.
	 */
	public static final int hostMicNameMarginRight = 0x7f06004c;
	public static final int labaRoom = 0x7f06004d;//拉霸结果页面向上偏移距离
	public static final int room_show_songname = 0x7f06004b;//点歌歌名长度
	public static final int textWidth = 0x7f06004a;//点歌操作栏中文字间距
	/**grid_mixer_height 混响grid位置偏移,单位dp*/
	public static final int grid_mixer_height = 0x7f060053;
	/**btn_openbag_size 开礼盒按钮大小*/
	public static final int btn_openbag_size = 0x7f060054;
	/**listen_song_singer_info 播放歌曲信息间距*/
	public static final int listen_song_singer_info = 0x7f060055;
	
	public static final int listen_song_pop_seektime = 0x7f060056;//拖动时间弹框位置

	/**pop_song_width 订歌弹框高度，宽度，角度偏移*/
	public static final int pop_song_width = 0x7f06004f;
	/**
	 * pop_song_angleoff (0x52) is declared before pop_listen_song_height (0x51) but has the higher
	 * id.
	 */
	public static final int pop_song_height = 0x7f060050;
	public static final int pop_song_angleoff = 0x7f060052;
	public static final int pop_listen_song_height = 0x7f060051;

	/**
	 * six is entry 0x4e, between labaRoom (0x4d) and pop_song_width (0x4f); the int it stores is
	 * this id, 0x7f06004e, not the number six.
	 */
	public static final int six = 0x7f06004e;

	/**dist_works 作品间距*/
	public static final int dist_works = 0x7f060057;
	
	/**
	 * The qihoo margins are the two highest entries, 0x58 and 0x59.
	 */
	public static final int qihoo_activity_horizontal_margin=0x7f060058;
	public static final int qihoo_activity_vertical_margin=0x7f060059;
	/**
	 * listMarginBottom is 0x3f: it sits at the end of the file, though its index falls between
	 * songHistoryHeight (0x3e) and iscomplete (0x40).
	 */
	public static final int listMarginBottom = 0x7f06003f;
	
}
