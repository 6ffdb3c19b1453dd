/*
 * A discount offer from JSON holding an id, oldCoin and coin amounts, content text and a discount
 * value.
 */
package com.almefen.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.almefen.network.NetUtils;

public final class PurchaseDiscount implements Serializable {

  public int id;
  public int oldCoin;
  public String content;
  public double discount;
  public int coin;
  public String note;

  public PurchaseDiscount() {
  }

  /**
   * note is never read from JSON. A missing discount becomes NaN via optDouble, while a null json
   * leaves discount at 0.0.
   */
  public PurchaseDiscount(JSONObject json) {
    if (json != null) {
      id = json.optInt("id");
      oldCoin = json.optInt("oldcoin");
      content = NetUtils.cleanText(json.optString("content"));
      discount = json.optDouble("discount");
      coin = json.optInt("coin");
    }
  }
}
