/*
 * Builds a follow request from weiboId and followuid and runs it on AsyncTask's worker thread with
 * a 20-second timeout. The raw response string then reaches onPostExecute on the main thread.
 * There it is reduced to exactly one Message for the handler, with arg1 always 1. A cancelled task
 * posts nothing.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

/**
 * Follows a user: 20042 (obj the followed uid) when the server reports a follow added,
 * otherwise the error code (10000 for "00000:failed" or nothing added).
 */
public final class FollowUserTask2 extends AsyncTask<Object, Object, Object> {
    private Handler handler;
    private String weiboId;
    private String followuid;

    public FollowUserTask2(Handler handler, String weiboId, String followuid) {
        this.handler = handler;
        this.weiboId = weiboId;
        this.followuid = followuid;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String url = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.followUserPath,
                "?weiboid=" + this.weiboId + "&followuid=" + this.followuid);
        HttpRequest request = HttpRequest.create(url);
        request.setTimeout(20000);
        return request.execute();
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (isCancelled()) {
            return;
        }
        JSONObject jsonObject = NetUtils.parseJson((String) result);
        // Starts at 10000, so a null parse, "00000:failed" or a JSONException all end as 10000.
        int what = 10000;
        Object obj = null;
        try {
            String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
            if ("00000:ok".equals(errorcode)) {
                obj = this.followuid;
                // obj is set before result is read. So an ok answer with result 0, or with an
                // unreadable result, still carries the uid but keeps what 10000; result 1 gives
                // 20042.
                if (jsonObject.getInt("result") > 0) {
                    what = 20042;
                }
            } else if (!"00000:failed".equals(errorcode)) {
                // Any other code string must read as an int, so "10403" posts 10403; a non-numeric
                // string throws and leaves 10000.
                what = jsonObject.getInt("errorcode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent on every path, including failure, so each run that is not cancelled gives the
        // handler exactly one reply.
        Message message = this.handler.obtainMessage();
        message.what = what;
        message.arg1 = 1;
        message.obj = obj;
        this.handler.sendMessage(message);
    }
}
