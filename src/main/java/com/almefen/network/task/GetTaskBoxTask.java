/*
 * Loads one fixed page of room tasks for a user in a given room and sends them to a Handler as
 * SelfTask objects. doInBackground sends a GET with uid, roomid, a begin of 1 and a page size of
 * 20. onPostExecute parses the result array and drops each task whose trimmed name equals the
 * fixed title compared below. It then sends what 20127 with the list, or an error code.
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
import com.almefen.model.SelfTask;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;
import voice.global.LogUtils;

public final class GetTaskBoxTask extends AsyncTask<Object, Object, Object> {
    private Handler handler;
    private long uid;
    private int roomId;
    private int begin;
    private int pageSize;

    public GetTaskBoxTask(Handler handler, long uid, int roomId) {
        this.handler = handler;
        this.uid = uid;
        this.roomId = roomId;
        // begin 1 and page size 20 are fixed, so every instance requests the same page.
        this.begin = 1;
        this.pageSize = 20;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String apiUrl = String.valueOf(ApiUrls.apiBase) + ApiUrls.roomTaskListPath;
        String param = "?uid=" + this.uid + "&roomid=" + this.roomId + "&begin=" + this.begin + "&num=" + this.pageSize;
        String url = NetUtils.buildUrl(apiUrl, param);
        HttpRequest httpRequest = HttpRequest.create(url);
        return httpRequest.execute();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String responseString = (String) result;
        super.onPostExecute(responseString);
        if (!isCancelled()) {
            JSONObject jsonObject = NetUtils.parseJson(responseString);
            List<SelfTask> selfTasks = new ArrayList<>();
            // 1 marks success, anything else is the error code sent to the handler
            int status = 0;
            try {
                LogUtils.logVerbose("GetTaskBox", "jsonObject:" + (jsonObject == null ? "null" : jsonObject.toString()));
                String errorcode;
                if (jsonObject == null) {
                    errorcode = "00000:failed";
                } else {
                    errorcode = jsonObject.getString("errorcode");
                }
                LogUtils.logVerbose("GetTaskBox", "errorCode:" + errorcode);
                if ("00000:ok".equals(errorcode)) {
                    status = 1;
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    int count = jsonArray.length();
                    for (int index = 0; index < count; index++) {
                        SelfTask selfTask = new SelfTask(jsonArray.getJSONObject(index));
                        // Because the name is trimmed first, leading or trailing spaces do not
                        // stop the match.
                        if (!selfTask.name.trim().equals("最高在线")) {
                            selfTasks.add(selfTask);
                        }
                    }
                } else if ("00000:failed".equals(errorcode)) {
                    status = 10000;
                } else {
                    // Codes that cannot be read as an int throw here and leave status 0.
                    status = jsonObject.getInt("errorcode");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            Message message = this.handler.obtainMessage();
            // Status 1 maps to 20127; 10000 and numeric server codes pass through as what.
            message.what = status == 1 ? 20127 : status;
            message.arg1 = 1;
            // The filtered list is never null.
            message.obj = selfTasks;
            this.handler.sendMessage(message);
        }
    }
}
