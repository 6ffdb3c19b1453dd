/*
 * A single earnings record read from a JSON object: record id, date text, coin, experience,
 * singing and online counts, and gift income.
 */
package com.almefen.model;

import org.json.JSONObject;

public final class BoxEarningsRecord {

  public long recordId;
  public String date;
  public int coin;
  public int exp;
  public int singingNumber;
  public int onlineNumber;
  public int giftIncome;

  public BoxEarningsRecord() {
  }

  /**
   * Fields are read with opt getters, so a missing or badly typed key gives 0 or an empty string
   * instead of throwing. A null json leaves the numbers at 0 and date null.
   */
  public BoxEarningsRecord(JSONObject json) {
    if (json != null) {
      recordId = json.optLong("recordid");
      date = json.optString("date");
      coin = json.optInt("coin");
      exp = json.optInt("exp");
      singingNumber = json.optInt("singing_number");
      onlineNumber = json.optInt("online_number");
      giftIncome = json.optInt("gift_income");
    }
  }

  @Override
  public String toString() {
    return "BoxEarningsRecord [recordid=" + recordId + ", date=" + date + ", coin=" + coin + ", exp="
        + exp + ", singing_number=" + singingNumber + ", online_number=" + onlineNumber + ", gift_income="
        + giftIncome + "]";
  }
}
