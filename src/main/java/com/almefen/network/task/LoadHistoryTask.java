/*
 * Requests the gift list for uid on the worker thread with a 20-second timeout. On the main thread
 * it parses the answer into GiftInfo objects and posts one Message. Failures do not change what:
 * it stays 20123, so the handler tells success from failure only by arg1 or by the list's
 * contents.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;

import com.almefen.model.GiftInfo;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

/**
 * Loads the gifts that can be sent in a room: 20123 with arg1 the number of gifts and obj the
 * ArrayList of GiftInfo (arg1 0 when there are none or the request failed).
 */
public final class LoadHistoryTask extends AsyncTask<Object, Object, Object> {
    private Handler handler;
    private long uid;

    public LoadHistoryTask(Context context, Handler handler, long uid) {
        this.handler = handler;
        this.uid = uid;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String url = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.getGiftListPath,
                "?uid=" + this.uid);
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
        // The success branch sets this same value, so every run that is not cancelled posts 20123.
        int what = 20123;
        ArrayList<GiftInfo> list = new ArrayList<>();
        try {
            String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
            if ("00000:ok".equals(errorcode)) {
                JSONArray array = jsonObject.getJSONArray("result");
                // If getJSONObject or a GiftInfo constructor throws midway, the gifts parsed so
                // far stay in the list. So arg1 can be a partial count, such as 2 of 5.
                for (int i = 0; i < array.length(); i++) {
                    list.add(new GiftInfo(array.getJSONObject(i)));
                }
                what = 20123;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message message = this.handler.obtainMessage();
        message.what = what;
        // arg1 0 with 20123 is the only sign of a failed or empty load.
        message.arg1 = list.size();
        message.obj = list;
        this.handler.sendMessage(message);
    }
}
