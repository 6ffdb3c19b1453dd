/*
 * Fetches a statistic for photoId within work workId and posts it to the Handler. doInBackground
 * sends weiboId, photoId and workid in the query. onPostExecute reads the integer result on
 * "00000:ok" and sends what 20095 with the count in obj, or the error number with a count of 0.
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

public final class WorkPhotoStatTask extends AsyncTask {
  private Handler handler;
  private String photoId;
  private long workId;
  private String weiboId;
  
  public WorkPhotoStatTask(Handler handler, String weiboId, String photoId,long workId) {
    this.handler = handler;
    this.weiboId = weiboId;
    this.photoId = photoId;
    this.workId = workId;
  }

  @Override
  protected Object doInBackground(Object... params) {
	  
    String response = HttpRequest
        .create(
            NetUtils.buildUrl(ApiUrls.apiBase+ApiUrls.workPhotoStatPath,
                "?weiboid=" + weiboId + "&photoId=" + photoId +"&workid="+workId)).execute();

    return response;
  }

  @Override
  protected void onPostExecute(Object result) {
    super.onPostExecute((String) result);
     if (isCancelled()) {
        return;
     }
     
     String response = (String) result;
     // A reply that cannot be parsed gives a null jsonObject, which is treated as the failed code.
     JSONObject jsonObject = NetUtils.parseJson(response);
     int error = 0;
     int count = 0;
     try{
       String errorcode = jsonObject==null ? "00000:failed" : jsonObject.getString("errorcode");
       if("00000:ok".equals(errorcode)){
         // getInt throws when result is missing or not a number, and the catch reports that as
         // 10000.
         count = jsonObject.getInt("result");
       }else if("00000:failed".equals(errorcode)){
         error = 10000;
       }else{
         // A code that is not numeric falls back to 10000 instead of throwing.
         error = jsonObject.optInt("errorcode", 10000);
       }
     }catch(JSONException e){
       e.printStackTrace();
       error = 10000;
     }

     Message message = handler.obtainMessage();
     // arg1 is 1 as in the other tasks here; only obj differs, holding the count as an Integer.
     message.what = error == 0 ? 20095 : error;
     message.arg1 = 1;
     message.obj = count;
     handler.sendMessage(message);
  }      
}
