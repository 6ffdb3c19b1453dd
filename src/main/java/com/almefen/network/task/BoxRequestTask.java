/*
 * Runs one GET to a caller-chosen path and query and posts a single message to the handler.
 * onPostExecute checks errorcode, then parse turns "result" into the object resultType asks for,
 * and the coin count is read from the same result object. Success uses okWhat with arg1 1 and the
 * coins in arg2, while failures keep obj null and arg2 0.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.model.BoxEarningsYestInfo;
import com.almefen.model.BoxInfo;
import com.almefen.model.BoxSettingsInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

/**
 * Calls one box endpoint (GET apiBase + path + query) for the box screens and replies with okWhat
 * and the parsed result, or with the error code (10000 for "00000:failed" or no answer). The
 * result is parsed as the screen's handler casts it: RESULT_BOX_LIST a list of BoxInfo,
 * RESULT_BOX one BoxInfo, RESULT_EARNINGS a list of BoxEarningsYestInfo, RESULT_SETTINGS a
 * BoxSettingsInfo. A reply's "coin" (coins left) goes in arg2.
 */
public final class BoxRequestTask extends AsyncTask<Object, Object, Object> {
    public static final int RESULT_BOX_LIST = 0;
    public static final int RESULT_BOX = 1;
    public static final int RESULT_EARNINGS = 2;
    public static final int RESULT_SETTINGS = 3;

    private Handler handler;
    private int okWhat;
    private String path;
    private String query;
    private int resultType;

    public BoxRequestTask(Handler handler, int okWhat, String path, String query, int resultType) {
        this.handler = handler;
        this.okWhat = okWhat;
        this.path = path;
        this.query = query;
        this.resultType = resultType;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // query is passed to buildUrl unchanged, so any encoding is left to the caller.
        HttpRequest request = HttpRequest.create(NetUtils.buildUrl(ApiUrls.apiBase + this.path, this.query));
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
        int coin = 0;
        Object obj = null;
        try {
            String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
            if ("00000:ok".equals(errorcode)) {
                // parse gets the raw value, which may be an array or an object, while coin comes
                // only from an object result; an array result leaves arg2 at 0.
                obj = parse(jsonObject.opt("result"));
                JSONObject resultObject = jsonObject.optJSONObject("result");
                if (resultObject != null) {
                    coin = resultObject.optInt("coin");
                }
                what = this.okWhat;
            } else if (!"00000:failed".equals(errorcode)) {
                what = jsonObject.getInt("errorcode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message message = this.handler.obtainMessage();
        message.what = what;
        message.arg1 = 1;
        message.arg2 = coin;
        message.obj = obj;
        this.handler.sendMessage(message);
    }

    private Object parse(Object result) {
        // Single-object types need a JSONObject result; anything else yields null, while what
        // still becomes okWhat.
        if (this.resultType == RESULT_BOX) {
            return result instanceof JSONObject ? new BoxInfo((JSONObject) result) : null;
        }
        if (this.resultType == RESULT_SETTINGS) {
            return result instanceof JSONObject ? new BoxSettingsInfo((JSONObject) result) : null;
        }
        // Every other resultType, including values outside the four constants, reads a list: the
        // result itself when it is an array, else its "list" array, else nothing.
        JSONArray array = result instanceof JSONArray ? (JSONArray) result
                : result instanceof JSONObject ? ((JSONObject) result).optJSONArray("list") : null;
        ArrayList<Object> list = new ArrayList<Object>();
        // A missing array gives an empty list, and non-object items are skipped. Example:
        // {"coin":5,"list":[{..},3,{..}]} with RESULT_EARNINGS gives two BoxEarningsYestInfo and
        // arg2 5.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(this.resultType == RESULT_EARNINGS ? new BoxEarningsYestInfo(item) : new BoxInfo(item));
            }
        }
        return list;
    }
}
