/*
 * Loads one page of a rank list for an activity and posts it as a list of KtvUser or WorkInfo
 * beans, chosen by the type given to the constructor. doInBackground only builds the URL and runs
 * the request. onPostExecute maps each entry of "result" to a bean and sends code 20022, with the
 * type in arg2. No cache is read or written.
 */
package com.almefen.network.task2;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

import voice.entity.KtvUser;
import voice.entity.WorkInfo;
import voice.global.LogUtils;

public final class GetRankContentTask extends AsyncTask<Object, String, Object>{
	
	private Handler handler;
	private String weiboId;
	private String activityId;
	private int type;
	private int begin;
	private int num;
	
	public GetRankContentTask(Handler handler, String weiboId, String activityId, int type, int begin) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.activityId = activityId;
		this.type = type;
		this.begin = begin;
		this.num = 20;
	}
	
	/**
	 * type picks the bean: 0 and 2 build KtvUser, and 1 builds WorkInfo. Any other value sends the
	 * success code with an empty list.
	 */
	private final int TYPE_USER = 0, TYPE_WORK = 1, TYPE_MIXED = 2;
	
	@Override
	protected Object doInBackground(Object... params) {
		String url = new StringBuilder(String.valueOf(ApiUrls.apiBase))
				.append(ApiUrls.getRankContentPath).toString();
			String args = new StringBuilder("?").append("weiboid=")
				.append(weiboId).append("&activityid=").append(activityId).append("&begin=").append(begin).append("&num=").append(num).toString();
			
			HttpRequest httpRequest = HttpRequest.create(NetUtils.buildUrl(url, args));
			
			return httpRequest.execute();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute((String)result);
		if(isCancelled()) {
			return;
		}
		
		JSONObject jsonObject = NetUtils.parseJson((String)result);
		
		LogUtils.logVerbose("GetRankContentTask", "jsonObject-->"+jsonObject);
		
		ArrayList<Object> objs = new ArrayList<Object>();
	
		int errorCode = 0;
		try {
			// A null parse result counts as "00000:failed" and yields 10000. Any other unknown
			// flag goes through optInt, so "20101" gives 20101 and a non-numeric flag gives 10000.
			String flag = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
			if ("00000:ok".equals(flag)) {
				JSONArray array = (JSONArray)jsonObject.getJSONArray("result");
				int length = array.length();
				if(TYPE_USER == type || TYPE_MIXED == type) {
					for(int i = 0;i<length;i++){
						KtvUser bean = new KtvUser(array.getJSONObject(i));
						objs.add(bean);
					}	
				} else if(TYPE_WORK == type) {
					for(int i = 0;i<length;i++){
						WorkInfo bean = new WorkInfo(array.getJSONObject(i));
						objs.add(bean);
					}	
				}
				
			} else if ("00000:failed".equals(flag)) {
				errorCode = 10000;
			} else {
				errorCode = jsonObject.optInt("errorcode", 10000);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// obj is a list of Object, so a receiver has to read arg2 to know which bean type it
		// holds. On error, what is the error code and the list is empty or partial.
		Message msg = handler.obtainMessage();
		msg.what = errorCode == 0 ? 20022
				: errorCode;
		msg.arg1 = 1;
		msg.arg2 = type;
		msg.obj = objs;
		handler.sendMessage(msg);
	}

}
