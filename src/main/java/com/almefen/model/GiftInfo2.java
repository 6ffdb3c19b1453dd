/*
 * Holds one gift's id, image, name and unit read from a JSON object. The name and unit text pass
 * through NetUtils.cleanText, and a null object leaves every field at its default.
 */
package com.almefen.model;

import org.json.JSONObject;

import com.almefen.network.NetUtils;

public final class GiftInfo2 {
    public int id; //礼物ID

    public String image; //礼物图片

    public String name; //礼物名称

    public String unit; //单位

    public GiftInfo2(JSONObject object) {
        if (object != null) {
            id = object.optInt("id");
            image = object.optString("image");
            name = NetUtils.cleanText(object.optString("name"));
            unit = NetUtils.cleanText(object.optString("unit"));
        }
    }
}
