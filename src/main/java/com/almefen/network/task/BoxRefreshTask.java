/*
 * Loads the home-page box list for a user, optionally showing a cached copy first. With useCache
 * set and a cache entry present, the cached array is parsed on the background thread and a
 * non-empty list is published, which onProgressUpdate posts as 20160 with arg1 0. The network
 * reply is parsed next, a successful array is saved to the cache, and onPostExecute posts the code
 * with arg1 1 and the list, so the handler can tell the cached post from the final one.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.model.BoxInfo;
import com.almefen.network.ApiUrls;
import com.almefen.network.CacheManager;
import com.almefen.network.NetUtils;

/**
 * Loads the box list of the home page and posts it as what 20160 (obj ArrayList of BoxInfo). With
 * the cache on, the last list saved is posted first, then the network result; failures post the
 * error code (10000 for "00000:failed").
 */
public final class BoxRefreshTask extends AsyncTask<Object, Object, Object> {
    private boolean useCache;
    private Handler handler;
    private long uid;

    public BoxRefreshTask(boolean useCache, Handler handler, long uid) {
        this.useCache = useCache;
        this.handler = handler;
        this.uid = uid;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String url = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.getRoomListByHomePagePath, "?uid=" + this.uid);
        // The cache key is derived from the full URL, which includes the uid.
        String cacheKey = NetUtils.getCacheKey(url);
        CacheManager cacheManager = CacheManager.getInstance();
        if (this.useCache && cacheManager.hasCache(cacheKey)) {
            try {
                ArrayList<BoxInfo> list = parseList(new JSONArray(cacheManager.readCache(cacheKey)));
                // An empty cached list is not posted, so the handler then sees only the network
                // result.
                if (!list.isEmpty()) {
                    publishProgress(list);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        HttpRequest request = HttpRequest.create(url);
        request.setTimeout(20000);
        String result = request.execute();
        ArrayList<BoxInfo> list = new ArrayList<>();
        int code = 10000;
        JSONObject jsonObject = NetUtils.parseJson(result);
        try {
            String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
            if ("00000:ok".equals(errorcode)) {
                JSONArray array = jsonObject.getJSONArray("result");
                // Parsing comes before saving, so an array with a non-object element throws, is
                // not cached, and leaves code 10000 with an empty list.
                list = parseList(array);
                cacheManager.saveCache(cacheKey, array.toString());
                code = 20160;
            } else if (!"00000:failed".equals(errorcode)) {
                code = jsonObject.getInt("errorcode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The list is never null here: every failure sends an empty one.
        return new Object[] {code, list};
    }

    private static ArrayList<BoxInfo> parseList(JSONArray array) throws JSONException {
        ArrayList<BoxInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new BoxInfo(array.getJSONObject(i)));
        }
        return list;
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
        if (!isCancelled()) {
            // obtainMessage(what, obj) leaves arg1 at 0, which marks this as the cached post.
            this.handler.sendMessage(this.handler.obtainMessage(20160, values[0]));
        }
    }

    @Override
    protected final void onPostExecute(Object response) {
        if (!isCancelled()) {
            Object[] answer = (Object[]) response;
            Message message = this.handler.obtainMessage();
            message.what = (Integer) answer[0];
            message.arg1 = 1;
            message.obj = answer[1];
            this.handler.sendMessage(message);
        }
    }
}
