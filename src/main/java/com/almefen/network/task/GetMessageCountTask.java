/*
 * Asks the server for a count tied to a weibo id, reads result.num from the reply, and posts it to
 * a Handler. The request runs in doInBackground. onPostExecute sends what 20039 with the count as
 * an Integer, or an error code with a count of 0.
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

public final class GetMessageCountTask extends AsyncTask<Object, Object, Object> {
    private Handler handler;
    private String weiboId;

    public GetMessageCountTask(Handler handler, String weiboId) {
        this.handler = handler;
        this.weiboId = weiboId;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String apiUrl = String.valueOf(ApiUrls.apiBase) + ApiUrls.getLeftFlowerCountPath;
        String param = "?weiboid=" + this.weiboId;
        String url = NetUtils.buildUrl(apiUrl, param);
        HttpRequest httpRequest = HttpRequest.create(url);
        return httpRequest.execute();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String responseString = (String) result;
        super.onPostExecute(responseString);
        if (!isCancelled()) {
            JSONObject jsonObject = NetUtils.parseJson(responseString);
            // num stays 0 on every failure path, so obj is never null.
            int num = 0;
            int code;
            try {
                String errorcode;
                if (jsonObject == null) {
                    errorcode = "00000:failed";
                } else {
                    errorcode = jsonObject.getString("errorcode");
                }
                if ("00000:ok".equals(errorcode)) {
                    // If result or num is missing, the JSONException is caught and code is set to
                    // 0. The handler then still sees 20039, with num 0.
                    num = jsonObject.getJSONObject("result").getInt("num");
                    code = 0;
                } else if ("00000:failed".equals(errorcode)) {
                    code = 10000;
                } else {
                    // Codes that cannot be read as an int fall back to 10000.
                    code = jsonObject.optInt("errorcode", 10000);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
                // code must be assigned here because Java requires it to be definitely assigned
                // before its use below.
                code = 0;
            }
            Message message = this.handler.obtainMessage();
            message.what = code == 0 ? 20039 : code;
            message.arg1 = 1;
            message.obj = Integer.valueOf(num);
            this.handler.sendMessage(message);
        }
    }
}
