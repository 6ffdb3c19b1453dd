/*
 * Fetches a room by uid and room id and posts the outcome as one handler message, with a BoxInfo
 * in obj on success. The path and the success code are fields: the public constructor uses
 * getRoomBaseInfoPath and 20125, while EnterRoomTask passes getRoomInfoPath and 20162 through the
 * package-private constructor. The query, the parsing and the error handling are shared by both.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.model.BoxInfo;

import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

/**
 * Loads a room's base information: 20125 with the BoxInfo, otherwise the error code (10000
 * for "00000:failed").
 */
public class BoxInfoTask extends AsyncTask<Object, Object, Object> {
    private Handler handler;
    private long uid;
    private long roomId;
    private final String path;
    private final int what;

    public BoxInfoTask(Handler handler, long uid, int roomId) {
        // The int room id widens to long here.
        this(handler, uid, roomId, ApiUrls.getRoomBaseInfoPath, 20125);
    }

    /** The same room request on another path, answered as what. */
    BoxInfoTask(Handler handler, long uid, long roomId, String path, int what) {
        this.handler = handler;
        this.uid = uid;
        this.roomId = roomId;
        this.path = path;
        this.what = what;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String url = NetUtils.buildUrl(ApiUrls.apiBase + path,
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
        // This local shadows the field of the same name, so the success branch has to read
        // this.what.
        int what = 10000;
        Object obj = null;
        try {
            // A null parse is read as "00000:failed", so an unparsable reply keeps 10000.
            String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
            if ("00000:ok".equals(errorcode)) {
                obj = new BoxInfo(jsonObject.optJSONObject("result"));
                what = this.what;
            } else if (!"00000:failed".equals(errorcode)) {
                what = jsonObject.getInt("errorcode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message message = this.handler.obtainMessage();
        message.what = what;
        // arg1 is always 1, and obj stays null on every failure.
        message.arg1 = 1;
        message.obj = obj;
        this.handler.sendMessage(message);
    }
}
