/*
 * Fetches a user's photo list for a weibo id and target uid, and posts the outcome to the given
 * Handler directly from the background thread, with no onPostExecute step. Cancellation or a null
 * Handler ends the task without any message, and a null response posts 10004. A successful reply
 * posts 20100 with an ArrayList of PhotoEntity as obj; any other reply posts an error code as an
 * empty message.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;
import com.almefen.http.HttpRequest;
import voice.entity.PhotoEntity;

public final class UserListTask extends AsyncTask {

    private Handler mHandler;
    private String weiboId;
    private String targetUid;
    
    public UserListTask(Handler handler, String weiboId, String targetUid) {
            this.mHandler = handler; 
            this.weiboId = weiboId;
            this.targetUid = targetUid;
    }

    /**
     * Always returns null; its results travel only through mHandler messages.
     */
    private Void loadUserList() {

				// Used when the reply is the failed marker or when parsing throws. For example, an
				// "00000:ok" reply whose result is not an array ends in the catch and posts 10000.
				int errorCode = 10000;
	        	String weiboId = this.weiboId;
	        	String targetUid = this.targetUid;
                String urlString = ApiUrls.apiBase + ApiUrls.userPhotoSelectPath;
                String paramsString = "?weiboid=" + weiboId
                        + "&getuid=" + targetUid;
                // No setTimeout call is made, so the HttpRequest default timeout applies.
                HttpRequest httpRequest = HttpRequest.create(NetUtils.buildUrl(
                        urlString, paramsString));
                String jsonResult = httpRequest.execute();

                if (isCancelled() || mHandler == null) {
                	return null;
                }

                if (jsonResult == null) {
                    mHandler.sendEmptyMessage(10004);
                } else {
                    JSONObject jsonObject = NetUtils.parseJson(jsonResult);
                    try {
                        String errorCodeString = (jsonObject == null) ? "00000:failed" : jsonObject
                                .getString("errorcode");
                        if ("00000:ok".equals(errorCodeString)) {
                            JSONArray jArray = jsonObject
                                    .getJSONArray("result");
                            int length = jArray.length();
                            ArrayList<PhotoEntity> alist = new ArrayList<PhotoEntity>();
                            // Entries are converted in server order. A single entry that throws
                            // drops the whole list, and the error code is posted instead.
                            for(int i = 0; i < length; i ++) {
                                PhotoEntity pe = new PhotoEntity(jArray.getJSONObject(i));
                                alist.add(pe);
                            }
                            mHandler.sendMessage(mHandler.obtainMessage(20100, alist));
                            return null;
                        } else if ("00000:failed".equals(errorCodeString)) {
                            errorCode = 10000;
                        } else {
                            errorCode = jsonObject.getInt("errorcode");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mHandler.sendEmptyMessage(errorCode);
                }
        return null;
    }
    
    @Override
    protected final Object doInBackground(Object... params) {
    		return loadUserList();
    }
    
}
