/*
 * Fetches the flowernum, follownum, commentnum and sharenum counters of a work in the background
 * and sends them to a Handler as an Integer array. doInBackground builds the URL from uid, target
 * uid and work id and returns the raw reply. onPostExecute parses the reply and posts what 0x4EF7
 * on success, or an error code otherwise.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

import org.json.JSONException;
import org.json.JSONObject;

import voice.global.LogUtils;

public final class WorkNumTask extends AsyncTask {
    private Handler handler;
    private String uid;
    private String targetUid;
    private String workId;
    public WorkNumTask(Handler handler, String uid, String targetUid, String workId) {
        this.handler = handler;
        this.uid = uid;
        this.targetUid = targetUid;
        this.workId = workId;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String uid = this.uid;
        String targetUid = this.targetUid;
        String workId = this.workId;
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(ApiUrls.apiBase).append(ApiUrls.getWorkStaticNumPath);
        String uri =  sBuilder.toString();
        // All three ids are strings and are concatenated as given.
        String param = "?uid=" + uid + "&getuid=" + targetUid + "&workid=" + workId;
        String workNumUrl= NetUtils.buildUrl(uri, param);
        HttpRequest request = HttpRequest.create(workNumUrl);
        return request.execute();
    }

    @Override
    protected final void onPostExecute(Object REQ_GET_WORK_NUM) {
        super.onPostExecute((String)REQ_GET_WORK_NUM);
        // A cancelled task sends nothing.
        if (!isCancelled()) {
            JSONObject json = NetUtils.parseJson((String) REQ_GET_WORK_NUM);
            LogUtils.logInfo("GetWorkNumTask", "jsonObject-->" + json);
            int errorCode = 0;
            // flowers, follows, comments, shares
            Integer[] workNum = new Integer[4];
            try {
                if (json == null) {
                    errorCode = 10000;
                } else {
                    String code = json.getString("errorcode");
                    if ("00000:ok".equals(code)) {
                        JSONObject userObj = json.getJSONObject("result");
                        if(userObj != null) {
                            // optInt yields 0 for a missing or non-numeric field, so an ok
                            // response with a result object fills all four slots.
                            workNum[0] =userObj.optInt("flowernum");
                            workNum[1] = userObj.optInt("follownum");
                            workNum[2] = userObj.optInt("commentnum");
                            workNum[3] = userObj.optInt("sharenum");
                        }
                    } else if ("00000:failed".equals(code)) {
                        errorCode = 10000;
                    } else {
                        // optInt falls back to 10000 when errorcode is not numeric.
                        errorCode = json.optInt("errorcode", 10000);
                    }
                }
            } catch (JSONException e) {
                // A JSON error leaves errorCode at 0, so the handler gets 0x4EF7 with an array
                // that may hold nulls.
                e.printStackTrace();
            }
            Message weiboUserInfo = handler.obtainMessage();
            // For example, an ok reply with flowernum 5 and no other counters sends 0x4EF7 with
            // [5, 0, 0, 0].
            weiboUserInfo.what = (errorCode == 0 ? 0x4EF7 : errorCode);
            weiboUserInfo.arg1 = 1;
            weiboUserInfo.obj = workNum;
            handler.sendMessage(weiboUserInfo);
        }
    }
}
