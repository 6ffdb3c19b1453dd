/*
 * Registers an account from a phone number and verification code, sending name, encoded password,
 * nickname, gender and invite code as query parameters, then tells the caller's Handler whether it
 * worked. doInBackground posts 20179 and returns null on an empty response or cancellation.
 * onPostExecute maps the JSON reply to one message, 20249 on success or an error code, with arg1
 * set to 1.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;
import voice.global.PasswordEncoder;

public final class RegisterByPhoneTask extends AsyncTask {

    /**
     * 回调的handler.
     */
    private Handler handler;

    private String code;

    private String phoneNum;

    private int gender;

    private String nickname;

    private int inviteCode;

    private String name = null;

    private String password;

    public RegisterByPhoneTask(Handler handler, String code,
            String phoneNum, String name, String password, String nickName,
            int gender, int inviteCode) {
        this.handler = handler;
        this.code = code;
        this.name = name;
        this.password = password;
        this.nickname = nickName;
        this.gender = gender;
        this.inviteCode = inviteCode;
        this.phoneNum = phoneNum;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String urlString = ApiUrls.apiBase + ApiUrls.registByPhonePath;
        // name and nickname are URL-encoded and the password goes through PasswordEncoder.encode.
        // phoneNum and code are appended as given, and the int fields as decimal text.
        String paramsString = "?phoneNum=" + this.phoneNum + "&code=" + this.code
                + "&name=" + URLEncoder.encode(this.name) + "&pwd="
                + PasswordEncoder.encode(this.password)
                + "&nickname=" + URLEncoder.encode(this.nickname)
                + "&gender=" + this.gender + "&invitecode="
                + this.inviteCode;
        HttpRequest httpRequest = HttpRequest.create(NetUtils.buildUrl(
                urlString, paramsString));
        httpRequest.setTimeout(20000);
        String result = httpRequest.execute();

        if (isCancelled() || TextUtils.isEmpty(result)) {
            handler.sendEmptyMessage(20179);
            result = null;
        }
        return result;
    }

    @Override
    protected final void onPostExecute(Object result) {
        String jsonResult = (String) result;
        super.onPostExecute(jsonResult);
        JSONObject jsonObject = NetUtils.parseJson(jsonResult);
        // Success needs both "00000:ok" and a result of exactly 1. For example, a result of 0
        // leaves 10000, and so does any exception caught below, because the catch leaves errorCode
        // unchanged.
        int errorCode = 10000;
        try {
            String errorCodeString = (jsonObject == null) ? "00000:failed"
                    : jsonObject.getString("errorcode");
            if ("00000:ok".equals(errorCodeString)) {
                int value = jsonObject.getInt("result");
                if (1 == value) {
                    errorCode = 0;
                }
            } else {
                if ("00000:failed".equals(errorCodeString)) {
                    errorCode = 10000;
                } else {
                    // Other errorcode values are parsed as integers and become message.what
                    // directly; for example, "1005" posts 1005.
                    errorCode = jsonObject.getInt("errorcode");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Message message = handler.obtainMessage();
        message.what = (errorCode == 0) ? 20249 : errorCode;
        message.arg1 = 1;
        handler.sendMessage(message);

    }
}
