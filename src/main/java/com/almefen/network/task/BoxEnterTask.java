/*
 * Sends a uid and room id pair to the delUserFavRoomPath endpoint in the background and reports
 * the outcome as one handler message whose arg1 is the room id and whose obj is always null.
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
 * Removes a room from the user's collected rooms: 20154 (arg1 the room id) when done, otherwise
 * the error code (10000 for "00000:failed").
 */
public final class BoxEnterTask extends AsyncTask<Object, Object, Object> {
    private Handler handler;
    private long uid;
    private int roomId;

    public BoxEnterTask(Handler handler, long uid, int roomId) {
        this.handler = handler;
        this.uid = uid;
        this.roomId = roomId;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The ids are numeric, so putting them straight into the query needs no encoding.
        String url = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.delUserFavRoomPath,
                "?uid=" + this.uid + "&roomid=" + this.roomId);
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
        Object obj = null;
        try {
            // A null parse keeps 10000; a numeric server code such as "10012" becomes what, while
            // a missing or non-numeric errorcode throws and keeps 10000.
            String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
            if ("00000:ok".equals(errorcode)) {
                what = 20154;
            } else if (!"00000:failed".equals(errorcode)) {
                what = jsonObject.getInt("errorcode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message message = this.handler.obtainMessage();
        message.what = what;
        // The room id goes out with both success and failure, so the handler can tell which room
        // the answer is for.
        message.arg1 = this.roomId;
        message.obj = obj;
        this.handler.sendMessage(message);
    }
}
