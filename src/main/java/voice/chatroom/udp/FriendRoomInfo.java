package voice.chatroom.udp;

import com.almefen.model.BoxInfo;

import room.model.BoxUserInfo;

/**
 * A friend seen in a box: who (userIdx, nickname), which room, and the room's BoxInfo once
 * FriendRoomNotifyTask has looked it up.
 */
public class FriendRoomInfo {
    public long userIdx;
    public String nickname;
    public int roomId;
    /**
     * Null until the room's info is looked up. boxUserInfo is likewise set later.
     */
    public BoxInfo box;
    public BoxUserInfo boxUserInfo;

    /**
     * Sets only who and where; box and boxUserInfo stay null.
     */
    public FriendRoomInfo(long userIdx, String nickname, int roomId) {
        this.userIdx = userIdx;
        this.nickname = nickname;
        this.roomId = roomId;
    }
}
