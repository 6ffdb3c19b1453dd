/*
 * Loads a user's message list and the related receiver contact, and posts them to a Handler.
 * doInBackground builds the URL from the uid. When caching is enabled, it delivers any cached
 * message array, and it always makes the HTTP request and delivers its response too. deliverResult
 * parses either source into Message2 objects. Cached data yields one 0x4EA0 message. A network
 * result yields a 0x4EA0 list message followed by a 0x4F50 message carrying the ContactItem. Each
 * successful network response with messages overwrites the cache entry for that URL.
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

import voice.entity.ContactItem;
import voice.global.LogUtils;

public final class WorkCommentTask extends AsyncTask {
    private Handler handler;
    private long uid;
    private boolean useCache;
    private String requestUrl;
    private String cacheKey;

    /**
     * useCache comes from the caller. It also sets arg2 of every message: 0 when caching is on and
     * 1 when it is off.
     */
    public WorkCommentTask(Handler handler, long uid, boolean useCache) {
        this.useCache = true;
        this.requestUrl = null;
        this.cacheKey = null;
        this.handler = handler;
        this.uid = uid;
        this.useCache = useCache;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        long uid = this.uid;
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(ApiUrls.apiBase).append(ApiUrls.userMessageListPath);
        String uri =  sBuilder.toString();
        // For example uid 42 gives ?uid=42. With no paging, each uid maps to a single cache entry.
        String param = "?uid=" + uid;
        String requestUrl = NetUtils.buildUrl(uri, param);
        this.requestUrl = requestUrl;

        String cacheKey = NetUtils.getCacheKey(this.requestUrl);
        this.cacheKey = cacheKey;
        CacheManager cacheManager = CacheManager.getInstance();
        String result = null;
        // isFresh is asked with 1800L here, against 1L in the room income task. A stale entry is
        // still delivered through the second branch, and the network request below runs
        // regardless.
        if (this.useCache && cacheManager.isFresh(cacheKey, 1800L)) {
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

        // The request follows any cache delivery, so the handler may get the cached list and then
        // the network list. Both use what 0x4EA0 and are told apart by arg1.
        HttpRequest request = HttpRequest.create(this.requestUrl);
        request.setTimeout(20000);
        result = request.execute();
        deliverResult(false, cacheKey, result);
        return null;
    }

    // read_cache: result is the cached message array; otherwise it is the raw server response
    private void deliverResult(boolean read_cache, String cacheKey, String result) {
        if (this.handler != null) {

            JSONObject jsonObject;

            // receiver stays null unless a successful response is parsed, so the 0x4F50 message
            // can carry null.
            ContactItem receiver = null;
            List<Message2> messageList = new ArrayList<>();

            CacheManager cacheManager = CacheManager.getInstance();
            if (read_cache) {
                try {
                    JSONArray msgArray = new JSONArray(result);
                    int len = msgArray.length();
                    for (int i = 0; i < len; i++) {
                        Message2 msg = new Message2(msgArray.optJSONObject(i));
                        messageList.add(msg);
                    }
                    // An empty cached array sends nothing. A JSONException also sends nothing,
                    // because the network branch is the else arm.
                    if (len > 0) {
                        Message msg123 = handler.obtainMessage();
                        msg123.what = 0x4EA0;
                        msg123.arg1 = 0;
                        msg123.arg2 = this.useCache ? 0 : 1;
                        msg123.obj = messageList;
                        handler.sendMessage(msg123);
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // When parseJson gives null, both messages are still sent, with an empty list and
                // a null receiver.
                jsonObject = NetUtils.parseJson(result);
                try {
                    if (jsonObject != null) {
                        String code = jsonObject.getString("errorcode");
                        if ("00000:ok".equals(code)) {
                            JSONObject j123 = jsonObject.getJSONObject("result");
                            // List order on success: workcomment first when it has a positive id,
                            // then the msg entries, then broadcast last.
                            if (!j123.isNull("workcomment")) {
                                JSONObject workcomment = j123.optJSONObject("workcomment");
                                Message2 workcmt = new Message2(workcomment);
                                if (workcmt.id > 0) {
                                    messageList.add(workcmt);
                                }
                            }

                            JSONArray msgArray = j123.getJSONArray("msg");
                            int len = msgArray.length();
                            for (int i = 0; i < len; i++) {
                                Message2 msg = new Message2(msgArray.getJSONObject(i));
                                messageList.add(msg);
                            }

                            JSONObject userObj = j123.optJSONObject("receive");
                            // The receive object is read with optJSONObject, so it may be null
                            // when passed to ContactItem.
                            receiver = new ContactItem(userObj);

                            if (!j123.isNull("broadcast")) {
                                JSONObject timeMessJson = j123.optJSONObject("broadcast");
                                // The broadcast entry uses the (byte) 0 constructor of Message2,
                                // unlike the other entries.
                                Message2 timeMessage = new Message2(timeMessJson, (byte) 0);
                                if (timeMessage.id > 0) {
                                    messageList.add(timeMessage);
                                }
                            }

                            if (msgArray.length() > 0) {
                                // Only the msg array is cached, so a cached read returns neither
                                // workcomment, broadcast nor the receiver. Unlike the room income
                                // task, every response with messages is saved, not only the first
                                // page.
                                cacheManager.saveCache(cacheKey, msgArray.toString());
                            }

                        } else if (!"00000:failed".equals(code)) {
                            // For any other code, errorcode is only read as an int, and the list
                            // stays empty. A non-numeric code makes getInt throw into the catch.
                            jsonObject.getInt("errorcode");
                            receiver = null;
                        } else {
                            receiver = null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both messages are sent whatever the outcome, the list first and then the
                // receiver, each with arg1 1 to mark network data.
                Message msg123 = handler.obtainMessage();
                msg123.what = 0x4EA0;
                msg123.arg1 = 1;
                msg123.arg2 = this.useCache ? 0 : 1;
                msg123.obj = messageList;
                handler.sendMessage(msg123);
                Message msg456 = handler.obtainMessage();
                msg456.what = 0x4F50;
                msg456.arg1 = 1;
                msg456.arg2 = this.useCache ? 0 : 1;
                msg456.obj = receiver;
                handler.sendMessage(msg456);
            }
        }
    }
}
