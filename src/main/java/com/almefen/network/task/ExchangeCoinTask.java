/*
 * Sends the flower count to the verifyExchangeCoinPath endpoint with the user's code and account
 * type, then posts one message. The message is obtained before parsing and filled in place, so
 * failures leave arg1, arg2 and obj at their defaults of 0, 0 and null. On success obj carries the
 * flower count that was sent, next to the server's counts in arg1 and arg2.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import java.net.URLEncoder;
import org.json.JSONException;
import org.json.JSONObject;
import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

/**
 * Exchanges flowers for coins (verifyExchangeCoinPath); a count of 0 only reads the user's flowers
 * and coins. Posts 20280 with arg1 the flowers left and arg2 the coins, or the error code.
 */
public final class ExchangeCoinTask extends AsyncTask<Object, Object, Object> {
    private Handler handler;
    private long uid;
    private String code;
    private int accountType;
    private int flower;

    public ExchangeCoinTask(Handler handler, long uid, String code, int accountType, int flower) {
        this.handler = handler;
        this.uid = uid;
        this.code = code;
        this.accountType = accountType;
        this.flower = flower;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // code is URL-encoded with the one-argument URLEncoder.encode, and String.valueOf turns a
        // null code into "null" instead of throwing.
        String url = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.verifyExchangeCoinPath,
                "?uid=" + this.uid + "&code=" + URLEncoder.encode(String.valueOf(this.code)) + "&accounttype="
                        + this.accountType + "&flower=" + this.flower);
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
        Message message = this.handler.obtainMessage();
        message.what = 10000;
        try {
            String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
            if ("00000:ok".equals(errorcode)) {
                // result must be an object: a missing one throws before what changes, so the
                // handler gets 10000.
                JSONObject data = jsonObject.getJSONObject("result");
                message.what = 20280;
                message.arg1 = data.optInt("flower");
                // Missing counts read as 0 through optInt.
                message.arg2 = data.optInt("coin");
                message.obj = Integer.valueOf(this.flower);
            } else if (!"00000:failed".equals(errorcode)) {
                message.what = jsonObject.getInt("errorcode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.handler.sendMessage(message);
    }
}
