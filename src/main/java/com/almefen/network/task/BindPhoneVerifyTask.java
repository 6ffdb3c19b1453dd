/*
 * Sends the uid, phone number and verification code to the endpoint at ApiUrls.unbindPhonePath on
 * a background thread, then reports the outcome to the caller's Handler. doInBackground returns
 * the raw response text, or posts 20179 and returns null when the response is empty or the task
 * was cancelled. onPostExecute runs on the main thread and turns the JSON reply into one message:
 * 20246 on success or an error code otherwise, with arg1 set to 1.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

public final class BindPhoneVerifyTask extends AsyncTask {
    /**
     * 回调的handler.
     */
    private Handler handler;

    private String phoneNum;

    private String code;

    private long uid;
    
    /**
     * uid arrives as a boxed Long and is unboxed into the long field, so a null uid throws here
     * when the task is built.
     */
    public BindPhoneVerifyTask(Handler handler, Long uid, String phoneNum,
            String code) {
        this.handler = handler;
        this.uid = uid;
        this.code = code;
        this.phoneNum = phoneNum;
    }   
    
    @Override
    protected final Object doInBackground(Object... params) {
        String pathString = ApiUrls.unbindPhonePath ;
        String urlString = ApiUrls.apiBase +  pathString;

        String paramsString = "?uid=" + this.uid + "&phoneNum="
                + this.phoneNum + "&code=" + this.code;

        HttpRequest httpRequest = HttpRequest.create(NetUtils.buildUrl(
                urlString, paramsString));
        httpRequest.setTimeout(20000);
        String result = httpRequest.execute();
        if (TextUtils.isEmpty(result) || isCancelled()) {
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
        // Starts at 10000, so only an "00000:ok" reply whose result is exactly 1 counts as
        // success. For example, a result of 0 leaves 10000, and so does an exception caught below,
        // because the catch leaves errorCode as it was.
        int errorCode = 10000;
        try {
            String errorCodeString =(jsonObject == null) ? "00000:failed"
                    : jsonObject.getString("errorcode");
            if ("00000:ok".equals(errorCodeString)) {
                int value = jsonObject.getInt("result");
                if (1 == value) {
                    errorCode = 0;
                }
            } else if ("00000:failed".equals(errorCodeString)) {
                errorCode = 10000;
            } else {
                errorCode = jsonObject.getInt("errorcode");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message message = handler.obtainMessage();
        message.what = (errorCode == 0) ? 20246 : errorCode;
        message.arg1 = 1;
        handler.sendMessage(message);
    }
}
