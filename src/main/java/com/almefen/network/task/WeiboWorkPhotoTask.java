/*
 * Sends a weibo id, work id and photo id to the endpoint at ApiUrls.workPhotoDeletePath and
 * forwards the reply to the caller's Handler. The background step returns the raw response with no
 * timeout call and no empty check. Unless the task was cancelled, onPostExecute posts 20098 with
 * the integer "result" field as obj on success, or an error code with obj 0.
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

public final class WeiboWorkPhotoTask extends AsyncTask {
    private Handler handler;
    private String weiboId;
    private String photoId;
    private long workId;
    
    
    public WeiboWorkPhotoTask(Handler handler, String weiboId,
		String photoId,
		long workId) {
        this.handler = handler;
        this.weiboId = weiboId;
        this.photoId = photoId;
        this.workId = workId;
    }

    
	@Override
    protected final Object doInBackground(Object... params) {
    	String weiboId = this.weiboId;
    	String photoId = this.photoId;
    	long workId = this.workId;
        String urlString = ApiUrls.apiBase + ApiUrls.workPhotoDeletePath;
        // The query uses the mixed-case key "photoId" next to the lower-case weiboid and workid,
        // and none of the values is URL-encoded.
        String paramsString = "?weiboid=" + weiboId + "&workid=" + workId + "&photoId=" + photoId;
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
        	int errorCode = 0;
        	// optInt gives 0 when "result" is absent or not numeric, so obj is 0 in those cases
        	// and on every failure path.
        	int jsonResultInt = 0;
			try {
                String errorCodeString = (jsonObject == null) ? "00000:failed" : jsonObject
                        .getString("errorcode");
                if ("00000:ok".equals(errorCodeString)) {
                    jsonResultInt = jsonObject.optInt("result");
                } else if ("00000:failed".equals(errorCodeString)) {
                    errorCode = 10000;
                } else {
                    errorCode = jsonObject.getInt("errorcode");
                }
			} catch (JSONException e) {
				e.printStackTrace();
				errorCode = 10000;
			}
            Message message = handler.obtainMessage();
            message.what = (errorCode == 0) ? 20098 : errorCode;
            message.arg1 = 1;
            message.obj = jsonResultInt;
            handler.sendMessage(message);
        }
    }
}
