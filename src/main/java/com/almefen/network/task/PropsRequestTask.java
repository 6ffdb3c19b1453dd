/*
 * Everything except message delivery runs in doInBackground. It reports the cache key and any
 * cached bag through publishProgress, then fetches the bag, saves the fresh JSON under the same
 * key and returns a pair of what and PropsInfo. onProgressUpdate and onPostExecute run on the main
 * thread and turn those values into handler messages. Only the final message sets arg1 1, which
 * tells it apart from the cached 20236. One Gson with the upper-camel-case policy reads both the
 * cache and the server answer, so both must have the same shape.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.CacheManager;
import com.almefen.network.NetUtils;

import voice.entity.PropsInfo;

/**
 * Loads the user's props bag. It first posts 1001 with the cache key (PropsDialog saves the bag
 * under it when it closes) and, when a bag is cached, 20236 with it; then 20236 with the bag from
 * the server, or the error code (10000 for "00000:failed"). The bag's JSON has the field names of
 * PropsInfo and Prop in upper camel case (Open_grid, PropsList, Props_id ...), as PropsDialog
 * writes it.
 */
public final class PropsRequestTask extends AsyncTask<Object, Object, Object> {
    private Handler handler;
    private long uid;
    private String code;
    private int type;

    public PropsRequestTask(Handler handler, long uid, String code, int type) {
        this.handler = handler;
        this.uid = uid;
        this.code = code;
        this.type = type;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
        String url = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.getUserParcelPath,
                "?uid=" + this.uid + "&code=" + this.code + "&type=" + this.type);
        // The key depends only on the URL, which already includes uid, code and type.
        String cacheKey = NetUtils.getCacheKey(url);
        CacheManager cacheManager = CacheManager.getInstance();
        // Posted before the cache read, so the handler has the key even when nothing is cached or
        // the network call fails.
        publishProgress(1001, cacheKey);
        String cached = cacheManager.readCache(cacheKey);
        if (cached != null) {
            try {
                // A cache entry that does not parse only drops this early message; the network
                // fetch still runs.
                publishProgress(20236, gson.fromJson(cached, PropsInfo.class));
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        HttpRequest request = HttpRequest.create(url);
        request.setTimeout(20000);
        // A null JSONObject here falls through to what 10000 below.
        JSONObject jsonObject = NetUtils.parseJson(request.execute());
        int what = 10000;
        PropsInfo propsInfo = null;
        try {
            String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
            if ("00000:ok".equals(errorcode)) {
                String bag = jsonObject.getJSONObject("result").toString();
                propsInfo = gson.fromJson(bag, PropsInfo.class);
                // The raw result JSON is cached only after Gson has mapped it, so a body that
                // fails to map is never saved.
                cacheManager.saveCache(cacheKey, bag);
                what = 20236;
            } else if (!"00000:failed".equals(errorcode)) {
                what = jsonObject.getInt("errorcode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        // what and the PropsInfo travel together as one Object array, because AsyncTask passes a
        // single result to onPostExecute.
        return new Object[] {what, propsInfo};
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
        if (!isCancelled()) {
            // obtainMessage(what, obj) leaves arg1 at 0, which marks both the key message and the
            // cached bag.
            this.handler.sendMessage(this.handler.obtainMessage((Integer) values[0], values[1]));
        }
    }

    @Override
    protected final void onPostExecute(Object response) {
        if (!isCancelled()) {
            Object[] answer = (Object[]) response;
            Message message = this.handler.obtainMessage();
            message.what = (Integer) answer[0];
            // arg1 1 marks the network answer, as opposed to the cached 20236 posted earlier with
            // arg1 0.
            message.arg1 = 1;
            message.obj = answer[1];
            this.handler.sendMessage(message);
        }
    }
}
