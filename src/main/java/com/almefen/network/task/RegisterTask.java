/*
 * Registers a new account by sending name, encoded password, nickname, verify code, device id,
 * gender, vid and invite code as query parameters, then reports the new user id to the Handler.
 * doInBackground itself posts 20179 and returns null when the task is cancelled or the reply is
 * empty. Otherwise onPostExecute reads the integer result as the uid. Any non-zero uid is reported
 * as success, whatever errorcode says.
 */
package com.almefen.network.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import voice.global.PasswordEncoder;
import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;
import voice.global.LogUtils;

/**
 * 微博注册接口
 */
public final class RegisterTask extends AsyncTask {
    private Handler handler;
    private String name;
    private String password;
    private String nickname;
    private String verifyCode;
    private String deviceId;
    private int    gender;
    private int    vid;
    private int    inviteCode = 0;
    private Context context = null;
    
	public RegisterTask(Context c, Handler handler, String name, String password, String nickname, String vcode, String deviceid, int gender, int vid, int inviteCode) {
		this.context = c;
		this.handler = handler;
		this.name = name;
		this.password = password;
		this.nickname = nickname;
		this.verifyCode = vcode;
		this.deviceId = deviceid;
		this.gender = gender;
		this.vid = vid;
		// This replaces the field's default of 0 on every construction.
		this.inviteCode = inviteCode;
	}

  @Override
  protected Object doInBackground(Object... params) {
    String url = ApiUrls.apiBase+ApiUrls.registPath;
    // name and nickname are URL-encoded and the password passes through PasswordEncoder; the
    // remaining values are appended unchanged.
    String query = "?name=" + URLEncoder.encode(name) + "&pwd=" + PasswordEncoder.encode(password) 
    	+ "&nickname=" + URLEncoder.encode(nickname) + "&vcode=" + verifyCode + "&vid=" + vid + "&gender=" + gender 
    	+ "&deviceid=" + deviceId + "&invitecode=" + inviteCode;

    // 参数中含有密码，日志只记录接口地址
    LogUtils.logVerbose("happychang", "RegisterTask.url-->"+ url);
    
    HttpRequest request = HttpRequest.create(NetUtils.buildUrl(url, query));
    request.setTimeout(
    		20000);
    String response = request.execute();
    if (isCancelled() || TextUtils.isEmpty(response)) {
  	  // Returning null after this still lets onPostExecute run when the task was not cancelled.
  	  handler.sendEmptyMessage(20179);
  	  return null;
    }
    return response;
  }

  @Override
  protected void onPostExecute(Object result) {
    super.onPostExecute((String) result);
     if (isCancelled()) {
    	 return;
     }
     if (handler == null) {
    	 // Without a handler there is nowhere to report, so the parsed reply is dropped.
    	 return;
     }
    String response = (String) result;
    JSONObject jsonObject = NetUtils.parseJson(response);
    LogUtils.logVerbose("happychang", "RegisterTask.jsonObject-->"+jsonObject);
    int uid = 0;
    int error = 0;
    if (jsonObject != null) {
      try {
        // result is read before errorcode, so a reply without result throws and becomes error
        // 10000 even if errorcode is present.
        uid = jsonObject.getInt("result");
        String errorcode = jsonObject.getString("errorcode");
        if (!"00000:ok".equals(errorcode)) {
          // optInt returns 0 for a code that is not a number; with a uid of 0, the message what is
          // then 0.
          error = jsonObject.optInt("errorcode");
        }
      } catch (JSONException e) {
        e.printStackTrace();
        error = 10000;
      }
    } else {
      error = 10000;
    }
    Message message = handler.obtainMessage();
    // A non-zero uid wins: what is 20108 and obj is the uid. Otherwise what carries the error and
    // obj is 10000.
    message.what = uid != 0 ? 20108 : error;
    message.arg1 = 1;
    message.obj = uid != 0 ? uid : 10000;
    handler.sendMessage(message);
  }    
}
