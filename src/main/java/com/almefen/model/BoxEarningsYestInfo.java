/*
 * A room's earnings summary from JSON: room identity, level and type, coin and experience, and
 * next-level commission and max-experience values.
 */
package com.almefen.model;

import org.json.JSONObject;

import com.almefen.network.NetUtils;

public final class BoxEarningsYestInfo {

  public int roomId;
  public String roomName;
  public String roomPhoto;
  public int roomLevel;
  public int roomType;
  public int coin;
  public int exp;
  public String nextCommission;
  public int nextMaxExp;

  public BoxEarningsYestInfo() {
  }

  /**
   * Room name and photo go through NetUtils.cleanText, while next_commission is kept as the raw
   * string. Missing numeric keys read as 0, and a null json leaves every field at its default.
   */
  public BoxEarningsYestInfo(JSONObject json) {
    if (json != null) {
      roomId = json.optInt("roomid");
      roomName = NetUtils.cleanText(json.optString("roomname"));
      roomPhoto = NetUtils.cleanText(json.optString("roomphoto"));
      roomLevel = json.optInt("roomlevel");
      roomType = json.optInt("roomtype");
      coin = json.optInt("coin");
      exp = json.optInt("exp");
      nextCommission = json.optString("next_commission");
      nextMaxExp = json.optInt("next_maxexp");
    }
  }

  @Override
  public String toString() {
    return "BoxEarningsYestInfo [roomid=" + roomId + ", roomname=" + roomName + ", roomphoto=" + roomPhoto
        + ", roomlevel=" + roomLevel + ", roomtype=" + roomType + ", coin=" + coin + ", exp=" + exp
        + ", next_commission=" + nextCommission + ", next_maxexp=" + nextMaxExp + "]";
  }
}
