/*
 * Fetches one page of room works over HTTP on a background thread, then on the UI thread parses
 * the JSON reply into HistoryInfo objects and posts exactly one Message to the handler. The
 * constructor fixes every query value. doInBackground builds the request from them, and
 * onPostExecute copies type and startId into arg1 and arg2 so the receiver can match a reply to
 * the request it made. A cancelled task posts nothing.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import room.model.HistoryInfo;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

/**
 * Loads a page of a room's song history (type 0) or of its classic songs (type 1), from the
 * history id startId on: 1037 when shown at once (more), 1038 for a prefetch, 9999 on failure;
 * arg1 is the type and arg2 the start id, obj the ArrayList of HistoryInfo.
 */
public final class WorkListTask extends AsyncTask<Object, Object, Object> {
    private Handler handler;
    private long uid;
    private int roomId;
    private int type;
    private int startId;
    private int num;
    private boolean more;

    public WorkListTask(Handler handler, long uid, int roomId, int type, int startId, int num, boolean more) {
        this.handler = handler;
        this.uid = uid;
        this.roomId = roomId;
        this.type = type;
        this.startId = startId;
        this.num = num;
        this.more = more;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Every query value is numeric, so the string is joined without URL encoding; the
        // parameter order here is the order sent.
        String url = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.getRoomWorksListPath,
                "?uid=" + this.uid + "&roomid=" + this.roomId + "&type=" + this.type + "&startid=" + this.startId + "&num=" + this.num);
        HttpRequest request = HttpRequest.create(url);
        // Requests that take longer than 20000 ms fail and reach onPostExecute as a reply that
        // does not parse.
        request.setTimeout(20000);
        return request.execute();
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (isCancelled()) {
            return;
        }
        JSONObject jsonObject = NetUtils.parseJson((String) result);
        // what only leaves 9999 after the whole array has parsed; a JSONException partway through
        // keeps 9999 while the list holds the entries read before it.
        int what = 9999;
        ArrayList<HistoryInfo> list = new ArrayList<>();
        try {
            // A reply that did not parse is handled as "00000:failed", so jsonObject is not
            // dereferenced when it is null.
            String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
            if ("00000:ok".equals(errorcode)) {
                JSONArray array = jsonObject.getJSONArray("result");
                for (int i = 0; i < array.length(); i++) {
                    list.add(new HistoryInfo(array.getJSONObject(i)));
                }
                // Same data, two codes: more true gives 1037 (show now), false gives 1038
                // (prefetch).
                what = this.more ? 1037 : 1038;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The list goes out on failure too, then empty or partly filled.
        Message message = this.handler.obtainMessage();
        message.what = what;
        message.arg1 = this.type;
        message.arg2 = this.startId;
        message.obj = list;
        this.handler.sendMessage(message);
    }
}
