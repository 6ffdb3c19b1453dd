/*
 * Uploads an image as a multipart request along with a weibo id, a name and a cover-type code,
 * then reports the stored photo's URL and id to the caller's Handler. doInBackground builds the
 * query, attaches imageData as the "imagedata" file part, and registers
 * PhotoUploadProgressListener, which routes progress back through publishUploadProgress; it
 * returns the raw response string. Unless the task was cancelled, onPostExecute parses that string
 * and posts one message: 20028 with the photo id in arg2 and the URL in obj on success, or an
 * error code otherwise.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.FloatProgressListener;
import com.almefen.http.HttpRequest;
import com.almefen.http.RequestMethod;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;
import voice.global.LogUtils;

public final class PhotoUploadTask extends AsyncTask {
	
	public Handler handler;
	
	public String weiboId;
	
	public String name;
	
	public String imageData;
	
	public PhotoUploadType initType;
	
	public long initData;
	
	public PhotoUploadTask(Handler handler, String weiboId, String name,
			String imageData, PhotoUploadType initType, long initData) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.name = name;
		this.imageData = imageData;
		this.initType = initType;
		this.initData = initData;
	}

	@SuppressWarnings("deprecation")
    @Override
    protected final Object doInBackground(Object... params) {
        String weiboId = this.weiboId;
        String name = this.name;
        PhotoUploadType initType = this.initType;
        long initData = this.initData;
        // Only name is URL-encoded; weiboId goes into the query as given.
        String uidString = URLEncoder.encode(name);
        // 此为真正发图片
        String urlString = ApiUrls.apiBase + ApiUrls.photoUploadPath;
        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder.append("?weiboid=").append(weiboId);
        paramBuilder.append("&name=").append(uidString);
        paramBuilder.append("&initType=");
        // initType maps to the server code as follows: SetCover gives 1, SetHeadCover 2 and
        // SetWorkCover 3. Every other value, such as SetNothing or Room, gives -1.
        int type = -1;
        if (initType == PhotoUploadType.NewUploadPhotoTypeSetCover) {
	        type = 1;
        } else if (initType == PhotoUploadType.NewUploadPhotoTypeSetHeadCover) {
	        type = 2;
        } else if (initType == PhotoUploadType.NewUploadPhotoTypeSetWorkCover) {
	        type = 3;
        }
        paramBuilder.append(type).append("&initData=").append(initData);
        HttpRequest httpRequest = HttpRequest.create(NetUtils.buildUrl(
                urlString, paramBuilder.toString()));
        httpRequest.setMethod(RequestMethod.RequestMethodTypeMultipart);
        httpRequest.setTimeout(20000);
        httpRequest.addFile(this.imageData, "imagedata");
        FloatProgressListener listener = new PhotoUploadProgressListener(this);
        httpRequest.setProgressListener(listener);  
        return httpRequest.execute();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String jsonResult = (String) result;
        super.onPostExecute(jsonResult);
        if (!isCancelled()) {
            JSONObject jsonObject = NetUtils.parseJson(jsonResult);
            // Starts at 0, so a reply marked "00000:ok" counts as success. Both failure branches
            // fall back to 20204; for example, an errorcode with no integer value gives 20204
            // through optInt.
            int errorCode = 0;
            String url = "";
            int photoId = 0;
            try {
                LogUtils.logDebug("sunnyfox", "jsonResult: "
                        + ((jsonObject == null) ? "null" : jsonObject
                                .toString()));
                String errorCodeString = (jsonObject == null) ? "00000:failed"
                        : jsonObject.getString("errorcode");
                if ("00000:ok".equals(errorCodeString)) {
                    JSONObject urlJson = jsonObject
                            .getJSONObject("result");
                    url = urlJson.optString("url");
                    // The raw "url" field goes through NetUtils.resolveUrl before it is sent as
                    // message.obj.
                    url = NetUtils.resolveUrl(url);
                    photoId = urlJson.optInt("photoid");
                } else if ("00000:failed".equals(errorCodeString)) {
                    errorCode = 20204;
                } else {
                    errorCode = jsonObject.optInt("errorcode", 20204);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Message message = null;
            message = handler.obtainMessage();
            message.what = (errorCode == 0) ? 20028 : errorCode;
            message.arg1 = 1;
            message.arg2 = photoId;
            message.obj = url;
            handler.sendMessage(message);
        }
    }
    
    @Override
    protected final void onProgressUpdate(Object... progress) {
        // The cast holds because publishUploadProgress passes its Float[] straight to
        // publishProgress, and AsyncTask hands that same array to this method on the main thread.
        super.onProgressUpdate((Float[]) progress);
    }

    // AsyncTask.publishProgress 为 protected，供上传进度监听调用
    final void publishUploadProgress(Float[] progress) {
        publishProgress((Object[]) progress);
    }
}
