/*
 * Builds the rebind request from uid, both phone numbers and both codes, and executes it on the
 * worker thread with a 20-second timeout. On the main thread it posts one Message with arg1 1. An
 * empty answer or a cancellation is reported as 20179 straight from doInBackground. That path
 * returns null, which makes onPostExecute exit, so each run ends in at most one message. The class
 * extends the raw AsyncTask type, so results pass as Object and are cast back to String.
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

/**
 * Moves the user's bound phone from oldPhone (checked with oldCode) to phoneNum (checked with
 * code). Posts 20250 when the server answers result 1, else the error code; 20179 when there is no
 * answer.
 */
public final class PhoneRebindTask extends AsyncTask {
    private Handler handler;
    private long uid;
    private String oldPhone;
    private String oldCode;
    private String phoneNum;
    private String code;

    public PhoneRebindTask(Handler handler, long uid, String oldPhone, String oldCode, String phoneNum,
            String code) {
        this.handler = handler;
        this.uid = uid;
        this.oldPhone = oldPhone;
        this.oldCode = oldCode;
        this.phoneNum = phoneNum;
        this.code = code;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String paramsString = "?uid=" + uid + "&oldPhoneNum=" + oldPhone + "&oldCode=" + oldCode
                + "&phoneNum=" + phoneNum + "&code=" + code;
        HttpRequest httpRequest = HttpRequest.create(NetUtils.buildUrl(
                ApiUrls.apiBase + ApiUrls.changePhoneNumPath, paramsString));
        httpRequest.setTimeout(20000);
        String result = httpRequest.execute();
        // The 20179 message is sent from the worker thread before null is returned; the handler's
        // looper delivers it.
        if (TextUtils.isEmpty(result) || isCancelled()) {
            handler.sendEmptyMessage(20179);
            result = null;
        }
        return result;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The null check below keeps the 20179 case from also posting a second code.
        super.onPostExecute(result);
        if (result == null) {
            return;
        }
        JSONObject jsonObject = NetUtils.parseJson((String) result);
        // Starts at 10000, so a null parse, "00000:failed", an ok answer whose result is not 1, or
        // any exception all post 10000.
        int errorCode = 10000;
        try {
            String errorCodeString = (jsonObject == null) ? "00000:failed" : jsonObject.getString("errorcode");
            if ("00000:ok".equals(errorCodeString)) {
                // An ok answer with result 1 gives 20250; an ok answer with result 2 stays 10000.
                if (jsonObject.getInt("result") == 1) {
                    errorCode = 0;
                }
            } else if (!"00000:failed".equals(errorCodeString)) {
                // Any other code string must read as an int, so "10403" posts 10403; a non-numeric
                // string throws and leaves 10000.
                errorCode = jsonObject.getInt("errorcode");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message message = handler.obtainMessage();
        message.what = (errorCode == 0) ? 20250 : errorCode;
        message.arg1 = 1;
        handler.sendMessage(message);
    }
}
