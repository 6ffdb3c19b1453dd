/*
 * Asks the server for the relation between a Weibo account and a target user, and reports the
 * integer result to a Handler. doInBackground returns the raw response. onPostExecute maps its
 * errorcode to the message's what, with 0x4E27 on success, and puts the result value in obj.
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

public final class WeiboFollowTask extends AsyncTask {
    private Handler handler;
    private String weiboId;
    private String targetUid;
    public WeiboFollowTask(Handler handler, String weiboId, String targetUid) {
        this.handler = handler;
        this.weiboId = weiboId;
        this.targetUid = targetUid;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String weiboId = this.weiboId;
        String targetUid = this.targetUid;
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(ApiUrls.apiBase).append(ApiUrls.getUserRelationPath);
        String uri =  sBuilder.toString();
        // Both ids are concatenated as given, so a null id becomes the text null in the URL.
        String param = "?weiboid=" + weiboId + "&getuid=" + targetUid;
        String followUrl= NetUtils.buildUrl(uri, param);
        HttpRequest request = HttpRequest.create(followUrl);
        return request.execute();
    }

    @Override
    protected final void onPostExecute(Object REQ_FOLLOW_USER) {
        // The cast requires doInBackground to have produced a String or null.
        super.onPostExecute((String) REQ_FOLLOW_USER);
        // A cancelled task sends nothing.
        if (!isCancelled()) {
            JSONObject json = NetUtils.parseJson((String) REQ_FOLLOW_USER);
            int errorCode = 0;
            int rlt = 0;
            try {
                if (json == null) {
                    errorCode = 10000;
                } else {
                    String code = json.getString("errorcode");
                    if ("00000:ok".equals(code)) {
                        // Here errorCode 0 means success, unlike the tasks that use 1.
                        rlt = json.getInt("result");
                        errorCode = 0;
                    } else if ("00000:failed".equals(code)) {
                        errorCode = 10000;
                    } else {
                        errorCode = json.getInt("errorcode");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON error is reported as the generic failure code 10000.
                errorCode = 10000;
            }

            Message follow = handler.obtainMessage();
            // For example, an ok response with result 1 sends what 0x4E27 and obj 1, and a failed
            // code sends what 10000 with obj 0.
            follow.what = (errorCode == 0 ? 0x4E27 : errorCode);
            follow.arg1 = 1;
            follow.obj = rlt;
            handler.sendMessage(follow);
        }
    }

}
