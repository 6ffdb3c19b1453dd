/*
 * Loads one page of a user's messages of a given type and posts them to a Handler. doInBackground
 * builds the request URL from the uid, begin offset, page size and type, and derives a cache key
 * from that URL. When caching is on, it hands any cached array to deliverResult. It then always
 * issues the HTTP request and hands the response to deliverResult as well. deliverResult turns
 * either source into a list of Message2 and sends it with what 0x4ED0, with arg1 marking cache or
 * network and arg2 the cache setting. Only the first page of a successful response is written back
 * to the cache, for later cached runs.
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
import org.json.JSONException;
import org.json.JSONObject;

import voice.global.LogUtils;

public final class RoomIncomeTask extends AsyncTask {
    private Handler handler;
    private long uid;
    private int offset;
    private int pageCount;
    private int type;

    private boolean useCache;

    private String requestUrl;
    private String cacheKey;

    /**
     * Default form: the first page (offset 1) of up to 200 messages of type 8, with caching
     * enabled. The repeated offset and pageCount assignments leave the same values.
     */
    public RoomIncomeTask(Handler handler, long uid) {
        this.offset = 1;
        this.pageCount = 200;
        this.useCache = true;
        this.requestUrl = null;
        this.cacheKey = null;
        this.handler = handler;
        this.uid = uid;
        this.offset = 1;
        this.pageCount = 200;
        this.type = 8;
    }

    /**
     * Paged form: pages of 20 from the given offset and type, with caching switched off.
     * doInBackground therefore goes straight to the network, and arg2 of each message is 1.
     */
    public RoomIncomeTask(Handler handler, long uid, int offset, int type) {
        this.offset = 1;
        this.pageCount = 200;
        this.useCache = true;
        this.requestUrl = null;
        this.cacheKey = null;
        this.handler = handler;
        this.uid = uid;
        this.offset = offset;
        this.pageCount = 20;
        this.type = type;
        this.useCache = false;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        long uid = this.uid;
        int begin = this.offset;
        int num = this.pageCount;
        int type = this.type;
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(ApiUrls.apiBase).append(ApiUrls.userMsgByTypePath);
        String uri =  sBuilder.toString();
        // For example uid 42, begin 1, num 200 and type 8 give ?uid=42&begin=1&num=200&type=8,
        // which NetUtils.buildUrl joins to the base path.
        String param = "?uid=" + uid + "&begin=" + begin + "&num=" + num + "&type=" +type;
        String requestUrl = NetUtils.buildUrl(uri, param);
        this.requestUrl = requestUrl;

        // The key comes from the full URL, so each combination of uid, offset, size and type has
        // its own cache entry.
        String cacheKey = NetUtils.getCacheKey(this.requestUrl);
        this.cacheKey = cacheKey;
        CacheManager cacheManager = CacheManager.getInstance();
        String result = null;
        // isFresh is asked with 1L. When the entry is not fresh but still exists, the second
        // branch delivers it in the same way.
        if (this.useCache && cacheManager.isFresh(cacheKey, 1L)) {
            LogUtils.logDebug("happychang", "cache..." + cacheKey);
            result = cacheManager.readCache(cacheKey);
            if (result != null) {
                deliverResult(true, cacheKey, result);
            }
        } else if (this.useCache && cacheManager.hasCache(cacheKey)) {
            LogUtils.logDebug("happychang", "time over cache..." + cacheKey);
            result = cacheManager.readCache(cacheKey);
            if (result != null) {
                deliverResult(true, cacheKey, result);
            }
        }

        // No branch above returns, so the network request runs after any cache delivery. The
        // handler can therefore get a cached list followed by a network list.
        HttpRequest request = HttpRequest.create(this.requestUrl);
        request.setTimeout(20000);
        result = request.execute();
        deliverResult(false, cacheKey, result);
        return null;
    }

    // read_cache: result is the cached message array; otherwise it is the raw server response
    private void deliverResult(boolean read_cache, String cacheKey, String result) {
        // Without a handler, nothing is parsed or sent.
        if (this.handler != null) {

            List<Message2> messageList = new ArrayList<>();
            JSONObject jsonObject;
            CacheManager cacheManager = CacheManager.getInstance();
            if (read_cache) {
                try {
                    JSONArray msgArray = new JSONArray(result);
                    int len = msgArray.length();
                    for (int i = 0; i < len; i++) {
                        Message2 msg = new Message2(msgArray.optJSONObject(i));
                        messageList.add(msg);
                    }
                    // An empty cached array sends nothing, and only the network result reports to
                    // the handler.
                    if (len > 0) {
                        Message msg123 = handler.obtainMessage();
                        msg123.what = 0x4ED0;
                        msg123.arg1 = 0;
                        msg123.arg2 = this.useCache ? 0 : 1;
                        msg123.obj = messageList;
                        handler.sendMessage(msg123);
                    }
                    // Returning here skips the network branch. A JSONException also ends the
                    // method, with no message sent.
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // When parseJson yields null, the try block does nothing and an empty list is
                // still sent with arg1 1.
                jsonObject = NetUtils.parseJson(result);
                try {
                    if (jsonObject != null) {
                        String code = jsonObject.getString("errorcode");
                        if ("00000:ok".equals(code)) {
                            JSONObject j123 = jsonObject.getJSONObject("result");
                            // A roomincome object that is present and has a positive id goes first
                            // in the list, ahead of the msg entries.
                            if (!j123.isNull("roomincome")) {
                                JSONObject timeMessJson = j123.optJSONObject("roomincome");
                                Message2 timeMessage = new Message2(timeMessJson);
                                if (timeMessage.id > 0) {
                                    messageList.add(timeMessage);
                                }
                            }

                            JSONArray msgArray = j123.getJSONArray("msg");
                            int len = msgArray.length();
                            for (int i = 0; i < len; i++) {
                                Message2 msg = new Message2(msgArray.getJSONObject(i));
                                messageList.add(msg);
                            }

                            // only the first page is cached
                            if (msgArray.length() > 0 && this.offset == 1) {
                                // Only the msg array is stored, without the roomincome entry, and
                                // it is the same JSON array form that the cache branch parses.
                                cacheManager.saveCache(cacheKey, msgArray.toString());
                            }
                        } else if (!"00000:failed".equals(code)) {
                            // For any other code, errorcode is only read as an int and the list
                            // stays empty. A non-numeric code makes getInt throw into the catch
                            // below.
                            jsonObject.getInt("errorcode");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This is sent whatever happened above, so an exception partway through delivers
                // the partial list. arg1 1 marks network data.
                Message msg123 = handler.obtainMessage();
                msg123.what = 0x4ED0;
                msg123.arg1 = 1;
                msg123.arg2 = this.useCache ? 0 : 1;
                msg123.obj = messageList;
                handler.sendMessage(msg123);
            }
        }
    }
}
