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

import voice.chatroom.udp.FriendRoomInfo;

/**
 * Looks up the room where a friend went on the mic and posts 20119 with the FriendRoomInfo, its
 * box filled in, so the chat can offer a link to that room. Nothing is posted when the lookup
 * fails.
 */
public final class FriendRoomNotifyTask extends AsyncTask<Object, Object, Object> {
    private Handler handler;
    private long uid;
    private FriendRoomInfo info;

    public FriendRoomNotifyTask(Handler handler, long uid, FriendRoomInfo info) {
        this.handler = handler;
        this.uid = uid;
        this.info = info;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // info must be non-null. Its roomId goes into the query as given.
        String url = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.getRoomBaseInfoPath,
                "?uid=" + this.uid + "&roomid=" + this.info.roomId);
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
        try {
            // A missing or non-ok answer posts nothing. A JSONException from getString or
            // getJSONObject is only logged, so nothing is posted then either.
            if (jsonObject != null && "00000:ok".equals(jsonObject.getString("errorcode"))) {
                // This writes into the FriendRoomInfo passed to the constructor, so the caller's
                // object gets the box too.
                this.info.box = new BoxInfo(jsonObject.getJSONObject("result"));
                Message message = this.handler.obtainMessage();
                message.what = 20119;
                message.obj = this.info;
                this.handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
