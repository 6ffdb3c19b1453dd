/*
 * Sends a cancel-follow request for followuid on behalf of weiboId and tells the Handler the
 * outcome. doInBackground only makes the HTTP call. onPostExecute reads errorcode and the numeric
 * result, then posts one message whose obj is followuid, so the receiver knows which user changed.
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
 * Stops following a user (FollowUserTask2 follows) and reports the outcome to the handler.
 */
public final class FollowUserTask extends AsyncTask {
	private Handler handler;
	private String weiboId;
	private String followuid;
	public FollowUserTask(Handler handler, String weiboId, String followuid) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.followuid = followuid;
	}

  @Override
  protected Object doInBackground(Object... params) {
	    String response = HttpRequest
	        .create(
	            NetUtils.buildUrl(ApiUrls.apiBase+ApiUrls.cancelFollowUserPath, "?weiboid="
	                + weiboId + "&followuid=" + followuid)).execute();
	    return response;
	  }

	  @Override
	  protected void onPostExecute(Object result) {
	    super.onPostExecute((String) result);
	     if (isCancelled()) {
	        return;
	     }
	     String response =(String) result;
	     // A null response posts nothing, so in that case the handler gets no reply at all.
	     if (response != null) {
		     JSONObject jsonObject = NetUtils.parseJson(response);
		     int error = 0;
		     try {
		       String errorcode = jsonObject == null ? "00000:failed" : jsonObject
		           .getString("errorcode");
		       if ("00000:ok".equals(errorcode)) {
		         int count = jsonObject.getInt("result");
		         // result is read as a count: for example, 1 gives error 0 and message 20044,
		         // while 0 gives error 10000.
		         error = count > 0 ? 0 : 10000;		       
		       } else if ("00000:failed".equals(errorcode)) {
		         error = 10000;
		       } else {
		         error = jsonObject.optInt("errorcode", 10000);
		       }
		     } catch (JSONException e) {
		       // A throw keeps error at 0 when errorcode or result is missing, so the success code
		       // 20044 is posted.
		       e.printStackTrace();
		     }
		     Message message = handler.obtainMessage();
		     message.what = error == 0 ? 20044 : error;
		     message.arg1 = 1;
		     message.obj = followuid;
		     handler.sendMessage(message);
	     }
	  }
}
