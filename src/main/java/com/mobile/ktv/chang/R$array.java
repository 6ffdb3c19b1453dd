/*
 * Lists string-array resource ids with type byte 0x0b; entries 0x0000 to 0x0006 are declared out
 * of index order, so position in the file carries no meaning.
 */
package com.mobile.ktv.chang;

public final class R$array {
	public static final int box_gift_num=0x7f0b0004;
	/** listen_photo_edit : 照片编辑侧边栏选项
	 */
	public static final int listen_photo_edit=0x7f0b0002;
	/** 弹出框 item  
	 */
	public static final int set_head_sel=0x7f0b0000;
	/** sex_item : 选择性别
	 */
	public static final int sex_item=0x7f0b0003;
	public static final int UMageList=0x7f0b0005;
	public static final int UMgenderList=0x7f0b0006;
	/** 微信分享item 
	 */
	public static final int share_wx_item=0x7f0b0001;
}
