/*
 * Fetches one page of the users a given account follows and reports them to a Handler as UserInfo
 * objects. All of the work happens inside doInBackground, including parsing and sending the
 * message. Handler.sendMessage queues that message onto the handler's own thread, which delivers
 * 20040 or an error code. onPostExecute does nothing further with the returned response.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;
import voice.entity.UserInfo;
import voice.global.LogUtils;

public final class GetFollowListTask extends AsyncTask<Object, Object, Object> {
    private Handler handler;
    private String weiboId;
    private String targetUid;
    private int begin;
    private int pageSize;

    public GetFollowListTask(Handler handler, String weiboId, String targetUid, int currentPage, int pageSize) {
        this.handler = handler;
        this.weiboId = weiboId;
        this.targetUid = targetUid;
        // currentPage goes into the query as begin without conversion.
        this.begin = currentPage;
        this.pageSize = pageSize;
        LogUtils.logVerbose("devuser", "GetFollowListTask");
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Here 0 means success, unlike the tasks that use 1; any non-zero value is sent as the
        // message code.
        int code = 0;
        String apiUrl = String.valueOf(ApiUrls.apiBase) + ApiUrls.getFollowListPath;
        String param = "?weiboid=" + this.weiboId + "&getuid=" + this.targetUid + "&begin=" + this.begin + "&num=" + this.pageSize;
        LogUtils.logVerbose("GetFollowListTask", "url-->" + apiUrl + param);
        String url = NetUtils.buildUrl(apiUrl, param);
        HttpRequest httpRequest = HttpRequest.create(url);
        String responseString = httpRequest.execute();
        JSONObject jsonObject = NetUtils.parseJson(responseString);
        List<UserInfo> userInfos = new ArrayList<>();
        try {
            String errorcode;
            if (jsonObject == null) {
                errorcode = "00000:failed";
            } else {
                errorcode = jsonObject.getString("errorcode");
            }
            if ("00000:ok".equals(errorcode)) {
                JSONArray jsonArrayAttention = jsonObject.getJSONArray("result");
                int count = jsonArrayAttention.length();
                for (int index = 0; index < count; index++) {
                    userInfos.add(new UserInfo(jsonArrayAttention.getJSONObject(index)));
                }
            } else if ("00000:failed".equals(errorcode)) {
                code = 10000;
            } else {
                // optInt falls back to 10000 when the errorcode text cannot be read as an int, so
                // unknown codes still count as a failure.
                code = jsonObject.optInt("errorcode", 10000);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Message message = this.handler.obtainMessage();
        // A JSONException while reading the list leaves code at 0, so the handler still gets 20040
        // with the users parsed so far.
        message.what = code == 0 ? 20040 : code;
        message.arg1 = 1;
        message.obj = userInfos;
        this.handler.sendMessage(message);
        // The raw response is returned only to satisfy AsyncTask; the handler has already been
        // notified.
        return responseString;
    }

    @Override
    protected final void onPostExecute(Object result) {
        String resultStr = (String) result;
        super.onPostExecute(resultStr);
        isCancelled();
    }
}
