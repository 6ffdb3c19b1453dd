/*
 * Sends uid, the URI-encoded keyword and type on the worker thread with a 20-second timeout. On
 * the main thread it builds UserIdItem objects from the result array and posts one Message with
 * arg1 1 and the list as obj. The list is never null. Failures before the loop post it empty,
 * while a JSONException midway keeps the items parsed so far, with what 10000.
 */
package com.almefen.network.task;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.UserIdItem;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

/**
 * Searches the users a prop can be sent to by id or name: 20237 with the ArrayList of
 * UserIdItem, otherwise the error code (10000 for "00000:failed").
 */
public final class PropsSendTask extends AsyncTask<Object, Object, Object> {
    private long uid;
    private String keyword;
    private int type;
    private Handler handler;

    public PropsSendTask(long uid, String keyword, int type, Handler handler) {
        this.uid = uid;
        this.keyword = keyword;
        this.type = type;
        this.handler = handler;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String url = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.fuzzySearchUserPath,
                "?uid=" + this.uid + "&keyword=" + Uri.encode(this.keyword) + "&type=" + this.type);
        HttpRequest request = HttpRequest.create(url);
        request.setTimeout(20000);
        return request.execute();
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (isCancelled()) {
            return;
        }
        JSONObject jsonObject = NetUtils.parseJson((String) result);
        int what = 10000;
        ArrayList<UserIdItem> list = new ArrayList<>();
        try {
            String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
            if ("00000:ok".equals(errorcode)) {
                JSONArray array = jsonObject.getJSONArray("result");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    UserIdItem item = new UserIdItem();
                    // The opt getters default a missing field to 0 or "" instead of throwing, so
                    // one incomplete entry does not stop the list.
                    item.userIdx = o.optLong("userIdx");
                    item.nickName = NetUtils.cleanText(o.optString("nickName"));
                    item.type = o.optInt("type");
                    list.add(item);
                }
                // Set only after the whole array has been read, so a throw inside the loop keeps
                // 10000.
                what = 20237;
            } else if (!"00000:failed".equals(errorcode)) {
                what = jsonObject.getInt("errorcode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message message = this.handler.obtainMessage();
        message.what = what;
        message.arg1 = 1;
        message.obj = list;
        this.handler.sendMessage(message);
    }
}
