/*
 * Sends one score for a song on behalf of a user and reports the server's numeric result to a
 * Handler. There is no cache. onPostExecute reads errorcode and posts either 20014 with the result
 * value in obj, or the error code as what.
 */
package com.almefen.h.tasks;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作品点评
 */
public final class SongScoreTask extends AsyncTask<Object, String,Object> {

	private Handler handler;
	private String userId;
	private long songId;
	private int score;
	public SongScoreTask(Handler handler, String userId,long songId,int score) {
		this.handler = handler;
		this.userId=userId;
		this.songId=songId;
		this.score=score;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String requestUrl = NetUtils.buildUrl(String.valueOf(ApiUrls.apiBase) + ApiUrls.getWorkScoreRankPath,
				"?weiboid=" + userId+"&songid="+songId+"&score="+score);
		HttpRequest httpRequest = HttpRequest.create(requestUrl);
		String result = httpRequest.execute();
		return result;
	}
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (isCancelled()) {
			return;
		}
		JSONObject resultJSONObject = NetUtils.parseJson((String) result);
		int messageToSend = 0;
		double rtcoin=0;
		try {
			String errorcode;
			if(resultJSONObject==null){
				errorcode = "00000:failed";
			}else{
				// getString throws when errorcode is absent. The catch leaves messageToSend 0, so
				// what becomes 20014 with obj 0.0.
				errorcode=resultJSONObject.getString("errorcode");
			}
			if ("00000:ok".equals(errorcode)) {
				// optDouble gives NaN when result is missing or not numeric.
				rtcoin=resultJSONObject.optDouble("result");
			}
			else {
				if ("00000:failed".equals(errorcode)) {
					messageToSend = 10000;
				} else {
					messageToSend = resultJSONObject.optInt("errorcode", 10000);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Message msg = handler.obtainMessage();
		msg.what = messageToSend ==0 ? 20014 : messageToSend;
		msg.arg1 = 1;
		// rtcoin is boxed to a Double, and arg2 is not set here, unlike the other tasks.
		msg.obj=rtcoin;
		handler.sendMessage(msg);
	}
	
}
