/*
 * Fetches a user's sent horn records for a room in the background and reports them to a Handler on
 * the UI thread. doInBackground builds the URL from uid, room id and a page size of 20. It returns
 * either the marker string IS_READ_CACHE, after publishing fresh cached data as progress, or the
 * raw HTTP response. onPostExecute ignores the marker, parses the response into Message2 objects
 * and sends one message: what is 0x4EEA on success and an error code otherwise.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest;
import com.almefen.model.Message2;
import com.almefen.network.ApiUrls;
import com.almefen.network.CacheManager;
import com.almefen.network.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import voice.global.LogUtils;

public final class SentHornRecordTask extends AsyncTask {
    private Handler handler;
    private long uid;
    private int roomId;
    private boolean useCache;
    private String requestUrl;
    private String cacheKey;
    private int pageCount;

    /**
     * useCache is set true and then false, so every run makes a network request and the result is
     * never the IS_READ_CACHE marker.
     */
    public SentHornRecordTask(Handler handler, long uid, int roomId) {
        this.useCache = true;
        this.requestUrl = null;
        this.cacheKey = null;
        this.handler = handler;
        this.uid = uid;
        this.roomId = roomId;
        this.pageCount = 20;
        this.useCache = false;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        long uid = this.uid;
        int rid = this.roomId;
        int num = this.pageCount;
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(ApiUrls.apiBase).append(ApiUrls.getSentHornRecordPath);
        String uri =  sBuilder.toString();
        // For example uid 42 and room 7 give ?uid=42&rid=7&num=20. The request carries no offset
        // parameter.
        String param = "?uid=" + uid + "&rid=" + rid + "&num=" + num;
        String sentHornRecordUrl = NetUtils.buildUrl(uri, param);
        this.requestUrl = sentHornRecordUrl;
        LogUtils.logDebug("happychang", "requestUrl..." +  sentHornRecordUrl);
        String keyOfSentHornRecordCache = NetUtils.getCacheKey( sentHornRecordUrl);
        this.cacheKey = keyOfSentHornRecordCache;
        LogUtils.logDebug("happychang", "cacheKey..." + keyOfSentHornRecordCache);
        CacheManager cacheManager = CacheManager.getInstance();
        String result = null;
        if (this.useCache && cacheManager.isFresh(keyOfSentHornRecordCache, 1L)) { // 读取缓存
            LogUtils.logDebug("happychang", "cache..." + keyOfSentHornRecordCache);
            result = cacheManager.readCache(keyOfSentHornRecordCache);
            if (result != null) {
                this.publishProgress(new String[]{result});
                // The marker tells onPostExecute that fresh cached data was already published, so
                // no network call is made and nothing is sent to the handler.
                return "IS_READ_CACHE";
            }
        } else if (this.useCache && cacheManager.hasCache(keyOfSentHornRecordCache)) { // 读取过期缓存后仍继续向网络请求数据
            LogUtils.logDebug("happychang", "time over cache..." + keyOfSentHornRecordCache);
            result = cacheManager.readCache(keyOfSentHornRecordCache);
            if (result != null) {
                this.publishProgress(new String[]{result});
            }
        }
        HttpRequest request = HttpRequest.create(sentHornRecordUrl);
        request.setTimeout(20000);
        return request.execute();
    }

    @Override
    protected final void onPostExecute(Object REQ_GET_SENT_HORN_RECORD) {
        // The result is cast to String here, so doInBackground must return a String or null.
        super.onPostExecute((String) REQ_GET_SENT_HORN_RECORD);
        // A cancelled task or the cache marker ends with only a warning log, and no message
        // reaches the handler.
        if (!isCancelled() && !"IS_READ_CACHE".equals(REQ_GET_SENT_HORN_RECORD)) {
            JSONObject json = NetUtils.parseJson((String) REQ_GET_SENT_HORN_RECORD);
            LogUtils.logVerbose("GetUserSentHornRecord", "jsonObject-->" + json);
            List<Message2> msgObjects = new ArrayList<>();
            int errorCode = 0;
            try {
                if (json == null) {
                    // 10000 is the failure code both for an unparsable response and for the
                    // server's failed code.
                    errorCode = 10000;
                } else {
                    String code = json.getString("errorcode");
                    if ("00000:ok".equals(code)) {
                        errorCode = 1;
                        JSONArray msgArray = json.getJSONArray("result");
                        int len = msgArray.length();
                        int j = 0;
                        while (j < len) {
                            // The (byte) 0 argument selects a different Message2 constructor from
                            // the one the room income task uses.
                            Message2 msg = new Message2(msgArray.getJSONObject(j++), (byte) 0);
                            msgObjects.add(msg);
                        }
                        errorCode = 1;
                    } else if ("00000:failed".equals(code)) {
                        errorCode = 10000;
                    } else {
                        // Any other code is passed on as what. A non-numeric code makes getInt
                        // throw, which leaves errorCode at 0.
                        errorCode = json.getInt("errorcode");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.logVerbose("GetUserSentHornRecord", "handler before");
            Message bbSentinel = handler.obtainMessage();
            // Success maps to 0x4EEA, and any other value is used directly as what. If an
            // exception occurs in the loop after errorCode became 1, a partial list is still
            // reported as success.
            bbSentinel.what = (errorCode == 1 ? 0x4EEA : errorCode);
            bbSentinel.arg1 = 1;
            bbSentinel.obj = msgObjects;
            handler.sendMessage(bbSentinel);
        } else {
            LogUtils.logWarn("GetUserSentHornRecord", "isCancelled() || IS_READ_CACHE.equals(result)");
        }
    }
}
