/*
 * Sends uid, type and code to the isExistMyselfRoomPath endpoint and posts one message whose what
 * depends on the returned room id, with obj carrying the BoxInfo on every successful reply, even
 * one that names no room.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.model.BoxInfo;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

/**
 * Asks whether the user already owns a box: 20131 with the BoxInfo when the answer names a room,
 * 50001 when it names none, otherwise the error code (10000 for "00000:failed").
 */
public final class BoxStatusTask extends AsyncTask<Object, Object, Object> {
    private Handler handler;
    private long uid;
    private int type;
    private String code;

    public BoxStatusTask(Handler handler, long uid, int type, String code) {
        this.handler = handler;
        this.uid = uid;
        this.type = type;
        this.code = code;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // code goes into the query unencoded.
        String url = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.isExistMyselfRoomPath,
                "?uid=" + this.uid + "&type=" + this.type + "&code=" + this.code);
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
        // 10000 also stands for an unparsable reply, since a null parse is treated as
        // "00000:failed".
        int what = 10000;
        BoxInfo boxInfo = null;
        try {
            String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
            if ("00000:ok".equals(errorcode)) {
                boxInfo = new BoxInfo(jsonObject.optJSONObject("result"));
                // A room id of 0 or below means no room: roomId 0 gives 50001, and roomId 42 gives
                // 20131.
                what = boxInfo.roomId > 0 ? 20131 : 50001;
            } else if (!"00000:failed".equals(errorcode)) {
                // A numeric server code replaces what; a missing or non-numeric errorcode throws
                // and keeps 10000, with boxInfo still null.
                what = jsonObject.getInt("errorcode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message message = this.handler.obtainMessage();
        message.what = what;
        message.arg1 = 1;
        message.obj = boxInfo;
        this.handler.sendMessage(message);
    }
}
