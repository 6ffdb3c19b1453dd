/*
 * Maps each layout name to the int resource ID that Android layout APIs such as
 * Activity.setContentView and LayoutInflater.inflate accept, so code can name a layout by constant
 * instead of looking it up by string. All 408 members are static final ints with no behaviour and
 * no shared mutable state, so there is no call order to keep. The values run from 2130903040 to
 * 2130903447 with a step of one per field, in the ASCII order of the field names. In the Android
 * 0xPPTTEEEE ID format, 2130903040 is 0x7F030000: package byte 0x7F, type byte 0x03, entry index
 * 0.
 */
package com.mobile.ktv.chang;

/**
 * Declared final and holding only static constants, so it cannot be subclassed and callers read
 * the IDs through the class name. Java inlines static final int constants into the classes that
 * read them, so a caller sees a changed value here only after that caller is rebuilt.
 */
public final class R$layout {
    /**
     * Lowest ID in the class, with entry index 0. Any field's entry index is its value minus this
     * one: ac_login is 2130903111, and 2130903111 - 2130903040 = 71, or 0x0047 in the low 16 bits.
     */
    public static final int ac_about = 2130903040;
    public static final int ac_about_task = 2130903041;
    public static final int ac_account_manage = 2130903042;
    public static final int ac_account_set = 2130903043;
    public static final int ac_achievement = 2130903044;
    public static final int ac_adjust_high_view = 2130903045;
    public static final int ac_adjust_view = 2130903046;
    public static final int ac_adjust_voice_high = 2130903047;
    /**
     * Sorts after ac_adjust_voice_high because '_' (0x5F) comes before 'v' (0x76) in ASCII. That
     * is why this name, which lacks the underscore, gets the larger value 2130903048 rather than
     * sitting next to ac_adjust_view.
     */
    public static final int ac_adjustvoice_helper = 2130903048;
    public static final int ac_agreement = 2130903049;
    public static final int ac_atperson = 2130903050;
    public static final int ac_box_collect = 2130903051;
    public static final int ac_box_earnings = 2130903052;
    public static final int ac_box_earningshistory = 2130903053;
    public static final int ac_box_gift_gridview = 2130903054;
    public static final int ac_box_history = 2130903055;
    public static final int ac_box_item = 2130903056;
    public static final int ac_box_rank = 2130903057;
    public static final int ac_box_search = 2130903058;
    public static final int ac_box_settings = 2130903059;
    public static final int ac_browse = 2130903060;
    public static final int ac_change_pwd = 2130903061;
    public static final int ac_chart = 2130903062;
    public static final int ac_chart_content = 2130903063;
    public static final int ac_chart_lists = 2130903064;
    public static final int ac_chat_box = 2130903065;
    public static final int ac_create_box = 2130903066;
    public static final int ac_create_box_condition_item = 2130903067;
    public static final int ac_create_box_introduce = 2130903068;
    public static final int ac_create_box_select = 2130903069;
    public static final int ac_create_laba = 2130903070;
    public static final int ac_cropimage = 2130903071;
    public static final int ac_designation = 2130903072;
    public static final int ac_dialog_black = 2130903073;
    public static final int ac_download_update = 2130903074;
    public static final int ac_exchange = 2130903075;
    public static final int ac_exchangecenter = 2130903076;
    public static final int ac_favorites = 2130903077;
    public static final int ac_find_password = 2130903078;
    public static final int ac_follows = 2130903079;
    public static final int ac_gallery = 2130903080;
    public static final int ac_get_friends_box_item = 2130903081;
    /**
     * This field and ac_get_friends_box_item are separate IDs one apart, 2130903082 and
     * 2130903081; the shorter name sorts first because it is a prefix of the longer one. Both are
     * valid IDs, so passing the wrong one inflates the other layout and raises no error.
     */
    public static final int ac_get_friends_box_item_new = 2130903082;
    public static final int ac_get_phone_code = 2130903083;
    public static final int ac_high_trumpet = 2130903084;
    public static final int ac_home_gift = 2130903085;
    public static final int ac_introduce = 2130903086;
    public static final int ac_invitefriends = 2130903087;
    public static final int ac_jumpentry = 2130903088;
    public static final int ac_ktv_home = 2130903089;
    public static final int ac_ktv_local_list = 2130903090;
    public static final int ac_ktv_local_records = 2130903091;
    public static final int ac_ktv_local_songs = 2130903092;
    public static final int ac_ktv_main = 2130903093;
    /**
     * A digit suffix sorts after the bare name, so this is 2130903094, one above ac_ktv_main. The
     * same holds for ac_ktv_record_finish2, ly_title2 and view_ktv_search2, each of which is its
     * own layout and not an alias.
     */
    public static final int ac_ktv_main2 = 2130903094;
    public static final int ac_ktv_mixer = 2130903095;
    public static final int ac_ktv_record = 2130903096;
    public static final int ac_ktv_record_finish = 2130903097;
    public static final int ac_ktv_record_finish2 = 2130903098;
    public static final int ac_ktv_record_original_music = 2130903099;
    public static final int ac_ktv_searchsong = 2130903100;
    public static final int ac_ktv_singers = 2130903101;
    public static final int ac_ktv_singers_hot = 2130903102;
    public static final int ac_ktv_singers_tab = 2130903103;
    public static final int ac_ktv_upload_work = 2130903104;
    public static final int ac_ktv_worklist = 2130903105;
    public static final int ac_laba_typelist = 2130903106;
    public static final int ac_labahistory = 2130903107;
    public static final int ac_leveldetails_page = 2130903108;
    public static final int ac_listen_song = 2130903109;
    public static final int ac_location = 2130903110;
    public static final int ac_login = 2130903111;
    public static final int ac_loginbrowser = 2130903112;
    public static final int ac_loginmodify = 2130903113;
    public static final int ac_low_trumpet = 2130903114;
    public static final int ac_match = 2130903115;
    public static final int ac_message_delete = 2130903116;
    public static final int ac_message_detailed = 2130903117;
    public static final int ac_message_more = 2130903118;
    public static final int ac_message_more_boxincome = 2130903119;
    public static final int ac_message_more_other = 2130903120;
    public static final int ac_more = 2130903121;
    public static final int ac_msg = 2130903122;
    public static final int ac_msg_comment = 2130903123;
    public static final int ac_my_gift = 2130903124;
    public static final int ac_mycoin = 2130903125;
    public static final int ac_myflowers = 2130903126;
    public static final int ac_myinfo_home = 2130903127;
    /**
     * ac_myspace (2130903128) and ac_myspace_new (2130903129) are two distinct layouts. Swapping
     * one constant for the other still compiles and inflates, so only the screen that appears
     * shows the mistake.
     */
    public static final int ac_myspace = 2130903128;
    public static final int ac_myspace_new = 2130903129;
    public static final int ac_mywork = 2130903130;
    public static final int ac_personal = 2130903131;
    public static final int ac_phone_bind = 2130903132;
    public static final int ac_phone_bind_number = 2130903133;
    public static final int ac_phone_change = 2130903134;
    /**
     * Every value here must equal the ID of the same name in the app's packaged resource table. If
     * one drifted, a call such as setContentView with it would load whichever layout owns that
     * number, or throw Resources.NotFoundException if no layout does.
     */
    public static final int ac_phone_code = 2130903135;
    public static final int ac_phone_login = 2130903136;
    public static final int ac_phone_ok = 2130903137;
    public static final int ac_photo = 2130903138;
    public static final int ac_pop_coins = 2130903139;
    public static final int ac_pop_room_upgrade = 2130903140;
    public static final int ac_pop_upgrade = 2130903141;
    public static final int ac_profile_modify = 2130903142;
    public static final int ac_propsmsg = 2130903143;
    public static final int ac_rank = 2130903144;
    public static final int ac_recharge = 2130903145;
    public static final int ac_recharge_page = 2130903146;
    public static final int ac_recommend = 2130903147;
    public static final int ac_recommend_attention = 2130903148;
    public static final int ac_red_packet = 2130903149;
    public static final int ac_register = 2130903150;
    public static final int ac_register_by_phone = 2130903151;
    /**
     * ac_room is 2130903152, while ly_room_top is 2130903381. Related screens are spread apart by
     * name order, so a value's position in the range says nothing about which feature a layout
     * belongs to.
     */
    public static final int ac_room = 2130903152;
    public static final int ac_room_adjust_advance = 2130903153;
    public static final int ac_room_adjust_voice = 2130903154;
    public static final int ac_room_coins = 2130903155;
    public static final int ac_searchperson = 2130903156;
    public static final int ac_set_box_information = 2130903157;
    public static final int ac_set_box_information_code = 2130903158;
    public static final int ac_set_box_information_name = 2130903159;
    public static final int ac_set_box_information_new = 2130903160;
    public static final int ac_set_box_information_notice = 2130903161;
    public static final int ac_show_box_information = 2130903162;
    public static final int ac_show_box_information_new = 2130903163;
    public static final int ac_start_other = 2130903164;
    public static final int ac_test = 2130903165;
    public static final int ac_third_login_change_pwd = 2130903166;
    /**
     * Differs from ac_third_login_change_pwd by a single underscore, yet it is a distinct ID:
     * 2130903167 against 2130903166. The underscored name sorts first because '_' (0x5F) is below
     * 'l' (0x6C).
     */
    public static final int ac_thirdlogin_change_pwd = 2130903167;
    public static final int ac_topic_song = 2130903168;
    public static final int ac_trends = 2130903169;
    public static final int ac_update_box = 2130903170;
    public static final int ac_update_box_introduce = 2130903171;
    public static final int ac_user_center = 2130903172;
    public static final int ac_userhome = 2130903173;
    public static final int ac_userspace = 2130903174;
    public static final int ac_work_editphotos = 2130903175;
    public static final int ac_work_show_photo = 2130903176;
    public static final int ac_work_userphotos = 2130903177;
    public static final int ac_workcomment = 2130903178;
    public static final int ac_workcomment_other = 2130903179;
    /**
     * Every ac_ name sorts before every acg_ name because '_' is below 'g'. So the ac_ entries
     * fill 2130903040 through 2130903179, and the acg_ block starts here at 2130903180.
     */
    public static final int acg_home = 2130903180;
    public static final int acg_ktv_home = 2130903181;
    public static final int acg_tab = 2130903182;
    public static final int acg_work_home = 2130903183;
    public static final int ach_list_item = 2130903184;
    public static final int achievement_header = 2130903185;
    public static final int alert_dialog_menu_list_layout = 2130903186;
    public static final int alert_dialog_menu_list_layout_cancel = 2130903187;
    /**
     * The four alert_dialog_menu_list_layout variants take 2130903186 to 2130903189. The bare name
     * comes first, then the _cancel, _special and _title suffixes in letter order.
     */
    public static final int alert_dialog_menu_list_layout_special = 2130903188;
    public static final int alert_dialog_menu_list_layout_title = 2130903189;
    public static final int bg_pic_view = 2130903190;
    /**
     * The com_facebook_ entries span 2130903191 to 2130903205, fifteen IDs. They sit in the same
     * dense sequence as every other name, with no gap before or after them.
     */
    public static final int com_facebook_friendpickerfragment = 2130903191;
    public static final int com_facebook_login_activity_layout = 2130903192;
    public static final int com_facebook_picker_activity_circle_row = 2130903193;
    public static final int com_facebook_picker_checkbox = 2130903194;
    public static final int com_facebook_picker_image = 2130903195;
    public static final int com_facebook_picker_list_row = 2130903196;
    public static final int com_facebook_picker_list_section_header = 2130903197;
    public static final int com_facebook_picker_search_box = 2130903198;
    public static final int com_facebook_picker_title_bar = 2130903199;
    public static final int com_facebook_picker_title_bar_stub = 2130903200;
    public static final int com_facebook_placepickerfragment = 2130903201;
    public static final int com_facebook_placepickerfragment_list_row = 2130903202;
    public static final int com_facebook_search_bar_layout = 2130903203;
    public static final int com_facebook_tooltip_bubble = 2130903204;
    public static final int com_facebook_usersettingsfragment = 2130903205;
    public static final int custom_notification = 2130903206;
    public static final int des_list_item = 2130903207;
    public static final int dlg_bag = 2130903208;
    /**
     * dlg_beginnerguide1 through dlg_beginnerguide8 take eight consecutive IDs, 2130903209 to
     * 2130903216, so guide n has the value 2130903208 + n. Any arithmetic over them holds only
     * while the packaged table keeps that same spacing.
     */
    public static final int dlg_beginnerguide1 = 2130903209;
    public static final int dlg_beginnerguide2 = 2130903210;
    public static final int dlg_beginnerguide3 = 2130903211;
    public static final int dlg_beginnerguide4 = 2130903212;
    public static final int dlg_beginnerguide5 = 2130903213;
    public static final int dlg_beginnerguide6 = 2130903214;
    public static final int dlg_beginnerguide7 = 2130903215;
    public static final int dlg_beginnerguide8 = 2130903216;
    public static final int dlg_loading = 2130903217;
    public static final int dlg_login_code = 2130903218;
    public static final int dlg_propsprompt = 2130903219;
    public static final int dlg_propsreward = 2130903220;
    public static final int dlg_takeprops = 2130903221;
    public static final int dlg_useprops = 2130903222;
    public static final int dlg_view = 2130903223;
    public static final int dlg_yesterdaygains = 2130903224;
    public static final int empty_tip = 2130903225;
    public static final int fav_list_item = 2130903226;
    public static final int fm_chart = 2130903227;
    public static final int fm_nearbyktv = 2130903228;
    public static final int fragment_ach_header = 2130903229;
    public static final int fragment_active = 2130903230;
    public static final int fragment_box1 = 2130903231;
    public static final int fragment_box_item = 2130903232;
    public static final int fragment_home = 2130903233;
    public static final int fragment_space_tab = 2130903234;
    public static final int fragment_suggest_list = 2130903235;
    public static final int fragment_task_center = 2130903236;
    public static final int fragment_userach = 2130903237;
    public static final int fragment_userach_header = 2130903238;
    /**
     * Sorts after fragment_userach_header because 'v' follows 'h', so it gets 2130903239. Here
     * _v16 is just part of the field name, and the field is a separate constant like any other.
     */
    public static final int fragment_userach_v16 = 2130903239;
    public static final int fragment_userspace_cover = 2130903240;
    public static final int fragment_userspace_tab = 2130903241;
    public static final int fragment_userworks = 2130903242;
    public static final int giftmsg_list_item = 2130903243;
    public static final int grid_emotion = 2130903244;
    /**
     * grid_emotion (2130903244) and grid_emotion_item (2130903245) are adjacent only because one
     * name is a prefix of the other. Each one names a separate layout.
     */
    public static final int grid_emotion_item = 2130903245;
    public static final int indicator_page = 2130903246;
    public static final int indicator_page_bag = 2130903247;
    public static final int indicator_page_banner = 2130903248;
    public static final int item_ac_chart_list = 2130903249;
    public static final int item_account_manage = 2130903250;
    public static final int item_adjust_voice_check = 2130903251;
    public static final int item_adjust_voice_seekbar = 2130903252;
    public static final int item_atperson = 2130903253;
    public static final int item_box_users_list = 2130903254;
    public static final int item_boxlist_boxearnings = 2130903255;
    public static final int item_chart_content = 2130903256;
    public static final int item_chart_total = 2130903257;
    public static final int item_dot = 2130903258;
    public static final int item_earningslist_history = 2130903259;
    public static final int item_face1 = 2130903260;
    public static final int item_fragment_box = 2130903261;
    public static final int item_free_coins = 2130903262;
    public static final int item_gift_history_people_list = 2130903263;
    public static final int item_guide = 2130903264;
    public static final int item_guide_arrow = 2130903265;
    public static final int item_guide_button = 2130903266;
    public static final int item_guide_main = 2130903267;
    public static final int item_gv_baggrid = 2130903268;
    public static final int item_gv_homecharts = 2130903269;
    public static final int item_history = 2130903270;
    public static final int item_home_gift = 2130903271;
    public static final int item_home_l = 2130903272;
    public static final int item_home_menu = 2130903273;
    public static final int item_horn = 2130903274;
    public static final int item_hotkeywords = 2130903275;
    public static final int item_introduce = 2130903276;
    public static final int item_ktv_bottom_view = 2130903277;
    public static final int item_ktv_fixedtopic = 2130903278;
    public static final int item_ktv_menu1 = 2130903279;
    public static final int item_ktv_record = 2130903280;
    public static final int item_ktv_singers = 2130903281;
    public static final int item_ktv_singers_hot = 2130903282;
    /**
     * indicator_page_banner (2130903248), item_lv_banner (2130903297) and ly_banner (2130903353)
     * all contain "banner" but are three unrelated IDs far apart in the range. Choose among them
     * by full name, not by the shared word.
     */
    public static final int item_ktv_song = 2130903283;
    public static final int item_ktv_song_search = 2130903284;
    public static final int item_listen_song_a = 2130903285;
    public static final int item_listen_song_bottom = 2130903286;
    public static final int item_listen_song_list = 2130903287;
    public static final int item_listen_song_music = 2130903288;
    public static final int item_listen_song_music_list = 2130903289;
    public static final int item_listen_song_notification = 2130903290;
    public static final int item_listen_song_player = 2130903291;
    public static final int item_listen_song_singer = 2130903292;
    public static final int item_listen_song_singerinfo = 2130903293;
    public static final int item_listen_song_song_list = 2130903294;
    public static final int item_listen_song_word = 2130903295;
    public static final int item_listen_song_workcomment = 2130903296;
    public static final int item_lv_banner = 2130903297;
    public static final int item_lv_ranks = 2130903298;
    public static final int item_lv_searchid = 2130903299;
    public static final int item_lv_work1 = 2130903300;
    public static final int item_lv_work2 = 2130903301;
    public static final int item_message_more_props = 2130903302;
    public static final int item_message_takeprops = 2130903303;
    public static final int item_mixer_gridview = 2130903304;
    public static final int item_mygift = 2130903305;
    public static final int item_myphoto_gridview = 2130903306;
    /**
     * item_nearbyktv (2130903307) and fm_nearbyktv (2130903228) share a stem but have different
     * prefixes. Name order therefore places them 79 apart.
     */
    public static final int item_nearbyktv = 2130903307;
    public static final int item_no_net = 2130903308;
    public static final int item_photo = 2130903309;
    public static final int item_recharge_money = 2130903310;
    public static final int item_room_chat = 2130903311;
    public static final int item_room_coins_share = 2130903312;
    public static final int item_room_function = 2130903313;
    public static final int item_room_gift_gridview = 2130903314;
    public static final int item_room_mic = 2130903315;
    public static final int item_room_miclist = 2130903316;
    public static final int item_room_operate_gridview = 2130903317;
    public static final int item_room_standby_view = 2130903318;
    public static final int item_share = 2130903319;
    public static final int item_singer = 2130903320;
    public static final int item_sound_effect_gridview = 2130903321;
    public static final int item_space_head = 2130903322;
    public static final int item_spacetext = 2130903323;
    public static final int item_spacework = 2130903324;
    public static final int item_tab = 2130903325;
    public static final int item_tab_home = 2130903326;
    public static final int item_tab_space = 2130903327;
    public static final int item_task_center_self = 2130903328;
    public static final int item_third_party = 2130903329;
    public static final int item_type = 2130903330;
    public static final int item_userach = 2130903331;
    public static final int item_userach_box = 2130903332;
    public static final int item_userach_coins = 2130903333;
    public static final int item_userach_info = 2130903334;
    public static final int item_userach_singer = 2130903335;
    public static final int item_voice = 2130903336;
    /**
     * The five item_voice_high_ entries run from 2130903337 to 2130903341 in the letter order
     * balance, delay, dianyin, promote, yaxian. That order follows from ASCII sorting and implies
     * no sequence of use.
     */
    public static final int item_voice_high_balance = 2130903337;
    public static final int item_voice_high_delay = 2130903338;
    public static final int item_voice_high_dianyin = 2130903339;
    public static final int item_voice_high_promote = 2130903340;
    public static final int item_voice_high_yaxian = 2130903341;
    public static final int item_workcomment = 2130903342;
    /**
     * This name carries none of the common prefixes, yet it still lands between item_workcomment
     * and load_progress at 2130903343, because placement follows ASCII order of the whole name and
     * no prefix grouping applies.
     */
    public static final int listen_song_more_layout = 2130903343;
    /**
     * load_progress and its _other, _round and _solid variants take 2130903344 to 2130903347. The
     * bare name sorts first and has the lowest value.
     */
    public static final int load_progress = 2130903344;
    public static final int load_progress_other = 2130903345;
    public static final int load_progress_round = 2130903346;
    public static final int load_progress_solid = 2130903347;
    public static final int location_view_delay = 2130903348;
    public static final int ly_account_bind = 2130903349;
    public static final int ly_account_info = 2130903350;
    public static final int ly_adjust_basic_seekbar = 2130903351;
    public static final int ly_adjust_tabcontent = 2130903352;
    public static final int ly_banner = 2130903353;
    public static final int ly_btn_openbag = 2130903354;
    public static final int ly_facelist = 2130903355;
    public static final int ly_history_song_view = 2130903356;
    public static final int ly_home_bottombar = 2130903357;
    public static final int ly_home_inside_bottombar = 2130903358;
    public static final int ly_item_laba = 2130903359;
    public static final int ly_item_message = 2130903360;
    public static final int ly_ktv_home_bottombar = 2130903361;
    public static final int ly_listen_song_title = 2130903362;
    public static final int ly_manage_audience = 2130903363;
    public static final int ly_myinfo_basic_show = 2130903364;
    public static final int ly_myinfo_selection = 2130903365;
    public static final int ly_redpackage_receive = 2130903366;
    public static final int ly_room_adjust_voice = 2130903367;
    public static final int ly_room_bottom = 2130903368;
    public static final int ly_room_bottom_area = 2130903369;
    public static final int ly_room_bottom_bar = 2130903370;
    public static final int ly_room_bottom_gift = 2130903371;
    public static final int ly_room_chat = 2130903372;
    public static final int ly_room_function = 2130903373;
    public static final int ly_room_history = 2130903374;
    public static final int ly_room_host_mic = 2130903375;
    public static final int ly_room_miclist_right = 2130903376;
    public static final int ly_room_middle = 2130903377;
    public static final int ly_room_tab_audience = 2130903378;
    public static final int ly_room_tab_private = 2130903379;
    public static final int ly_room_tab_public = 2130903380;
    public static final int ly_room_top = 2130903381;
    public static final int ly_selection_bottom = 2130903382;
    public static final int ly_selection_middle = 2130903383;
    public static final int ly_selection_up = 2130903384;
    public static final int ly_show_coins = 2130903385;
    public static final int ly_talk_box = 2130903386;
    public static final int ly_test_sing_area = 2130903387;
    /**
     * The ly_title group of thirteen names spans 2130903388 to 2130903400. It covers ly_title,
     * ly_title2, ly_title3 and the ly_title_ suffixed names, and each entry is a separate layout.
     */
    public static final int ly_title = 2130903388;
    public static final int ly_title2 = 2130903389;
    public static final int ly_title3 = 2130903390;
    public static final int ly_title_account_manage = 2130903391;
    public static final int ly_title_login_register = 2130903392;
    public static final int ly_title_see = 2130903393;
    public static final int ly_title_seefortopic = 2130903394;
    public static final int ly_title_select1 = 2130903395;
    public static final int ly_title_select2 = 2130903396;
    public static final int ly_title_select3 = 2130903397;
    public static final int ly_title_select4 = 2130903398;
    public static final int ly_title_simple = 2130903399;
    public static final int ly_title_voice = 2130903400;
    public static final int ly_userspace_black = 2130903401;
    public static final int ly_volume_mic_area = 2130903402;
    public static final int ly_work = 2130903403;
    public static final int ly_wx_list = 2130903404;
    public static final int msg_list_item = 2130903405;
    public static final int my_work_layout = 2130903406;
    public static final int notification_update = 2130903407;
    public static final int overlay = 2130903408;
    public static final int pop_songproblem = 2130903409;
    public static final int pop_window_listen_song_time = 2130903410;
    public static final int recommend_attention_item = 2130903411;
    public static final int room_passwordview = 2130903412;
    public static final int sa_home_left = 2130903413;
    public static final int sa_home_middle = 2130903414;
    public static final int sa_home_right = 2130903415;
    public static final int share_layout = 2130903416;
    public static final int share_publish = 2130903417;
    public static final int share_publish_other = 2130903418;
    public static final int simple_publish = 2130903419;
    public static final int sm_main = 2130903420;
    public static final int toast_view = 2130903421;
    public static final int trends_list_item = 2130903422;
    public static final int trendsitem_comment_item = 2130903423;
    /**
     * The umeng_ entries occupy 2130903424 to 2130903434, eleven IDs. Like every field here they
     * are plain ints, and a name lookup through Resources.getIdentifier must yield these same
     * numbers for the two ways of finding a layout to agree.
     */
    public static final int umeng_common_download_notification = 2130903424;
    public static final int umeng_fb_activity_contact = 2130903425;
    public static final int umeng_fb_activity_conversation = 2130903426;
    public static final int umeng_fb_atom = 2130903427;
    public static final int umeng_fb_conversation = 2130903428;
    public static final int umeng_fb_conversation_item = 2130903429;
    public static final int umeng_fb_conversations = 2130903430;
    public static final int umeng_fb_conversations_item = 2130903431;
    public static final int umeng_fb_list_header = 2130903432;
    public static final int umeng_fb_list_item = 2130903433;
    public static final int umeng_fb_new_reply_alert_dialog = 2130903434;
    public static final int user_list_item = 2130903435;
    public static final int view_image = 2130903436;
    public static final int view_ktv_search = 2130903437;
    public static final int view_ktv_search2 = 2130903438;
    public static final int view_load_more = 2130903439;
    /**
     * overlay (2130903408) and view_overlay (2130903440) are distinct IDs 32 apart. The view_
     * prefix puts this one among the other view_ names, not next to overlay.
     */
    public static final int view_overlay = 2130903440;
    public static final int view_pullrefresh_header = 2130903441;
    public static final int view_score = 2130903442;
    public static final int view_share_options = 2130903443;
    public static final int view_sina_options = 2130903444;
    public static final int view_sound_effect = 2130903445;
    public static final int view_viewpager = 2130903446;
    /**
     * Highest ID, 2130903447 or 0x7F030197. Its entry index is 407, one less than the 408
     * constants, because indices start at 0. The 0x7F package byte leaves the sign bit clear, so
     * every value here is positive, none is 0, and all stay below Integer.MAX_VALUE, 2147483647.
     */
    public static final int volume_view = 2130903447;

    /**
     * Public no-argument constructor with an empty body. Every member is static, so an instance
     * holds no state and offers nothing that the class name alone does not.
     */
    public R$layout() {
    }
}
