/*
 * Fetches recharge introduction text for one user on a background thread and hands it to a
 * Handler. doInBackground calls fetchRechargeIntro, which builds the request from ApiUrls.apiBase
 * and rechargeAdvertisementPath, parses the JSON reply and sends one message carrying a
 * four-string array. The message is sent only when the request returns a body; otherwise the
 * handler hears nothing.
 */
package com.almefen.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import voice.global.LogUtils;

/**
 * 获取充值介绍信息
 */
public final class RechargeIntroduceTask extends AsyncTask {

    private Context appContext;

    private Handler resultHandler;

    private long userId = 0;

    public RechargeIntroduceTask(Context appContext, Handler resultHandler,
            long userId) {
        this.appContext = appContext;
        this.resultHandler = resultHandler;
        this.userId = userId;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String result = fetchRechargeIntro();
        return result;
    }

    private String fetchRechargeIntro() {
        String intro = null;
        // errorCode stays 10000 when the body does not parse or reading errorcode throws, and that
        // value then becomes the message's what.
        int errorCode = 10000;
        // 0-info;1-advertisement;2-explain;3-charm
        String[] introInfo = null;
        boolean success = false;

        String url = ApiUrls.apiBase + ApiUrls.rechargeAdvertisementPath;
        String params = "?uid=" + userId;
        LogUtils.logVerbose("RechargeIntroduceTask", "url-->" + url + params);
        HttpRequest request = HttpRequest.create(NetUtils.buildUrl(url,
                params));
        intro = request.execute();
        if (intro != null) {
            JSONObject jsonObject = NetUtils.parseJson(intro);
            LogUtils.logVerbose("singalong",
                    "RechargeIntroduceTask.jsonObject-->" + jsonObject);

            // The array starts as four empty strings. An entry is replaced only when the reply is
            // ok and has a result object, so the handler never gets a null array.
            introInfo = new String[4];
            introInfo[0] = "";
            introInfo[1] = "";
            introInfo[2] = "";
            introInfo[3] = "";

            if (jsonObject != null) {
                try {
                    // getString throws JSONException when errorcode is missing; the catch below
                    // absorbs it, and the message still goes out with what = 10000.
                    String ret = jsonObject == null ? "00000:failed"
                            : jsonObject.getString("errorcode");
                    if (!"00000:ok".equals(ret)) {
                        errorCode = jsonObject.optInt("errorcode");
                    } else {
                        // success is set before the result object is checked, so an ok reply
                        // without a result still yields what = 20244 with all four strings empty.
                        success = true;
                        JSONObject result = jsonObject
                                .optJSONObject("result");
                        if (result != null) {
                            introInfo[0] = NetUtils.cleanText(result.optString("info"));
                            introInfo[1] = NetUtils.cleanText(result.optString("advertisement"));
                            introInfo[2] = NetUtils.cleanText(result.optString("explain"));
                            introInfo[3] = NetUtils.cleanText(result.optString("charm"));
                            errorCode = 0;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            Message resultMsg = resultHandler.obtainMessage();
            // what is 20244 on success; otherwise it is the numeric errorcode read with optInt, or
            // the 10000 default. arg1 is always 1.
            resultMsg.what = success ? 20244 : errorCode;
            resultMsg.arg1 = 1;
            resultMsg.obj = introInfo;

            resultHandler.sendMessage(resultMsg);
        }

        // Returns the raw response text, or null when the request produced none.
        return intro;
    }

}
