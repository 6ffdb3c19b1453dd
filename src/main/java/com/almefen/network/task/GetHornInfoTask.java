/*
 * Loads the horn price table for a user from a local cache when possible, otherwise from the
 * network, and reports it to a Handler. doInBackground checks CacheManager first. A fresh entry is
 * published through publishProgress, and the network is skipped by returning the IS_READ_CACHE
 * marker. A stale entry is published and then refreshed from the network. onProgressUpdate turns
 * cached JSON into PurchaseDiscount objects and sends them with arg1 0. onPostExecute parses the
 * network reply and sends two messages, the list and a price explanation, both with arg1 1.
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
import com.almefen.model.PurchaseDiscount;
import com.almefen.network.ApiUrls;
import com.almefen.network.CacheManager;
import com.almefen.network.NetUtils;
import voice.global.LogUtils;

public final class GetHornInfoTask extends AsyncTask<Object, Object, Object> {
    /**
     * hornUrl and cacheKey are null until doInBackground fills them.
     */
    private String hornUrl = null;
    private String cacheKey = null;
    /**
     * useCache gates both cache branches; when it is false, every run goes straight to the
     * network.
     */
    private boolean useCache = true;
    private Handler handler;
    private String uid;

    public GetHornInfoTask(Handler handler, String uid) {
        this.handler = handler;
        this.uid = uid;
    }

    private static String initUrl(String uid) {
        String apiUrl = String.valueOf(ApiUrls.apiBase) + ApiUrls.getHornTablePath;
        String param = "?uid=" + uid;
        return NetUtils.buildUrl(apiUrl, param);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        this.hornUrl = initUrl(this.uid);
        // The cache key is computed from the full request URL, uid included.
        this.cacheKey = NetUtils.getCacheKey(this.hornUrl);
        CacheManager cacheManager = CacheManager.getInstance();
        // A cache entry younger than a day replaces the request; an older one is shown while loading
        if (this.useCache && cacheManager.isFresh(this.cacheKey, 86400L)) {
            String cacheResult = cacheManager.readCache(this.cacheKey);
            // If the fresh entry cannot be read, control falls through to the network request
            // below.
            if (cacheResult != null) {
                publishProgress(new String[]{cacheResult});
                // The marker tells onPostExecute to send nothing, since onProgressUpdate has
                // already delivered the cached list.
                return "IS_READ_CACHE";
            }
        } else if (this.useCache && cacheManager.hasCache(this.cacheKey)) {
            String cacheResult2 = cacheManager.readCache(this.cacheKey);
            if (cacheResult2 != null) {
                publishProgress(new String[]{cacheResult2});
            }
        }
        String url = initUrl(this.uid);
        return HttpRequest.create(url).execute();
    }

    @Override
    protected final void onPostExecute(Object res) {
        String result = (String) res;
        super.onPostExecute(result);
        if (!isCancelled() && !"IS_READ_CACHE".equals(result)) {
            JSONObject jsonObject = NetUtils.parseJson(result);
            LogUtils.logError("GetHornInfoTask", "jsonObject-->" + jsonObject);
            List<PurchaseDiscount> purchaseList = new ArrayList<>();
            int code = 0;
            String price_explain = null;
            try {
                String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
                if ("00000:ok".equals(errorcode)) {
                    JSONArray jsonArray = jsonObject.optJSONArray("result");
                    // optJSONArray returns null when "result" is missing, in which case the list
                    // stays empty.
                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        PurchaseDiscount purchaseDiscount = new PurchaseDiscount(object);
                        // Ids 1, 2 and 3 get fixed labels; any other id keeps the note that
                        // PurchaseDiscount set.
                        if (purchaseDiscount.id == 1) {
                            purchaseDiscount.note = "普通喇叭";
                        } else if (purchaseDiscount.id == 2) {
                            purchaseDiscount.note = "高级喇叭";
                        } else if (purchaseDiscount.id == 3) {
                            purchaseDiscount.note = "竞猜喇叭";
                        }
                        purchaseList.add(purchaseDiscount);
                    }
                    purchaseList.size();
                    // price_explain stays null unless the reply succeeded.
                    price_explain = NetUtils.cleanText(jsonObject.optString("price_explain"));
                } else if ("00000:failed".equals(errorcode)) {
                    code = 10000;
                } else {
                    // Codes that cannot be read as an int fall back to 10000.
                    code = jsonObject.optInt("errorcode", 10000);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // Two messages go out in order: 20203 with the list, then 20257 with the explanation.
            // On failure, both carry the same error code as what.
            Message message = this.handler.obtainMessage();
            message.what = code == 0 ? 20203 : code;
            message.arg1 = 1;
            message.obj = purchaseList;
            this.handler.sendMessage(message);
            Message message1 = this.handler.obtainMessage();
            message1.what = code == 0 ? 20257 : code;
            message1.arg1 = 1;
            message1.obj = price_explain;
            this.handler.sendMessage(message1);
        }
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
        // Cached text is parsed as a bare result array, without the errorcode envelope that the
        // network reply has.
        String[] result = (String[]) values;
        super.onProgressUpdate(result);
        List<PurchaseDiscount> purchaseList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(result[0]);
            for (int i = 0; i < jsonArray.length(); i++) {
                PurchaseDiscount purchaseDiscount = new PurchaseDiscount(jsonArray.getJSONObject(i));
                if (purchaseDiscount.id == 1) {
                    purchaseDiscount.note = "普通喇叭";
                } else if (purchaseDiscount.id == 2) {
                    purchaseDiscount.note = "高级喇叭";
                } else if (purchaseDiscount.id == 3) {
                    purchaseDiscount.note = "竞猜喇叭";
                }
                purchaseList.add(purchaseDiscount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int size = purchaseList.size();
        // An empty or unparsable cache entry sends nothing at all.
        if (size > 0) {
            Message message = this.handler.obtainMessage();
            message.what = 20203;
            // arg1 0 marks cached data; the network path uses 1.
            message.arg1 = 0;
            message.obj = purchaseList;
            this.handler.sendMessage(message);
        }
    }
}
