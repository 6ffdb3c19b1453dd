/*
 * Fetches relation and profile data for a target user as seen from a weibo account, builds a
 * WeiboUserInfo, and sends it to a Handler. All of the work runs in fetchUserInfo on the
 * background thread, including the handler message, which is 20005 or an error code.
 * doInBackground only calls fetchUserInfo and returns the raw response. A user_message object in
 * the reply is merged into NoticeManager as a side effect.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.download.NoticeManager;
import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;
import voice.entity.WeiboUserInfo;

public final class GetWeiboUserInfoTask extends AsyncTask<Object, Object, Object> {
    private Handler handler;
    private String weiboId;
    private String targetUid;

    public GetWeiboUserInfoTask(Handler handler, String weiboId, String targetUid) {
        this.handler = handler;
        this.weiboId = weiboId;
        this.targetUid = targetUid;
    }

    private String fetchUserInfo() {
        String weiboId = this.weiboId;
        String targetUid = this.targetUid;
        // With weiboId w1 and targetUid 7, the query is ?weiboid=w1&getuid=7.
        String url = NetUtils.buildUrl(String.valueOf(ApiUrls.apiBase) + ApiUrls.getRelationNumPath, "?weiboid=" + weiboId + "&getuid=" + targetUid);
        String responseString = HttpRequest.create(url).execute();
        JSONObject jsonObject = NetUtils.parseJson(responseString);
        WeiboUserInfo userInfo = null;
        int code;
        try {
            String errorcode;
            if (jsonObject == null) {
                errorcode = "00000:failed";
            } else {
                errorcode = jsonObject.getString("errorcode");
            }
            if ("00000:ok".equals(errorcode)) {
                JSONObject jsonResult = jsonObject.getJSONObject("result");
                userInfo = new WeiboUserInfo(jsonResult);
                // isNull is true both for a missing key and for a JSON null, so either one skips
                // the notice merge.
                if (!jsonObject.isNull("user_message")) {
                    JSONObject badge_message = jsonObject.getJSONObject("user_message");
                    NoticeManager.getInstance().mergeNotices(badge_message);
                }
                code = 0;
            } else if ("00000:failed".equals(errorcode)) {
                code = 10000;
            } else {
                // A code that cannot be read as an int lands in the catch while userInfo is still
                // null, so it is reported as 10000.
                code = jsonObject.getInt("errorcode");
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            // A parse error before the user info is built is reported as a failure, 10000.
            code = userInfo == null ? 10000 : 0;
        }
        Message message = this.handler.obtainMessage();
        message.what = code == 0 ? 20005 : code;
        message.arg1 = 1;
        // obj is null whenever code is non-zero, so receivers must check it.
        message.obj = userInfo;
        this.handler.sendMessage(message);
        return responseString;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return fetchUserInfo();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String result2 = (String) result;
        super.onPostExecute(result2);
        isCancelled();
    }
}
