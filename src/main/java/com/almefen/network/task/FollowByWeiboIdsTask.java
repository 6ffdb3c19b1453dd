package com.almefen.network.task;

import android.content.Context;
import android.os.AsyncTask;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

import voice.global.LogUtils;

/**
 * Follows the recommended users picked on the recommend screen (ids comma-separated, already
 * URL-encoded). Nobody waits for the answer, so it is only logged.
 */
public final class FollowByWeiboIdsTask extends AsyncTask<Object, Object, Object> {
    private long uid;
    private String ids;

    public FollowByWeiboIdsTask(Context context, long uid, String ids) {
        this.uid = uid;
        this.ids = ids;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String url = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.followUserByWeiboIdsPath,
                "?uid=" + this.uid + "&weiboids=" + this.ids);
        HttpRequest request = HttpRequest.create(url);
        request.setTimeout(20000);
        String result = request.execute();
        LogUtils.logVerbose("FollowByWeiboIdsTask", "result-->" + result);
        return result;
    }
}
