/*
 * Describes one room upgrade: its reason, id, name, new level, a text size label mapped from a
 * numeric type, and a privilege list. The list starts empty, for callers to fill with
 * RoomUpgradePower entries.
 */
package com.almefen.model;

import java.util.ArrayList;

public final class RoomUpgradeInfo {
    public int upgradeReason; //升级原因

    public int roomId;

    public String roomName;

    public int roomLevel;

    public String roomType;

    public ArrayList<RoomUpgradePower> powerList = new ArrayList<RoomUpgradePower>(); //享用特权数组

    /**
     * The parameter order differs from the field order: roomtype comes before roomlev, so swapping
     * the last two arguments silently mixes up level and size.
     */
    public RoomUpgradeInfo(int upgradetype, int roomid, String roomaname, int roomtype, int roomlev) {
        this.upgradeReason = upgradetype; //升级原因
        this.roomId = roomid; //房间ID
        this.roomName = roomaname; //房间名
        this.roomLevel = roomlev; //房间等级
        //0：迷你包     1：小包      2：中包     其他：大包
        switch (roomtype) {
            case 0:
                roomType = "迷你包";
                break;
            case 1:
                roomType = "小包";
                break;
            case 2:
                roomType = "中包";
                break;
            // Case 3 shares the default branch, so 3 and any unlisted code, such as 7 or -1, all
            // map to 大包.
            case 3:
            default:
                roomType = "大包";
                break;
        }
    }

    @Override
    public final String toString() {
        return "RoomUpgradeInfo [upgradeReason=" + upgradeReason + ", roomID=" + roomId + ", roomName=" + roomName
                + ", roomType=" + roomType + ", roomLevel=" + roomLevel + "]";
    }

}
