/*
 * Holds Android resource ids for animation resources as compile-time int constants, one per
 * animation, which callers hand to the platform to load that animation. Each value packs the app
 * package byte 0x7f, a type byte shared by every constant here (0x04) and a 16-bit entry index.
 * The entry indexes run from 0x0000 to 0x001a with no gap or repeat.
 */
package com.mobile.ktv.chang;

public final class R$anim {
	/** cover_show : 图片封面弹出动画
	 */
	public static final int cover_show=0x7f040000;
	/** coverheader_down : 图片封面下滑出现的动画
	 */
	public static final int coverheader_down=0x7f040001;
	/** coverheader_up : 封面上滑消失动画
	 */
	public static final int coverheader_up=0x7f040002;
	/**
	 * The field is static final with a constant initializer, so javac copies 0x7f040003 into every
	 * class that reads it; changing the value means recompiling those classes too.
	 */
	public static final int cycle=0x7f040003;
	/** dialog_enter : 对话框显示动画
	 */
	public static final int dialog_enter=0x7f040004;
	public static final int dialog_exit=0x7f040005;
	public static final int dialog_ydg_enter=0x7f040006;
	public static final int dialog_ydg_exit=0x7f040007;
	public static final int player_hide_bottom=0x7f040008;
	public static final int player_show_bottom=0x7f040009;
	public static final int pop_in=0x7f04000a;
	public static final int pop_out=0x7f04000b;
	/** popup_enter : 弹窗出现/消失动画  
	 */
	public static final int popup_enter=0x7f04000c;
	public static final int popup_exit=0x7f04000d;
	/** push_top_in : 顶部下滑消息框
	 */
	public static final int push_top_in=0x7f04000e;
	/** push_top_out : 顶部上滑消息框
	 */
	public static final int push_top_out=0x7f04000f;
	public static final int push_up_in=0x7f040010;
	public static final int qihoo_show_in=0x7f040011;
	public static final int qihoo_show_out=0x7f040012;
	public static final int shake=0x7f040013;
	public static final int spacetab_down=0x7f040014;
	public static final int umeng_fb_slide_in_from_left=0x7f040015;
	public static final int umeng_fb_slide_in_from_right=0x7f040016;
	public static final int umeng_fb_slide_out_from_left=0x7f040017;
	public static final int umeng_fb_slide_out_from_right=0x7f040018;
	public static final int user_info_appear=0x7f040019;
	public static final int user_info_dispear=0x7f04001a;
}
