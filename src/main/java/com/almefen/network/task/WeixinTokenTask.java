/*
 * Exchanges an OAuth2 authorization code for an access token in the background and hands a
 * UserAccount of type WEIXIN to a WeixinTokenCallback. onPostExecute reads the token, expiry and
 * openid from the JSON reply. It calls onSuccess only when an access token is present. Every other
 * path, including an empty reply or bad JSON, ends in onFailure.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.almefen.http.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.AccountType;
import voice.entity.UserAccount;
import voice.global.LogUtils;

public final class WeixinTokenTask extends AsyncTask {
    private final String tag = "GetWeiXinTokenTask";
    private String code;
    private WeixinTokenCallback callback;
    public WeixinTokenTask(String code, WeixinTokenCallback callback) {
        this.code = code;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The caller's authorization code is the only variable part of the request.
        String weixinTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WEIXIN_APP_ID&secret=YOUR_WEIXIN_APP_SECRET"
                + "&code=" + this.code + "&grant_type=authorization_code";
        HttpRequest tokenRequest = HttpRequest.create(weixinTokenUrl);
        tokenRequest.setTimeout(20000);
        return tokenRequest.execute();
    }

    @Override
    protected final void onPostExecute(Object resultStr) {
        super.onPostExecute((String) resultStr);
        // the response carries the access token, so its content is not logged
        LogUtils.logError(tag, "tokenStr received");
        if (!TextUtils.isEmpty((String) resultStr)) {
            String accessToken = "";
            String refreshToken = "";
            String uid = "";
            String scope = "";
            long expiresAt = 0L;
            // The current time is taken in seconds so that it can be added to expires_in.
            long lastUpdateAt = System.currentTimeMillis() / 1000L;
            try {
                JSONObject jsonObj = new JSONObject((String) resultStr);
                accessToken = jsonObj.optString("access_token", "");
                expiresAt = jsonObj.optLong("expires_in", 0L);
                // expires_in is a lifetime in seconds. For example, a reply with 7200 at time 1000
                // gives expiresAt 8200, an absolute epoch second.
                expiresAt = lastUpdateAt + expiresAt;
                refreshToken = jsonObj.optString("refresh_token", "");
                uid = jsonObj.optString("openid", "");
                scope = jsonObj.optString("scope", "");
                // Only a non-empty access token leads to onSuccess. The account carries the
                // openid, the token and the absolute expiry.
                if (accessToken != null && !"".equals(accessToken)) {
                    UserAccount weixinUser = new UserAccount(AccountType.WEIXIN, uid, accessToken, expiresAt);
                    if (this.callback != null) {
                        this.callback.onSuccess(weixinUser);
                    }
                    // Returning here keeps onFailure from also being called.
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached for an empty reply, a JSON error, or a reply without access_token.
        if (this.callback != null) {
            this.callback.onFailure();
        }
    }


}
