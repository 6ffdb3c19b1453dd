/*
 * Lists the room menu entries, each with the code that handleMenuItem switches on, a display label
 * and an icon resource.
 */
package room.show;

import com.mobile.ktv.chang.R;

public enum RoomMenuItem {
    /**
     * The order in the grid comes from show(), not from the order of declaration.
     */
    SWITCH_SIMPLE_TRUE(11, "简化版", R.drawable.simple_vesion_true),
    SWITCH_SIMPLE_FALSE(12, "普通版", R.drawable.simple_vesion_false),
    REDPACKET(1, "发红包", R.drawable.redpacket),
    UPGRADE_ROOM(2, "升级包厢", R.drawable.update_room),
    ROOM_GIAN(3, "包厢收益", R.drawable.room_gian),
    COLLECT_ROOM(4, "收藏", R.drawable.collectroom),
    ABOUT_ROOM(5, "包厢信息", R.drawable.aboutroom),
    ROOM_SET(6, "包厢设置", R.drawable.roomset),
    SHARE_ROOM(7, "包厢分享", R.drawable.shareroom),
    ADJUST_VOICE(8, "调音", R.drawable.voice_adjust),
    LOUDSPEAKER(9, "喇叭", R.drawable.open_laba),
    /**
     * NONE has code 0, which handleMenuItem ignores, and icon 0, which MenuAdapter skips.
     */
    NONE(0, "0", 0);

    String label;
    int iconRes = 0;
    int code;

    private RoomMenuItem(int i, String str, int i2) {
        this.code = i;
        this.label = str;
        this.iconRes = i2;
    }
}
