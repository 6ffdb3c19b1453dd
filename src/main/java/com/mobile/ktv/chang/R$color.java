/*
 * Maps color resource names to ids with type byte 0x09. Each constant names a color resource, not
 * the color, so code must resolve it through the platform Resources before drawing with it. The
 * entry indexes fill 0x0000 to 0x0079 with no gaps or repeats, though the fields are grouped by
 * name rather than by index.
 */
package com.mobile.ktv.chang;

public final class R$color {
	public static final int bg_active_note=0x7f090038;
	public static final int bg_box_chat=0x7f090047;
	public static final int bg_box_create=0x7f09003c;
	public static final int bg_box_header_type=0x7f09003b;
	public static final int bg_cancel_share=0x7f090048;
	public static final int bg_cehua=0x7f090030;
	public static final int bg_cehua_line_select=0x7f090031;
	public static final int bg_cehua_list=0x7f090037;
	public static final int bg_myself_coin=0x7f09004a;
	public static final int bg_red_packet_coin=0x7f090053;
	public static final int bg_share_notice=0x7f090049;
	public static final int bg_tv_red_packet_coin=0x7f090054;
	/**
	 * Holds the id 0x7f090024, not a color value; passing this int where an ARGB color is expected
	 * would draw with the id bits themselves, for example an alpha of 0x7f.
	 */
	public static final int cdcdcd=0x7f090024;
	public static final int cehua_blue=0x7f090035;
	public static final int cehua_orange1=0x7f090033;
	public static final int cehua_orange2=0x7f090036;
	public static final int cehua_red=0x7f090032;
	public static final int cehua_yellow=0x7f090034;
	public static final int box_header_text_normal=0x7f09003a;
	public static final int box_header_text_select=0x7f090039;
	public static final int box_tv_audience=0x7f09003e;
	public static final int tv_box_information_type=0x7f090043;
	public static final int tv_box_lable=0x7f090046;
	public static final int tv_box_message=0x7f090044;
	public static final int tv_box_tab=0x7f090045;
	public static final int bg_dark_gray=0x7f09002a;
	public static final int bg_gray=0x7f090029;
	public static final int bg_list_selected=0x7f09002b;
	public static final int text_font_color=0x7f09005f;
	public static final int progress_color=0x7f09005e;
	public static final int transparent_gray=0x7f09000e;
	/**
	 * transparent (0x0d) and transparent_gray (0x0e) sit between the SDK colors at 0x00 to 0x0c
	 * and the app's own colors from 0x0f on.
	 */
	public static final int transparent=0x7f09000d;
	public static final int navpage=0x7f090023;
	public static final int semitransparent=0x7f090021;
	public static final int toasterro=0x7f090020;
	public static final int user_item_normal=0x7f090025;
	public static final int user_item_select=0x7f090026;
	public static final int order_song_gray=0x7f090060;
	public static final int order_song_gray_item=0x7f090061;
	public static final int ccc=0x7f090062;
	/**
	 * ccf6f6f6 is entry 0x63 and ccc is entry 0x62; they are two separate resources.
	 */
	public static final int ccf6f6f6=0x7f090063;
	public static final int transparent_background=0x7f090052;
	public static final int task_select=0x7f090041;
	public static final int ktv_song_state=0x7f09002e;
	public static final int title_level_2=0x7f090013;
	public static final int title_level_3=0x7f090014;
	public static final int grey=0x7f09001f;
	/** 蓝色字体 
	 */
	public static final int blue=0x7f09001e;
	public static final int lightransparent=0x7f090022;
	public static final int task_noselect=0x7f090042;
	public static final int ktv_search=0x7f09002f;
	/**
	 * white, red and black take 0x1a, 0x1b and 0x1c but are declared as white, black, red; only
	 * the number links a field to its resource, so the line order changes nothing.
	 */
	public static final int white=0x7f09001a;
	public static final int black=0x7f09001c;
	public static final int red=0x7f09001b;
	public static final int dialog_title_blue=0x7f090010;
	public static final int title_level_1=0x7f090011;
	public static final int title_level_1_1=0x7f090012;
	public static final int commons_btn_font_text_color=0x7f09001d;
	/**
	 * new_red_75 (0x5b), new_red (0x5c) and alpha_new_red (0x5d) are three separate resources, so
	 * changing one color leaves the other two as they are.
	 */
	public static final int new_red=0x7f09005c;
	public static final int new_red_75=0x7f09005b;
	public static final int alpha_new_red=0x7f09005d;
	public static final int header_text_select=0x7f090027;
	public static final int header_text_normal=0x7f090028;
	public static final int register_text_color=0x7f090067;
	public static final int register_hint_color=0x7f090066;
	public static final int text_num_gray=0x7f09000f;
	public static final int tv_invite_friends=0x7f09004c;
	public static final int tv_invite_friends_input=0x7f09004d;
	public static final int chart_text_gray=0x7f09002d;
	public static final int message_noread=0x7f090040;
	public static final int message_read=0x7f09003f;
	/**
	 * The qihoo fields run 0x68 to 0x6e; qihoo_transparent (0x69) is listed before qihoo_white
	 * (0x68), and qihoo_line_left (0x6e) is set apart from the rest by chart_text_orange.
	 */
	public static final int qihoo_transparent=0x7f090069;
	public static final int qihoo_white=0x7f090068;
	public static final int qihoo_line_down=0x7f09006d;
	public static final int qihoo_text_title=0x7f09006a;
	public static final int qihoo_text_content=0x7f09006b;
	public static final int qihoo_text_loading_content=0x7f09006c;
	public static final int chart_text_orange=0x7f09002c;
	public static final int qihoo_line_left=0x7f09006e;
	public static final int bg_white_80=0x7f09005a;
	/**
	 * bg_title_30 through bg_title_100 occupy 0x55 to 0x59 in the order of their suffixes, so
	 * bg_title_60 is 0x7f090057.
	 */
	public static final int bg_title_30=0x7f090055;
	public static final int bg_title_50=0x7f090056;
	public static final int bg_title_60=0x7f090057;
	public static final int bg_title_80=0x7f090058;
	public static final int bg_title_100=0x7f090059;
	public static final int btn_invite_friends_normal=0x7f09004e;
	public static final int btn_invite_friends_select=0x7f09004f;
	/**
	 * The SDK-prefixed colors hold the lowest indexes, weibo at 0x00 and 0x01 and facebook at 0x02
	 * to 0x0c, yet they are declared far down the file.
	 */
	public static final int com_sina_weibo_sdk_blue=0x7f090000;
	public static final int com_sina_weibo_sdk_loginview_text_color=0x7f090001;
	public static final int gray_stroke=0x7f090019;
	public static final int recharge_line_view=0x7f090065;
	public static final int guide_cover=0x7f09004b;
	public static final int gray_2=0x7f090017;
	public static final int gray_1=0x7f090016;
	/**
	 * com_facebook_blue is 0x04 but is declared before the search bar colors at 0x03 and 0x02.
	 */
	public static final int com_facebook_blue=0x7f090004;
	public static final int com_facebook_picker_search_bar_text=0x7f090003;
	public static final int com_facebook_picker_search_bar_background=0x7f090002;
	public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f090005;
	public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f090006;
	public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f090007;
	public static final int com_facebook_loginview_text_color=0x7f090008;
	public static final int com_facebook_likeview_text_color=0x7f090009;
	public static final int com_facebook_likebutton_text_color=0x7f09000a;
	public static final int dark_slate_gray=0x7f090015;
	public static final int com_facebook_likeboxcountview_border_color=0x7f09000b;
	public static final int com_facebook_likeboxcountview_text_color=0x7f09000c;
	public static final int gray_3=0x7f090018;
	public static final int bottomtab=0x7f090064;
	public static final int home_top_normal=0x7f09003d;
	/**
	 * The mm_ fields fill the top of the range, 0x6f through 0x79, in name order, which makes
	 * mm_style_two_btn_text the highest color id, 0x7f090079.
	 */
	public static final int mm_actbtn_text=0x7f09006f;
	public static final int mm_btn_text=0x7f090070;
	public static final int mm_choice_text_color=0x7f090071;
	public static final int mm_hyper_text=0x7f090072;
	public static final int mm_list_textcolor_one=0x7f090073;
	public static final int mm_list_textcolor_time=0x7f090074;
	public static final int mm_pref_summary=0x7f090075;
	public static final int mm_pref_title=0x7f090076;
	public static final int mm_style_bg_btn=0x7f090077;
	public static final int mm_style_one_btn_text=0x7f090078;
	public static final int mm_style_two_btn_text=0x7f090079;
	/**
	 * The umeng_fb colors are entries 0x50 and 0x51: last in the file but in the middle of the
	 * index range.
	 */
	public static final int umeng_fb_color_btn_normal=0x7f090050;
	public static final int umeng_fb_color_btn_pressed=0x7f090051;
}
