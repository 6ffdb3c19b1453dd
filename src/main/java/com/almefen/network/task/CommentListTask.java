/*
 * Fetches the first 20 received comments for a user and posts them as BoxRecord objects in one
 * handler message. Each JSON element is mapped field by field, with the nested user and room
 * objects handed to the UserInfo and BoxInfo constructors. The handler gets arg1 1 and the list in
 * obj, which is empty or partial when parsing fails.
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

import com.almefen.model.BoxInfo;

import voice.entity.BoxRecord;
import voice.entity.UserInfo;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

/**
 * Loads the comments the user received: 20103 with the ArrayList of BoxRecord, otherwise the
 * error code (10000 for "00000:failed").
 */
public final class CommentListTask extends AsyncTask<Object, Object, Object> {
    private long uid;
    private Handler handler;

    /**
     * Only uid and handler are kept; the context is not stored.
     */
    public CommentListTask(Context context, long uid, Handler handler) {
        this.uid = uid;
        this.handler = handler;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // begin=1 and num=20 are fixed, so only that first page is ever requested.
        String url = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.receivedCommentsListPath,
                "?uid=" + this.uid + "&begin=1&num=20");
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
        int what = 10000;
        ArrayList<BoxRecord> list = new ArrayList<>();
        try {
            String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
            if ("00000:ok".equals(errorcode)) {
                JSONArray array = jsonObject.getJSONArray("result");
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws on a non-object element, which ends the loop with the
                    // records parsed so far and what still at 10000.
                    JSONObject o = array.getJSONObject(i);
                    BoxRecord record = new BoxRecord();
                    // Fields are read with the opt methods, so missing keys give 0, an empty
                    // string or null nested objects instead of throwing.
                    record.msgId = o.optLong("msgid");
                    // Only content passes through NetUtils.cleanText; time is kept as the server's
                    // string.
                    record.content = NetUtils.cleanText(o.optString("content"));
                    record.dateTime = o.optString("time");
                    record.user = new UserInfo(o.optJSONObject("user"));
                    record.box = new BoxInfo(o.optJSONObject("room"));
                    list.add(record);
                }
                what = 20103;
            } else if (!"00000:failed".equals(errorcode)) {
                what = jsonObject.getInt("errorcode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message message = this.handler.obtainMessage();
        message.what = what;
        message.arg1 = 1;
        message.obj = list;
        this.handler.sendMessage(message);
    }
}
