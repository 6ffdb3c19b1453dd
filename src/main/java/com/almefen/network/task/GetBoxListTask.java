/*
 * Fetches one page of received gift records for a user on a background thread and delivers them to
 * a Handler. doInBackground builds the query from uid, begin and a fixed page size and returns the
 * raw response. onPostExecute runs on the UI thread, parses that response into GiftRecord objects
 * and sends one message: what is 20117 on success or an error code otherwise. The handler, uid and
 * offset are fixed at construction, so each instance serves a single request.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.model.GiftRecord;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

public final class GetBoxListTask extends AsyncTask<Object, Object, Object> {
    private Handler handler;
    private long uid;
    private int begin;
    private int pageSize;

    public GetBoxListTask(Handler handler, long uid, int begin) {
        this.handler = handler;
        this.uid = uid;
        this.begin = begin;
        // Page size cannot be configured; every request asks for 20 records.
        this.pageSize = 20;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String apiUrl = String.valueOf(ApiUrls.apiBase) + ApiUrls.receivedGiftRecordPath;
        // With uid 42 and begin 0 the query becomes ?uid=42&begin=0&num=20.
        String param = "?uid=" + this.uid + "&begin=" + this.begin + "&num=" + this.pageSize;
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
            List<GiftRecord> giftRecords = new ArrayList<>();
            // 1 marks success, anything else is the error code sent to the handler
            int status = 0;
            try {
                String errorcode;
                // A response that did not parse takes the same path as the server's explicit
                // failure string, so both map to status 10000.
                if (jsonObject == null) {
                    errorcode = "00000:failed";
                } else {
                    errorcode = jsonObject.getString("errorcode");
                }
                if ("00000:ok".equals(errorcode)) {
                    status = 1;
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    int count = jsonArray.length();
                    for (int index = 0; index < count; index++) {
                        giftRecords.add(new GiftRecord(jsonArray.getJSONObject(index)));
                    }
                } else if ("00000:failed".equals(errorcode)) {
                    status = 10000;
                } else {
                    // Other codes are read back as an int; if that read throws, status stays 0 and
                    // is sent as what 0.
                    status = jsonObject.getInt("errorcode");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            Message message = this.handler.obtainMessage();
            message.what = status == 1 ? 20117 : status;
            message.arg1 = 1;
            // obj is never null; the list holds records only when the success branch ran.
            message.obj = giftRecords;
            this.handler.sendMessage(message);
        }
    }
}
