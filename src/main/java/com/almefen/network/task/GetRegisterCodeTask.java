/*
 * Requests a registration image code and hands the decoded bitmap and its id to a Handler.
 * doInBackground performs the request with a 20000 timeout and itself reports 20214 when the task
 * was cancelled or the body is empty. onPostExecute decodes the Base64 code field into a Bitmap
 * and sends 20210 with an Object array holding the id and the bitmap. A non-ok errorcode or any
 * exception sends 20213 instead.
 */
package com.almefen.network.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONObject;

import com.almefen.crypto.Base64;
import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;
import voice.global.LogUtils;

public final class GetRegisterCodeTask extends AsyncTask<Object, Object, Object> {
    private Activity activity;
    private Handler handler;

    public GetRegisterCodeTask(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String tempUrl = String.valueOf(ApiUrls.apiBase) + ApiUrls.getCodePath;
        // The query names no user; uid is always 0.
        String params2 = "?uid=0";
        LogUtils.logVerbose("GetRegisterCodeTask", "url-->" + tempUrl + params2);
        String url = NetUtils.buildUrl(tempUrl, params2);
        HttpRequest httpRequest = HttpRequest.create(url);
        httpRequest.setTimeout(20000);
        String result = httpRequest.execute();
        // When the body is empty and the task was not cancelled, onPostExecute still runs, with
        // null.
        if (isCancelled() || TextUtils.isEmpty(result)) {
            this.handler.sendEmptyMessage(20214);
            return null;
        }
        return result;
    }

    @Override
    protected final void onPostExecute(Object res) {
        String result = (String) res;
        String errorcode = "";
        // Once the task is cancelled, nothing is parsed or sent.
        if (!isCancelled() && this.handler != null) {
            JSONObject jsonObject = NetUtils.parseJson(result);
            LogUtils.logVerbose("devuser", "GetRegisterCodeTask.jsonObject-->" + jsonObject);
            Bitmap bitmap = null;
            int register_id = 0;
            try {
                if (jsonObject == null) {
                    errorcode = "00000:failed";
                } else {
                    errorcode = jsonObject.getString("errorcode");
                }
                if ("00000:ok".equals(errorcode)) {
                    JSONObject jsonresult = jsonObject.optJSONObject("result");
                    if (jsonresult != null) {
                        register_id = jsonresult.optInt("Id");
                        String codestr = jsonresult.optString("code");
                        byte[] byteRes = Base64.decode(codestr);
                        // An empty decoded array leaves bitmap null, and BitmapFactory also
                        // returns null for bytes it cannot decode. In both cases no 20210 is sent.
                        if (byteRes.length > 0) {
                            bitmap = BitmapFactory.decodeByteArray(byteRes, 0, byteRes.length);
                        }
                    }
                } else {
                    this.handler.sendEmptyMessage(20213);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                this.handler.sendEmptyMessage(20213);
            }
            // results[0] is the register id as an Integer and results[1] is the Bitmap; receivers
            // read the array by position.
            Object[] results = new Object[2];
            results[0] = Integer.valueOf(register_id);
            results[1] = bitmap;
            // Success is signalled only by a decoded bitmap. An ok reply with no result object, or
            // with an image that does not decode, sends no message at all.
            if (bitmap != null) {
                Message message = this.handler.obtainMessage();
                message.what = 20210;
                message.arg1 = 1;
                message.obj = results;
                this.handler.sendMessage(message);
            }
        }
    }
}
