/*
 * A gift catalog entry parsed from JSON, plus selection state kept on the client: a checked flag,
 * chosen quantity, a count, a placeholder resource id and a cached Bitmap.
 */
package com.almefen.model;

import android.graphics.Bitmap;

import org.json.JSONObject;

import com.almefen.network.NetUtils;

public final class GiftInfo {

  public int id;//礼品ID
  public int coin;//礼品金币
  public String name;//礼品名称
  public String image;//礼品图片地址
  public String content;//礼品描述
  public int type;//礼品类型
  public String unit;//礼品单位描述。

  public boolean checked = false;//是否选中
  public int quantity = 0;//选中的礼物数量
  public int count = 0;
  public int placeholderRes = 2130838203;//占位图资源id
  public String extra;
  public String tag;
  public Bitmap bitmap = null;

  public GiftInfo() {
  }

  /**
   * Reads id, coin, name, image, content, type and unit, passing the text through
   * NetUtils.cleanText; missing ints become 0. The selection fields, extra and tag are left as
   * initialized.
   */
  public GiftInfo(JSONObject json) {
    if (json != null) {
      try {
        id = json.optInt("id");
        coin = json.optInt("coin");
        name = NetUtils.cleanText(json.optString("name"));
        image = NetUtils.cleanText(json.optString("image"));
        content = NetUtils.cleanText(json.optString("content"));
        type = json.optInt("type");
        unit = NetUtils.cleanText(json.optString("unit"));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public String toString() {
    return "gift[giftid=" + id + ", giftCoins=" + coin + ", giftName=" + name + ", giftPic=" + image
        + ", giftContent=" + content + ", type=" + type + ", giftUnit=" + unit + "]";
  }
}
