/*
 * Asks the user-info endpoint about getuid on behalf of uid, with a 20-second timeout. On the main
 * thread it posts one Message with arg1 1 and the photo URL as obj. obj stays null on every
 * failure path, so only 20028 carries a value.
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
 * Fetches the user's current head photo: 20028 with its URL, otherwise the error code (10000
 * for "00000:failed").
 */
public final class UploadHeadTask extends AsyncTask<Object, Object, Object> {
    private Handler handler;
    private String uid;
    private String getuid;

    public UploadHeadTask(Handler handler, String uid, String getuid) {
        this.handler = handler;
        this.uid = uid;
        this.getuid = getuid;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String url = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.getUserBaseInfoPath,
                "?uid=" + this.uid + "&getuid=" + this.getuid);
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
        // 10000 covers a null parse, "00000:failed" and a JSONException while reading the code or
        // the result object.
        int what = 10000;
        Object obj = null;
        try {
            String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
            if ("00000:ok".equals(errorcode)) {
                // optString gives "" when headphoto is missing, so an ok answer without a photo
                // passes "" to cleanText and still posts 20028. A missing result object throws and
                // leaves 10000.
                obj = NetUtils.cleanText(jsonObject.getJSONObject("result").optString("headphoto"));
                what = 20028;
            } else if (!"00000:failed".equals(errorcode)) {
                // Any other code string must read as an int, so "10403" posts 10403; a non-numeric
                // string throws and leaves 10000.
                what = jsonObject.getInt("errorcode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message message = this.handler.obtainMessage();
        message.what = what;
        message.arg1 = 1;
        message.obj = obj;
        this.handler.sendMessage(message);
    }
}
