/*
 * Box entry and mic settings parsed from JSON: two enable flags, entry permission and authority
 * values, and the entry password text.
 */
package com.almefen.model;

import org.json.JSONObject;

import com.almefen.network.NetUtils;

public final class BoxSettingsInfo {

  public int allowMicUp;//允许上麦
  public int allowPaimai;//允许排麦
  public int enterRoomPermission;//进入盒子权限
  public String enterRoomPwd;//进入盒子密码
  public int enterRoomAuthority;//可进入盒子权限

  public BoxSettingsInfo() {
  }

  /**
   * Flags and permissions are read as ints, becoming 0 when absent. The password goes through
   * NetUtils.cleanText, and a null json leaves it null.
   */
  public BoxSettingsInfo(JSONObject json) {
    if (json != null) {
      allowMicUp = json.optInt("enable_allow_micup");
      allowPaimai = json.optInt("enable_allow_paimai");
      enterRoomPermission = json.optInt("enterroom_permission");
      enterRoomPwd = NetUtils.cleanText(json.optString("enterroom_pwd"));
      enterRoomAuthority = json.optInt("enterroom_authority");
    }
  }

  @Override
  public String toString() {
    return "BoxSettingsInfo [allow_micup=" + allowMicUp + ", allow_paimai=" + allowPaimai
        + ", enterroom_permission=" + enterRoomPermission + ", enterroom_pwd=" + enterRoomPwd
        + ", enterroom_authority=" + enterRoomAuthority + "]";
  }
}
