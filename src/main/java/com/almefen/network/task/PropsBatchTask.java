/*
 * Sends uid, groupId, the comma-separated ids and groupType on the worker thread with a 20-second
 * timeout. On the main thread it turns the answer into one Message with arg1 1 and arg2 the state.
 * arg2 is 0 on every failure path, so it carries meaning only with 20263.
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
 * Accepts the chosen props (ids comma-separated) of one received group: 20263 with arg2 the
 * group's new state, 13002 when the server refuses ("00000:failed"), otherwise the error code.
 */
public final class PropsBatchTask extends AsyncTask<Object, Object, Object> {
    private Handler handler;
    private long uid;
    private long groupId;
    private String ids;
    private int groupType;

    public PropsBatchTask(Handler handler, long uid, long groupId, String ids, int groupType) {
        this.handler = handler;
        this.uid = uid;
        this.groupId = groupId;
        this.ids = ids;
        this.groupType = groupType;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String url = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.receiveGoodsPath,
                "?uid=" + this.uid + "&groupid=" + this.groupId + "&ids=" + this.ids + "&grouptype=" + this.groupType);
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
        // 13002 stands for a null parse, "00000:failed" and an exception while reading the code or
        // the result object.
        int what = 13002;
        int state = 0;
        try {
            String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
            if ("00000:ok".equals(errorcode)) {
                // optInt gives 0 when state is missing, so an ok answer without it still posts
                // 20263 with arg2 0. A missing result object throws instead and leaves 13002 with
                // state 0.
                state = jsonObject.getJSONObject("result").optInt("state");
                what = 20263;
            } else if (!"00000:failed".equals(errorcode)) {
                // Any other code string must read as an int, so "10403" posts 10403; a non-numeric
                // string throws and leaves 13002.
                what = jsonObject.getInt("errorcode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message message = this.handler.obtainMessage();
        message.what = what;
        message.arg1 = 1;
        message.arg2 = state;
        this.handler.sendMessage(message);
    }
}
