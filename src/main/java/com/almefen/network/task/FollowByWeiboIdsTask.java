/*
 * Sends the ids to the followUserByWeiboIdsPath endpoint and notifies the handler only on success.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

import org.json.JSONObject;

import voice.global.LogUtils;

/**
 * Follows the recommended users picked on the recommend screen (ids comma-separated, already
 * URL-encoded); 20228 to the handler when the server followed them.
 */
public final class FollowByWeiboIdsTask extends AsyncTask<Object, Object, Object> {
    private Handler handler;
    private long uid;
    private String ids;

    public FollowByWeiboIdsTask(Handler handler, long uid, String ids) {
        this.handler = handler;
        this.uid = uid;
        this.ids = ids;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // ids is appended unchanged.
        String url = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.followUserByWeiboIdsPath,
                "?uid=" + this.uid + "&weiboids=" + this.ids);
        HttpRequest request = HttpRequest.create(url);
        request.setTimeout(20000);
        String result = request.execute();
        // The raw response is logged before any parsing.
        LogUtils.logVerbose("FollowByWeiboIdsTask", "result-->" + result);
        return result;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Parsing runs before the cancel check, but its result is used only when the task was not
        // cancelled.
        JSONObject jsonObject = NetUtils.parseJson((String) result);
        // A cancelled task, an unparsable reply or any other errorcode sends nothing; optString
        // gives an empty string for a missing key, so nothing here throws.
        if (!isCancelled() && jsonObject != null && "00000:ok".equals(jsonObject.optString("errorcode"))) {
            handler.sendEmptyMessage(20228);
        }
    }
}
