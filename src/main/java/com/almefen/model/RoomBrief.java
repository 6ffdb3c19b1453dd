/*
 * Holds a room's id and cleaned name from JSON, as GiftRecord uses for room gifts; a null object
 * leaves the id at 0 and the name null.
 */
package com.almefen.model;

import org.json.JSONObject;

import com.almefen.network.NetUtils;

public final class RoomBrief {
    public int roomId; //房间Id

    public String roomName; //房间名称

    public RoomBrief(JSONObject object) {
        if (object != null) {
            roomId = object.optInt("roomid");
            roomName = NetUtils.cleanText(object.optString("roomname"));
        }
    }
}
