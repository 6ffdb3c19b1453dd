/*
 * Sends an upgrade request with room, account type, coin amount and type to the upgradeRoomPath
 * endpoint and posts one message. The coins left come from the reply's usercurrentcoin and go in
 * arg2; arg1 is always 1 and obj always null. Failures send 10000 or the server's numeric code,
 * with arg2 0.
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
 * Upgrades a box with coins: 20151 with arg2 the user's coins left, otherwise the error code
 * (10000 for "00000:failed").
 */
public final class ExchangeTask extends AsyncTask<Object, Object, Object> {
    private Handler handler;
    private long uid;
    private int roomId;
    private int accountType;
    private int coin;
    private int type;

    public ExchangeTask(Handler handler, long uid, int roomId, int accountType, int coin, int type) {
        this.handler = handler;
        this.uid = uid;
        this.roomId = roomId;
        this.accountType = accountType;
        this.coin = coin;
        this.type = type;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // All values are numeric, so they go into the query without encoding.
        String url = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.upgradeRoomPath,
                "?uid=" + this.uid + "&roomid=" + this.roomId + "&accounttype=" + this.accountType + "&coin=" + this.coin + "&type=" + this.type);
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
        int coinLeft = 0;
        try {
            String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
            if ("00000:ok".equals(errorcode)) {
                // getJSONObject throws when result is missing or not an object, so the handler
                // then gets 10000 and arg2 0.
                JSONObject data = jsonObject.getJSONObject("result");
                // A missing usercurrentcoin reads as 0, which looks the same as a zero balance.
                coinLeft = data.optInt("usercurrentcoin");
                what = 20151;
            } else if (!"00000:failed".equals(errorcode)) {
                // A numeric server code replaces what; a non-numeric errorcode throws and keeps
                // 10000.
                what = jsonObject.getInt("errorcode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message message = this.handler.obtainMessage();
        message.what = what;
        message.arg1 = 1;
        message.arg2 = coinLeft;
        message.obj = obj;
        this.handler.sendMessage(message);
    }
}
