/*
 * Sends uid, historyId and the classic flag on the worker thread with a 20-second timeout. On the
 * main thread it posts a single Message whose arg1 and arg2 echo the request. Server error codes
 * are not forwarded: any answer other than "00000:ok" becomes 9999.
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
 * Sets (classic 1) or clears (0) a room history song as classic: 1039 when done, 9999
 * otherwise; arg1 is the history id and arg2 the classic value either way.
 */
public final class ModifyWorkTask extends AsyncTask<Object, Object, Object> {
    private Handler handler;
    private long uid;
    private int historyId;
    private int classic;

    public ModifyWorkTask(Handler handler, long uid, int historyId, int classic) {
        this.handler = handler;
        this.uid = uid;
        this.historyId = historyId;
        this.classic = classic;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String url = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.modifyRoomWorkClassicStatusPath,
                "?uid=" + this.uid + "&historyid=" + this.historyId + "&classic=" + this.classic);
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
        // 9999 stays for a null parse, any code other than ok and a missing or unreadable
        // errorcode field.
        int what = 9999;
        Object obj = null;
        try {
            String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
            if ("00000:ok".equals(errorcode)) {
                what = 1039;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message message = this.handler.obtainMessage();
        message.what = what;
        // Echoing both request values on every path lets one handler tell concurrent replies
        // apart. For example, history 42 set to classic 1 comes back as arg1 42, arg2 1.
        message.arg1 = this.historyId;
        message.arg2 = this.classic;
        message.obj = obj;
        this.handler.sendMessage(message);
    }
}
