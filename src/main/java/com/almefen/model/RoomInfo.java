/*
 * A room earnings overview from JSON: room identity, level and type, summed income and remaining
 * experience, plus the BoxEarningsRecord list built from the "data" array.
 */
package com.almefen.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.almefen.network.NetUtils;

public final class RoomInfo {

  public int roomId;
  public String roomName;//房间名称
  public String roomPhoto;//房间封面照片
  public int roomLevel;//房间等级
  public int roomType;//房间类型
  public int roomIncomeSumCoin;//盒子分成总计
  public int leftExp;//升级所差经验
  public ArrayList<BoxEarningsRecord> records;

  public RoomInfo() {
  }

  public RoomInfo(JSONObject json) {
    if (json != null) {
      roomId = json.optInt("roomid");
      roomName = NetUtils.cleanText(json.optString("roomname"));
      roomPhoto = NetUtils.cleanText(json.optString("roomphoto"));
      roomLevel = json.optInt("roomlevel");
      roomType = json.optInt("roomtype");
      roomIncomeSumCoin = json.optInt("roomIncome_sumcoin");
      leftExp = json.optInt("leftexp");
      try {
        // "data" is read as a string and parsed again. If the key is missing, optString gives "",
        // the JSONArray constructor throws, and records stays null.
        JSONArray array = new JSONArray(json.optString("data"));
        records = new ArrayList<BoxEarningsRecord>();
        int size = array.length();
        for (int i = 0; i < size; i++) {
          JSONObject obj = array.optJSONObject(i);
          // Array entries that are not JSON objects are skipped, so records can be shorter than
          // the array.
          if (obj != null) {
            BoxEarningsRecord record = new BoxEarningsRecord(obj);
            records.add(record);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
