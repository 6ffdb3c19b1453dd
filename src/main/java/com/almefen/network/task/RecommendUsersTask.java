/*
 * Requests one page of nine users from the path passed in, with uid sent as weiboid. On the main
 * thread it posts one Message whose what is either the caller's own code or an error code. The
 * caller's what lets a single handler tell apart several lists fetched with this class.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import voice.entity.UserInfo;

/**
 * One list of users recommended to follow (ApiUrls.selectByRecommendPath, focusUsersPath or
 * focusUsersAllPath): the handler gets what with an ArrayList of UserInfo, or the error code.
 */
public final class RecommendUsersTask extends AsyncTask<Object, Object, Object> {
    private Handler handler;
    private long uid;
    private String path;
    private int what;

    public RecommendUsersTask(Handler handler, long uid, String path, int what) {
        this.handler = handler;
        this.uid = uid;
        this.path = path;
        this.what = what;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        HttpRequest request = HttpRequest.create(NetUtils.buildUrl(ApiUrls.apiBase + path,
                "?weiboid=" + uid + "&begin=1&num=9"));
        request.setTimeout(20000);
        return request.execute();
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (isCancelled()) {
            return;
        }
        JSONObject jsonObject = NetUtils.parseJson((String) result);
        ArrayList<UserInfo> users = new ArrayList<UserInfo>();
        int code = 10000;
        // Only opt getters are used here, so no JSONException can occur and a missing result array
        // simply gives an empty list.
        if (jsonObject != null && "00000:ok".equals(jsonObject.optString("errorcode"))) {
            JSONArray array = jsonObject.optJSONArray("result");
            for (int i = 0; array != null && i < array.length(); i++) {
                users.add(new UserInfo(array.optJSONObject(i)));
            }
            code = 0;
        } else if (jsonObject != null && !"00000:failed".equals(jsonObject.optString("errorcode"))) {
            // optInt falls back to 10000 when errorcode cannot be read as a number.
            code = jsonObject.optInt("errorcode", 10000);
        }
        Message message = handler.obtainMessage();
        // With a caller's what of 7, a good answer posts 7 and errorcode "10403" posts 10403. obj
        // is the list on every path, and it is empty on failure.
        message.what = code == 0 ? what : code;
        message.obj = users;
        handler.sendMessage(message);
    }
}
