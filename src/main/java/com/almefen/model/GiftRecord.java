/*
 * Builds one gift-giving record from JSON. It fills the counts and date, then a nested gift and
 * user, and then either a work or a room depending on type.
 */
package com.almefen.model;

import org.json.JSONObject;

import com.almefen.network.NetUtils;

import voice.entity.UserInfo;

public final class GiftRecord {
    public int id; //记录id

    public int type; //礼物类型，1为作品打赏，其余为房间送礼

    public int quantity; //赠送数量

    public GiftInfo2 gift; //赠送礼物

    public String date; //赠送日期

    public WorkBrief work;

    public RoomBrief room;

    public UserInfo user; //用户信息

    public GiftRecord() {

    }

    public GiftRecord(JSONObject object) {
        if (object != null) {
            try {
                id = object.optInt("id");
                type = object.optInt("type");
                quantity = object.optInt("quantity");
                date = NetUtils.cleanText(object.optString("date"));

                // getJSONObject throws when the key is missing, and the catch below then ends
                // parsing, so gift, user and the work or room stay null from that point on.
                gift = new GiftInfo2(object.getJSONObject("gift"));

                user = new UserInfo(object.getJSONObject("user"));

                // Only one of work and room is filled: type 1 reads "work", and any other value,
                // such as 2, reads "room".
                if (type == 1) {
                    work = new WorkBrief(object.getJSONObject("work"));
                } else {
                    room = new RoomBrief(object.getJSONObject("room"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
