/*
 * Carries the fields of one payment order and prints them all through toString. The JSON
 * constructor maps the server's snake_case keys onto the camelCase fields. subject, body and
 * totalFee start with defaults that the no-arg constructor keeps.
 */
package com.almefen.model;

import org.json.JSONObject;

public final class PayOrder {
    // 商品名字
    public String subject = "充值";

    // 描述
    public String body = "充值";

    // 订单总金额
    public double totalFee = 0.01;

    public String service;
    public String partner;

    public String inputCharset;

    public String signType;

    public String notifyUrl;

    public String orderNum;

    public String paymentType;

    public String sellerEmail;

    public String returnUrl;

    public String userId;

    /**
     * Static, like publicKey, so every PayOrder shares one value and each JSON construction
     * replaces it for all instances.
     */
    public static String privateKey;

    public static String publicKey;

    public PayOrder() {
    }

    /**
     * Expects a non-null object, since every field is read from it directly with no null check.
     */
    public PayOrder(JSONObject object) {
        userId = object.optString("userid");
        orderNum = object.optString("ordernum");
        // Parsed from the string form of total_fee. When the key is absent, optString yields an
        // empty string and Double.valueOf throws NumberFormatException, so the constructor fails
        // instead of keeping the 0.01 default.
        totalFee = Double.valueOf(object.optString("total_fee"));
        partner = object.optString("partner");
        service = object.optString("service");
        sellerEmail = object.optString("seller_email");
        notifyUrl = object.optString("notify_url");
        inputCharset = object.optString("input_charset");
        paymentType = object.optString("payment_type");
        privateKey = object.optString("privatekey");
        publicKey = object.optString("publickey");
        signType = object.optString("sign_type");
        returnUrl = object.optString("return_url");
    }

    @Override

    public final String toString() {
        // Labels follow the JSON key names rather than the field names, e.g. orderNum prints as
        // out_trade_no and userId as userid.
        return "User [ service=" + service + ", partner=" + partner + ", input_charset=" + inputCharset
                + ", sign_type_client=" + signType + ", notify_url=" + notifyUrl + ", out_trade_no=" + orderNum
                + ", payment_type=" + paymentType + ", seller_email=" + sellerEmail + ", subject=" + subject
                + ", body=" + body + ", total_fee=" + totalFee + ", privateKey=" + privateKey + ", publicKey="
                + publicKey + " ,userid = " + userId + "\t]";
    }

}
