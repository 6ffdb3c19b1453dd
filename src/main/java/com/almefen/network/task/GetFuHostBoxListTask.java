/*
 * Loads the rooms that a given uid manages and hands them to a Handler as BoxInfo objects.
 * doInBackground only performs the GET on the background thread. onPostExecute runs on the UI
 * thread, parses the response and sends one message with the list as obj: what 20170 on success or
 * an error code otherwise. A task that is cancelled before it completes sends no message.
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

import com.almefen.model.BoxInfo;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;
import com.almefen.http.HttpRequest;
import voice.global.LogUtils;

public final class GetFuHostBoxListTask extends AsyncTask<Object, Object, Object> {
    private Handler handler;
    private long uid;

    public GetFuHostBoxListTask(Handler handler, long uid) {
        this.handler = handler;
        this.uid = uid;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String apiUrl = String.valueOf(ApiUrls.apiBase) + ApiUrls.getRoomListByManageUidPath;
        // No begin or num is sent, unlike the paged list tasks, so the list arrives in one
        // response.
        String param = "?uid=" + this.uid;
        String url = NetUtils.buildUrl(apiUrl, param);
        HttpRequest httpRequest = HttpRequest.create(url);
        return httpRequest.execute();
    }

    @Override
    protected final void onPostExecute(Object response) {
        String result = (String) response;
        super.onPostExecute(result);
        // A cancelled task sends nothing, so after calling cancel the handler gets no reply from
        // this task.
        if (!isCancelled()) {
            JSONObject jsonObject = NetUtils.parseJson(result);
            List<BoxInfo> boxInfoList = new ArrayList<>();
            // 1 marks success, anything else is the error code sent to the handler
            int status = 0;
            try {
                String errorcode;
                if (jsonObject == null) {
                    errorcode = "00000:failed";
                } else {
                    errorcode = jsonObject.getString("errorcode");
                }
                LogUtils.logVerbose("GetFuHostBoxTaskRoomList", "errorCode:" + errorcode);
                if ("00000:ok".equals(errorcode)) {
                    status = 1;
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    int count = jsonArray.length();
                    for (int index = 0; index < count; index++) {
                        boxInfoList.add(new BoxInfo(jsonArray.getJSONObject(index)));
                    }
                } else if ("00000:failed".equals(errorcode)) {
                    status = 10000;
                } else {
                    // A code that cannot be read as an int throws, leaving status 0, which is then
                    // sent as what 0.
                    status = jsonObject.getInt("errorcode");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            LogUtils.logVerbose("GetFuHostBoxTaskRoomList", "boxInfoList.size()-->" + boxInfoList.size());
            Message message = this.handler.obtainMessage();
            message.what = status == 1 ? 20170 : status;
            message.arg1 = 1;
            // The list is never null; on failure it stays empty.
            message.obj = boxInfoList;
            this.handler.sendMessage(message);
        }
    }
}
