/*
 * Loads the detail of one message, identified by uid and mid, and posts it to a Handler.
 * doInBackground issues a GET with its own timeout and returns the body. onPostExecute parses the
 * body into a Message2 and sends what 20141 on success or an error code otherwise. Results equal
 * to the IS_READ_CACHE marker are skipped without a message.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.model.Message2;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;
import voice.global.LogUtils;

public final class GetDetailedMessageTask extends AsyncTask<Object, Object, Object> {
    private boolean cacheEnabled = true;
    private String cachedResult = null;
    private Handler handler;
    private int mid;
    private long uid;

    public GetDetailedMessageTask(Handler handler, long uid, int mid) {
        this.handler = handler;
        this.mid = mid;
        this.uid = uid;
    }

    @Override
    protected final Object doInBackground(Object... p) {
        String apiUrl = String.valueOf(ApiUrls.apiBase) + ApiUrls.messageDetailPath;
        String param = "?uid=" + this.uid + "&mid=" + this.mid;
        LogUtils.logVerbose("detailedMessage:-->", apiUrl);
        HttpRequest httpRequest = HttpRequest.create(NetUtils.buildUrl(apiUrl, param));
        // Unlike the list tasks, this request sets its own timeout of 20000.
        httpRequest.setTimeout(20000);
        return httpRequest.execute();
    }

    @Override
    protected final void onPostExecute(Object res) {
        String result = (String) res;
        super.onPostExecute(result);
        if (!isCancelled() && !"IS_READ_CACHE".equals(result)) {
            JSONObject jsonObject = NetUtils.parseJson(result);
            // An empty Message2 is the fallback, so the handler receives a non-null object even
            // when the request fails.
            Message2 message2 = new Message2();
            // 1 marks success, anything else is the error code sent to the handler
            int status = 0;
            try {
                // A null parse result takes the same path as the server's failure string and
                // yields 10000.
                String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
                if ("00000:ok".equals(errorcode)) {
                    status = 1;
                    JSONObject jsonresult = jsonObject.getJSONObject("result");
                    message2 = new Message2(jsonresult.getJSONObject("detailmsg"));
                } else if ("00000:failed".equals(errorcode)) {
                    status = 10000;
                } else {
                    status = jsonObject.getInt("errorcode");
                }
            } catch (Exception e1) {
            }
            // Every exception is swallowed and status keeps whatever was set before it. If result
            // or detailmsg is missing after status became 1, the handler still gets 20141, with
            // the empty Message2.
            Message message = this.handler.obtainMessage();
            message.what = status == 1 ? 20141 : status;
            message.arg1 = 1;
            message.obj = message2;
            this.handler.sendMessage(message);
        }
    }
}
