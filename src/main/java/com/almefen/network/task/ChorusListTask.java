/*
 * Requests num chorus history entries for a room from startId on and posts them to the handler as
 * one message. Every failure, including a server error code, becomes 9999, so no server code is
 * forwarded. arg1 is always 2 and arg2 always startId, on success and failure alike.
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
 * Loads a page of a room's chorus songs from the history id startId on: 1037 with arg1 2 (the
 * chorus list), arg2 the start id and obj the ArrayList of HistoryInfo; 9999 on failure.
 */
public final class ChorusListTask extends AsyncTask<Object, Object, Object> {
    private Handler handler;
    private long uid;
    private int roomId;
    private int startId;
    private int num;

    public ChorusListTask(Handler handler, long uid, int roomId, int startId, int num) {
        this.handler = handler;
        this.uid = uid;
        this.roomId = roomId;
        this.startId = startId;
        this.num = num;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String url = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.getHistoryListByChorusPath,
                "?uid=" + this.uid + "&roomid=" + this.roomId + "&startid=" + this.startId + "&num=" + this.num);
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
        // 9999 covers an unparsable reply, a "00000:failed" reply, every other error code and a
        // missing errorcode.
        int what = 9999;
        ArrayList<HistoryInfo> list = new ArrayList<>();
        try {
            String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
            if ("00000:ok".equals(errorcode)) {
                JSONArray array = jsonObject.getJSONArray("result");
                // Entries are added one by one, so a non-object element throws midway and the
                // handler gets 9999 with the entries parsed before it.
                for (int i = 0; i < array.length(); i++) {
                    list.add(new HistoryInfo(array.getJSONObject(i)));
                }
                // what is set only after the loop, so 1037 means every element parsed.
                what = 1037;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message message = this.handler.obtainMessage();
        message.what = what;
        message.arg1 = 2;
        message.arg2 = this.startId;
        // obj is the list even on failure, and it is empty when nothing parsed.
        message.obj = list;
        this.handler.sendMessage(message);
    }
}
