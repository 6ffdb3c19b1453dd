/*
 * Asks the delRoomWorkPath endpoint to delete one history entry and posts a single message, with
 * arg1 the history id on both success and failure and obj always null.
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
 * Deletes a song from the room history: 1040 (arg1 the history id) when done, 9999 otherwise.
 */
public final class DeleteHistoryTask extends AsyncTask<Object, Object, Object> {
    private Handler handler;
    private long uid;
    private int historyId;
    private int type;
    private String code;

    public DeleteHistoryTask(Handler handler, long uid, int historyId, int type, String code) {
        this.handler = handler;
        this.uid = uid;
        this.historyId = historyId;
        this.type = type;
        this.code = code;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // code is appended unencoded; the numeric ids need no encoding.
        String url = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.delRoomWorkPath,
                "?uid=" + this.uid + "&historyid=" + this.historyId + "&type=" + this.type + "&code=" + this.code);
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
        // Only "00000:ok" changes what; an unparsable reply, "00000:failed", any server error code
        // or a missing errorcode all give 9999, so the handler cannot tell them apart.
        int what = 9999;
        Object obj = null;
        try {
            String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
            if ("00000:ok".equals(errorcode)) {
                what = 1040;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message message = this.handler.obtainMessage();
        message.what = what;
        // The id is sent with both codes, so the handler knows which entry the answer concerns.
        message.arg1 = this.historyId;
        message.obj = obj;
        this.handler.sendMessage(message);
    }
}
