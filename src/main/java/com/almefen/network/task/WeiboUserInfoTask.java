/*
 * Loads a target user's statistics for a Weibo account and sends them to a Handler as an
 * AchievementInfo. Parsing and the handler message both happen inside fetchWeiboUser, which runs
 * from doInBackground. The message is therefore sent from the worker thread, and onPostExecute
 * does no further work with the result.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.AchievementInfo;

public final class WeiboUserInfoTask extends AsyncTask {
    private Handler handler;
    private String weiboId;
    private String targetUid;
    public WeiboUserInfoTask(Handler handler, String weiboId, String targetUid) {
        this.handler = handler;
        this.weiboId = weiboId;
        this.targetUid = targetUid;
    }

    /**
     * After posting the parsed outcome, this returns the raw response so that doInBackground has a
     * String result.
     */
    private String fetchWeiboUser() {
        String weiboId = this.weiboId;
        String targetUid = this.targetUid;
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(ApiUrls.apiBase).append(ApiUrls.getUserStatisticsPath);
        String uri =  sBuilder.toString();
        String param = "?weiboid=" + weiboId + "&getuid=" + targetUid;
        String weiboUserInfoUrl= NetUtils.buildUrl(uri, param);
        HttpRequest request = HttpRequest.create(weiboUserInfoUrl);
        String REQ_GET_WEIBO_USER_INFO = request.execute();
        JSONObject json = NetUtils.parseJson(REQ_GET_WEIBO_USER_INFO);
        int errorCode = 0;
        AchievementInfo weiboUser = null;
        try {
            if (json == null) {
                errorCode = 10000;
            } else {
                String code = json.getString("errorcode");
                if ("00000:ok".equals(code)) {
                    JSONObject userObj = json.getJSONObject("result");
                    weiboUser = new AchievementInfo(userObj);
                    errorCode = 0;
                } else if ("00000:failed".equals(code)) {
                    errorCode = 10000;
                } else {
                    // optInt falls back to 10000 when errorcode cannot be read as a number.
                    errorCode = json.optInt("errorcode", 10000);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error resets errorCode to 0. The handler then receives the success code
            // 0x4E43 with whatever weiboUser holds, which is null if the error came before it was
            // built.
            errorCode = 0;
        }
        // handler is used without a null check, so the constructor must receive a non-null
        // Handler.
        Message weiboUserInfo = handler.obtainMessage();
        weiboUserInfo.what = (errorCode == 0 ? 0x4E43 : errorCode);
        weiboUserInfo.arg1 = 1;
        weiboUserInfo.obj = weiboUser;
        handler.sendMessage(weiboUserInfo);
        return REQ_GET_WEIBO_USER_INFO;
    }

    @Override
    protected final Object doInBackground(Object[] REQ_GET_WEIBO_USER_INFO) {
        return fetchWeiboUser();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((String) result);
        isCancelled();
    }

}
