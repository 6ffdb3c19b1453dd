/*
 * Parses a user's level or title plus experience from JSON, reading different keys by typeId.
 * typeId 0 reads level, 1 reads level and levelName, and 2 to 4 read the current and next titles.
 * Without a usable object the defaults stay: type 5 and the starter titles.
 */
package com.almefen.model;

import org.json.JSONObject;

import com.almefen.network.NetUtils;

public final class UserLevelInfo {
    public int type = 5; //用户角色类型，通过解析的数据判定

    public String levelName; //（等级名称）

    public int level; //(表示等级)

    public String curTitle = "初级歌手"; //（表示当前头衔）

    public String nextTitle = "中级歌手"; //（表示下个头衔）

    public int selfExp; //（用户自身经验值）

    public int curLevelExp; //（当前等级经验值）

    public int nextLevelExp; //（下一等级经验值）

    public boolean levelChecked = false;

    public UserLevelInfo() {
    }

    public UserLevelInfo(JSONObject object, int typeId) {
        try {
            if (object != null) {
                if (typeId == 0) {
                    level = object.optInt("level");
                } else if (typeId == 1) {
                    level = object.optInt("level");
                    levelName = NetUtils.cleanText(object.optString("levelname"));
                    // An empty cleaned name returns before type is set. type then stays 5 and all
                    // three experience values stay 0, although level has already been read.
                    if (levelName.length() <= 0) {
                        return;
                    }
                } else if (typeId == 2 || typeId == 3 || typeId == 4) {
                    curTitle = NetUtils.cleanText(object.optString("curtitle"));
                    nextTitle = NetUtils.cleanText(object.optString("nexttitle"));
                }

                // Reached for every typeId except 1 with an empty name. For example, typeId 7 sets
                // type 7 and the experience values but leaves level and the titles at their
                // defaults.
                type = typeId;
                selfExp = object.optInt("self_exp");
                curLevelExp = object.optInt("curlevel_exp");
                nextLevelExp = object.optInt("nextlevel_exp");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final String toString() {
        return "UserLevelInfo[" + "type=" + type + ", levelName=" + levelName + ", level=" + level + ", "
                + "curTitle=" + curTitle + ", nextTitle=" + nextTitle + ", self_exp=" + selfExp + ", curlevel_exp="
                + curLevelExp + ", nextlevel_exp=" + nextLevelExp + "]";
    }

}
