/*
 * Sends a weibo id and device id to the endpoint at ApiUrls.logoutPath and reports the reply to
 * the caller's Handler. doInBackground only performs the request, with no timeout call and no
 * empty-response check, and returns the raw text. Unless the task was cancelled, onPostExecute
 * posts 20026 with obj 0 on success, or an error code otherwise.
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

public final class WeiboBindTask extends AsyncTask {
	private Handler handler;
	private String weiboId;
	private String deviceId;

	public WeiboBindTask(Handler handler, String weiboId, String deviceId) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.deviceId = deviceId;
	}
	
	@Override
    protected final Object doInBackground(Object... params) {
    	String weiboId = this.weiboId;
    	String deviceId = this.deviceId;
        String urlString = ApiUrls.apiBase + ApiUrls.logoutPath;
        // Neither value is URL-encoded.
        String paramsString = "?weiboid=" + weiboId + "&deviceid=" + deviceId;
        HttpRequest httpRequest = HttpRequest.create(NetUtils.buildUrl(urlString, paramsString));
        String result = httpRequest.execute();
        return result;
    }
	
    @Override
    protected final void onPostExecute(Object result) {
        String jsonResult = (String) result;
        super.onPostExecute(jsonResult);
        if (!isCancelled()) {
        	JSONObject jsonObject = NetUtils.parseJson(jsonResult);
        	// Starts at 0, so any reply marked "00000:ok" is treated as success whatever its
        	// result field holds. A JSONException, such as one from a non-numeric errorcode, turns
        	// into 10000.
        	int errorCode = 0;
			try {
                String errorCodeString = (jsonObject == null) ? "00000:failed" : jsonObject.getString("errorcode");
                if (!"00000:ok".equals(errorCodeString)) {
                    if ("00000:failed".equals(errorCodeString)) {
                        errorCode = 10000;
                    } else {
                        errorCode = jsonObject.getInt("errorcode");
                    }
                }
			} catch (JSONException e) {
				e.printStackTrace();
				errorCode = 10000;
			}
            Message message = handler.obtainMessage();
            message.what = (errorCode == 0) ? 20026 : errorCode;
            message.arg1 = 1;
            message.obj = 0;
            handler.sendMessage(message);
        }
    }
    
}
