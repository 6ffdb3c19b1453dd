/*
 * Declares ids for custom XML attributes, all under package byte 0x7f and type byte 0x01. The
 * entry indexes cover 0x0000 through 0x0037 with none skipped or repeated. The order of fields in
 * the file follows neither the index nor the attributes that belong together.
 */
package com.mobile.ktv.chang;

public final class R$attr {
	public static final int border_color=0x7f010029;
	/** border_thickness : 边框宽度
	 */
	public static final int border_thickness=0x7f010028;
	public static final int selectorDrawable=0x7f010027;
	public static final int selectorEnabled=0x7f010026;
	public static final int shadowDrawable=0x7f010022;
	public static final int shadowWidth=0x7f010023;
	public static final int orientation=0x7f01002d;
	public static final int max=0x7f010035;
	/** 
         * Used to set the width of the behind menu
         */
        public static final int behindWidth = 0x7f01001e;
        /**
         * behindScrollScale (0x1f) sits between behindWidth (0x1e) and touchModeAbove (0x20). Like
         * every field here it is a constant expression, so code may use it as a case label in a
         * switch.
         */
        public static final int behindScrollScale = 0x7f01001f;
        public static final int behindOffset = 0x7f01001d;
	public static final int mode=0x7f01001a;
        /** slidelayer : 滑动帧
	 */
	public static final int slidelayer=0x7f01002b;
	/** stilllayer : 静止帧
	 */
	public static final int stilllayer=0x7f01002a;
	public static final int textSize=0x7f010034;
	public static final int textIsDisplayable=0x7f010036;
	/**
	 * style1 is entry 0x37, the highest in this type, and is a separate attribute from style at
	 * 0x14.
	 */
	public static final int style1=0x7f010037;
	public static final int textColor=0x7f010033;
	/**
	 * roundwidth (0x32) differs from roundWidth (0x18) only in letter case; Java treats them as
	 * two fields with two ids, so picking the wrong case reads a different attribute.
	 */
	public static final int roundwidth=0x7f010032;
	public static final int roundColor=0x7f010030;
	public static final int roundProgressColor=0x7f010031;
	public static final int roundHeight=0x7f010019;
	public static final int roundWidth=0x7f010018;
	public static final int porterduffMode=0x7f010017;
	public static final int horizontal_alignment=0x7f010016;
	/** auxiliary_view_position : 附加控件位置
	 */
	public static final int auxiliary_view_position=0x7f010015;
	public static final int foreground_color=0x7f010012;
	public static final int object_id=0x7f010013;
	public static final int preset_size=0x7f010010;
	public static final int confirm_logout=0x7f01000c;
	public static final int login_text=0x7f01000e;
	public static final int logout_text=0x7f01000f;
	public static final int fetch_user_info=0x7f01000d;
	public static final int radius_in_meters=0x7f010008;
	public static final int results_limit=0x7f010009;
	public static final int search_text=0x7f01000a;
	/** show_search_box : This flag determines whether or not there is a search box
	 */
	public static final int show_search_box=0x7f01000b;
	public static final int done_button_background=0x7f010006;
	public static final int done_button_text=0x7f010004;
	public static final int title_bar_background=0x7f010005;
	public static final int multi_select=0x7f010007;
	/**
	 * show_pictures holds entry 0x0000, the lowest index in this type, so its id equals the type
	 * base 0x7f010000 itself.
	 */
	public static final int show_pictures=0x7f010000;
	/** show_title_bar : This flag determines whether or not there is a title bar
	 */
	public static final int show_title_bar=0x7f010002;
	public static final int title_text=0x7f010003;
	public static final int touchModeBehind=0x7f010021;
	public static final int touchModeAbove=0x7f010020;
	public static final int is_cropped=0x7f010011;
	public static final int handlesize=0x7f01002c;
	public static final int animateOnClick = 0x7f01002f;

        public static final int allowSingleTap = 0x7f01002e;
	public static final int style=0x7f010014;
	public static final int extra_fields=0x7f010001;
	public static final int fadeDegree=0x7f010025;
	public static final int fadeEnabled=0x7f010024;
	public static final int viewAbove=0x7f01001b;
	public static final int viewBehind=0x7f01001c;
}
