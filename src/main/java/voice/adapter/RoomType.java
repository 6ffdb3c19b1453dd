package voice.adapter;

import com.mobile.ktv.chang.R;

public enum RoomType {
    NONE(0, 0, 0, 0, 0),

    ROOM_CONCERT(1, 0, R.drawable.ic_concert, R.drawable.ic_concert_b,
            R.string.ktv_lives),

    ROOM_KTV(1, 1, R.drawable.ic_meeting, R.drawable.ic_meeting_b,
            R.string.ktv_meeting),

    ROOM_STUDIO(1, 2, R.drawable.ic_lobby, R.drawable.ic_lobby_b,
            R.string.ktv_lobby),

    ROOM_MUSIC_LOBBY(1, 3, R.drawable.ic_konfai, R.drawable.ic_konfai_b,
            R.string.ktv_konfai);

    private int iconRes;

    private int selectedIconRes;

    private int labelRes;

    private int kind;

    int id;

    RoomType(int kind, int id, int iconRes, int selectedIconRes, int labelRes) {
        this.kind = kind;
        this.id = id;
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        this.labelRes = labelRes;
    }

    public static RoomType fromId(int id) {
        RoomType[] types = RoomType.values();
        for (RoomType type : types) {
            // The kind test keeps NONE out of the search. fromId(0) returns ROOM_CONCERT, and an
            // unmatched id such as 7 falls through to NONE.
            if (type.kind == 1 && type.id == id) {
                return type;
            }
        }
        return RoomType.NONE;
    }

    public final int getId() {
        return id;
    }

    public final int getIconRes() {
        return iconRes;
    }

    public final int getSelectedIconRes() {
        return selectedIconRes;
    }

    public final int getLabelRes() {
        return labelRes;
    }

}
