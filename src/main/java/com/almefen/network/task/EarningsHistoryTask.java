/*
 * Requests one page of income records for a box and posts them as a RoomInfo built from the
 * reply's result object. The page number goes into begin, and the page size is fixed at 20.
 * Failures keep obj null, and arg1 is 1 either way.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.model.RoomInfo;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

/**
 * Loads one page (20 records) of a box's income records: 20178 with the RoomInfo, otherwise the
 * error code (10000 for "00000:failed").
 */
public final class EarningsHistoryTask extends AsyncTask<Object, Object, Object> {
    private long uid;
    private long roomId;
    private int page;
    private Handler handler;

    public EarningsHistoryTask(long uid, long roomId, int page, Handler handler) {
        this.uid = uid;
        this.roomId = roomId;
        this.page = page;
        this.handler = handler;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // page is sent as begin with no conversion.
        String url = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.roomIncomeRecordPath,
                "?uid=" + this.uid + "&roomid=" + this.roomId + "&begin=" + this.page + "&num=20");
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
        // 10000 also covers an unparsable reply, which is read as "00000:failed".
        int what = 10000;
        RoomInfo roomInfo = null;
        try {
            String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
            if ("00000:ok".equals(errorcode)) {
                // getJSONObject needs result to be an object; a missing or non-object result
                // throws, leaving 10000 and a null roomInfo.
                roomInfo = new RoomInfo(jsonObject.getJSONObject("result"));
                what = 20178;
            } else if (!"00000:failed".equals(errorcode)) {
                // A numeric code such as "20011" becomes what; a non-numeric one throws and keeps
                // 10000.
                what = jsonObject.getInt("errorcode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message message = this.handler.obtainMessage();
        message.what = what;
        message.arg1 = 1;
        message.obj = roomInfo;
        this.handler.sendMessage(message);
    }
}
