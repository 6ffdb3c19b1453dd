/*
 * Describes one recharge tier, pairing a price with the number of room coins it buys. It is read
 * from JSON and is Serializable.
 */
package com.almefen.model;

import java.io.Serializable;

import org.json.JSONObject;

//充值等级的类型
public final class RechargeCoinType implements Serializable {

    public boolean initialized = false;

    public int coinId; //表示id

    public int coinNum; //表示获得房间币数量

    public double money;

    public int moneyInt; //表示支付金额

    public RechargeCoinType() {

    }

    public RechargeCoinType(JSONObject object) {
        if (object != null) {
            try {
                coinId = object.optInt("id");
                coinNum = object.optInt("coin");
                money = object.optDouble("money");
                // The cast truncates toward zero, so money 6.99 gives moneyInt 6. A missing money
                // key makes optDouble return NaN, which casts to 0.
                moneyInt = (int) money;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final String toString() {
        return "RechargeCoinType:[coinId=" + coinId + ", coinNum=" + coinNum + " , money=" + money + ", moneyInt="
                + moneyInt + "]";
    }
}
