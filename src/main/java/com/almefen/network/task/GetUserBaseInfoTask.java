/*
 * Sends a uid, a location-enabled flag and a URL-encoded location string to the endpoint at
 * ApiUrls.modifyLocationPath, then reports the server's reply to the caller's Handler. The
 * background step posts 20179 and returns null when the response is empty or the task was
 * cancelled. Otherwise onPostExecute parses the JSON and posts one message: 20183 on success with
 * the integer "result" field in obj, or an error code.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;
import voice.global.LogUtils;

public final class GetUserBaseInfoTask extends AsyncTask {
    /**
     * 回调的handler.
     */
    private Handler handler;
    
    private long uid;

    private int enableLocation;

    /**
     * Defaults to the empty string and is replaced only by a non-null argument, so
     * URLEncoder.encode in doInBackground always receives a string.
     */
    private String location = "";
    
    public GetUserBaseInfoTask(Handler handler, long uid, int enableLocation,
            String location) {
        this.handler = handler;
        this.uid = uid;
        this.enableLocation = enableLocation;
        if (null != location) {
            this.location = location;
        }
    }
    
    @Override
    protected final Object doInBackground(Object... params) {
        long uid = this.uid;
        int enableLocation = this.enableLocation;
        String location = this.location;
        String urlString = ApiUrls.apiBase + ApiUrls.modifyLocationPath;
        String paramsString = "?uid=" + uid 
        		+ "&enableLocation=" + enableLocation
        		+ "&location=" + URLEncoder.encode(location);
        HttpRequest httpRequest = HttpRequest.create(NetUtils.buildUrl(
                urlString, paramsString));
        httpRequest.setTimeout(20000);
        String result = httpRequest.execute();
        if (isCancelled() || handler == null || TextUtils.isEmpty(result)) {
            handler.sendEmptyMessage(20179);
            result = null;
        }
        return result;
    }

    @Override
    protected final void onPostExecute(Object result) {
        String jsonResult = (String) result;
        super.onPostExecute(jsonResult);
        if (!isCancelled()) {
            JSONObject jsonObject = NetUtils.parseJson(jsonResult);
            LogUtils.logVerbose("GetUserBaseInfoTask", "jsonObject-->" + jsonObject);
            // Stays 0 (success) unless the reply carries the failed marker, carries another
            // errorcode, or fails to parse. For example, a reply {"errorcode":"00000:ok"} with no
            // result field gives what 20183 and obj 0, because optInt falls back to 0.
            int errorCode = 0;
            int jsonResultInt = 0;
            try {
                String errorCodeString = (jsonObject == null) ? "00000:failed"
                        : jsonObject.getString("errorcode");
                if ("00000:ok".equals(errorCodeString)) {
                    jsonResultInt = jsonObject.optInt("result");
                } else if ("00000:failed".equals(errorCodeString)) {
                    errorCode = 10000;
                } else {
                    // Other errorcode values are read as integers and used directly as
                    // message.what. A non-numeric value throws, and the catch turns it into 10000.
                    errorCode = jsonObject.getInt("errorcode");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                errorCode = 10000;
            }
            Message message = handler.obtainMessage();
            message.what = (errorCode == 0) ? 20183 : errorCode;
            message.arg1 = 1;
		    message.obj = jsonResultInt;
            handler.sendMessage(message);
        }
    }
}
