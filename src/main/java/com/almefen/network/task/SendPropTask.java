/*
 * Packs all nine request values into one query and runs it on the worker thread with a 20-second
 * timeout. The answer is parsed on the main thread. One answer can yield two messages in order:
 * first 20238 with the PropsEvent when its eventType is not zero, then the main message. The main
 * message is sent even on failure, so every run that is not cancelled ends with it.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

import voice.entity.PropsEvent;

/**
 * Sends props of the HTTP types (2 and 3) to a user. The answer is a PropsEvent (upper camel case
 * names, as the bag): 1001 follows with arg1 the prop id and arg2 the number left, and an event of
 * a type (level-up, grids unlocked) comes first as 20238. A failure posts the error code (10000 for
 * "00000:failed").
 */
public final class SendPropTask extends AsyncTask<Object, Object, Object> {
    private Handler handler;
    private long uid;
    private String code;
    private int accountType;
    private int propsId;
    private int sendType;
    private long toUserId;
    private int num;
    private int type;

    public SendPropTask(Handler handler, long uid, String code, int accountType, int propsId, int sendType,
            long toUserId, int num, int type) {
        this.handler = handler;
        this.uid = uid;
        this.code = code;
        this.accountType = accountType;
        this.propsId = propsId;
        this.sendType = sendType;
        this.toUserId = toUserId;
        this.num = num;
        this.type = type;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String url = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.sendGoodsPath,
                "?uid=" + this.uid + "&code=" + this.code + "&accounttype=" + this.accountType + "&propsid="
                        + this.propsId + "&sendtype=" + this.sendType + "&touid=" + this.toUserId + "&num="
                        + this.num + "&type=" + this.type);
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
        PropsEvent event = null;
        try {
            String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
            if ("00000:ok".equals(errorcode)) {
                // Built per answer with the same upper-camel-case policy as the bag, so PropsEvent
                // fields map the same way.
                Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
                event = gson.fromJson(jsonObject.getJSONObject("result").toString(), PropsEvent.class);
                // Set only after fromJson succeeds, so a malformed result keeps 10000 and leaves
                // event null.
                what = 1001;
            } else if (!"00000:failed".equals(errorcode)) {
                what = jsonObject.getInt("errorcode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        // Sent first on the same handler, so it is queued ahead of the count update that follows.
        if (event != null && event.eventType != 0) {
            this.handler.sendMessage(this.handler.obtainMessage(20238, event));
        }
        Message message = this.handler.obtainMessage();
        message.what = what;
        // Carries the requested prop id even on failure, so the handler knows which prop the reply
        // is for.
        message.arg1 = this.propsId;
        // 0 whenever no event was parsed, as on any error.
        message.arg2 = event == null ? 0 : event.state;
        this.handler.sendMessage(message);
    }
}
