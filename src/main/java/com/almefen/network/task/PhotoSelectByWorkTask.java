/*
 * Loads the photos of one work and posts them as PhotoEntity objects to the Handler. The request,
 * the parsing and the message all happen inside loadPhotos on the AsyncTask background thread, so
 * the handler is messaged from there rather than from onPostExecute. The raw reply is returned
 * only to finish the AsyncTask.
 */
package com.almefen.network.task;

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
import voice.global.LogUtils;
import voice.entity.PhotoEntity;

/**
 * 根据作品Id查询照片列表.
 */
public final class PhotoSelectByWorkTask extends AsyncTask {
  private Handler handler;
	private long workId;// 作品ID.
	private String weiboId;

	public PhotoSelectByWorkTask(Handler handler,String weiboId,long workId) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.workId = workId;
	}

  @Override
  protected Object doInBackground(Object... params) {
	  // The returned text reaches onPostExecute, which does not use it.
	  return loadPhotos();
  }

	/**
	 * Returns the raw reply after the message has already been sent.
	 */
	private String loadPhotos() {
		int error = 0;
		String response = HttpRequest
				.create(
						NetUtils.buildUrl(ApiUrls.apiBase+ApiUrls.workPhotoSelectPath,
								"?weiboid=" + weiboId + "&workid=" + workId))
				.execute();
		// A reply that cannot be parsed gives a null jsonObject, which is handled as the failed
		// code below.
		JSONObject jsonObject = NetUtils.parseJson(response);
		LogUtils.logVerbose("PhotoSelectByWorkTask", "jsonObject:"+jsonObject);	
		ArrayList<PhotoEntity> photos = new ArrayList<PhotoEntity>();
		try {
			String errorcode = jsonObject == null ? "00000:failed"
					: jsonObject.getString("errorcode");
			if ("00000:ok".equals(errorcode)) {
				JSONArray jsonArray = jsonObject.getJSONArray("result");
				int size = jsonArray.length();
				for (int i = 0; i < size; i++) {
					PhotoEntity userinfo = new PhotoEntity(jsonArray.getJSONObject(i));
					photos.add(userinfo);
				}
			} else if ("00000:failed".equals(errorcode)) {
				error = 10000;
			} else {
				// Any other errorcode is read back as an int; one that is not a number gives 10000.
				error = jsonObject.optInt("errorcode", 10000);
			}
		} catch (JSONException e) {
			// A JSONException keeps error at 0, so 20096 is posted with the photos parsed before
			// the throw.
			e.printStackTrace();
		}
		Message message = handler.obtainMessage();
		// On success obj holds every photo in the result array; on an error code it is an empty
		// list.
		message.what = error == 0 ? 20096 : error;
		message.arg1 = 1;
		message.obj = photos;
		handler.sendMessage(message);
		return response;
	}

  @Override
  protected void onPostExecute(Object result) {
    super.onPostExecute((String) result);
    if (!isCancelled()) {}
  }   
}
