/*
 * Sends a phone number and tag to the SMS-code endpoint and reports only failures to the Handler.
 * doInBackground builds the URL and makes the call with a 20000 timeout. onPostExecute parses the
 * reply; when it is not "00000:ok" and the task was not cancelled, it sends an empty message whose
 * what is the code.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

/**
 * 设置用户手机号的短信标签.
 */
public final class SmsTagTask extends AsyncTask {
    private Handler handler;
    private String phoneNum;    //用户的手机号.
    private int tag;
    
    
	public SmsTagTask(Handler handler, String phone, int tag) {
		this.handler = handler;
		this.phoneNum = phone;
		this.tag = tag;
	}

  @Override
  protected Object doInBackground(Object... params) {
	  Log.d("zq","aaaaaa start");
      
      String url = NetUtils.buildUrl(ApiUrls.apiBase+ApiUrls.sendSmsCodePath,
    	  "?phoneNum="+phoneNum+ "&tag=" +tag);
       Log.d("zq","the url is " +url);
      HttpRequest request = HttpRequest.create(url);
      request.setTimeout(20000);
      String response = request.execute();
      
      return response;
  }

  @Override
  protected void onPostExecute(Object result) {
    super.onPostExecute((String) result);
     String response = (String) result;
     Log.d("zq","the result is " +response);
     JSONObject jsonObject = NetUtils.parseJson(response);
     Log.d("zq","the result is " +jsonObject);
     // A send that failed reaches the handler: the server's code, or 14003 (not sent).
     String errorcode = jsonObject == null ? "00000:failed" : jsonObject.optString("errorcode");
     // Success posts nothing, so a caller sees silence when the code was sent.
     if (!isCancelled() && !"00000:ok".equals(errorcode)) {
       // A code made only of digits is sent as its number, so "20001" gives 20001; "00000:failed"
       // and any code with a colon give 14003.
       handler.sendEmptyMessage(errorcode.matches("\\d+") ? Integer.parseInt(errorcode) : 14003);
     }
  }      
}
