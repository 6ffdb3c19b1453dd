package com.almefen.network.task;

import android.os.AsyncTask;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

/**
 * Reports how many seconds the app was in use, with the device id and, when the build names
 * them, its version and channels; the answer is not read.
 */
public final class OnlineTimeTask extends AsyncTask<Object, Object, Object> {
    /**
     * This field holds the whole query string, starting with "?". It shares its name with the
     * doInBackground argument, hence this.params there.
     */
    private String params;

    public OnlineTimeTask(String uid, String imei, long seconds) {
        // Values are joined into the query here as given, with no encoding.
        this.params = "?uid=" + uid + "&imei=" + imei + "&onlinetime=" + seconds;
    }

    public OnlineTimeTask(String uid, String imei, String version, String mainChannel, String subChannel, long seconds) {
        this.params = "?uid=" + uid + "&imei=" + imei + "&version=" + version + "&mainchannel=" + mainChannel
                + "&subchannel=" + subChannel + "&onlinetime=" + seconds;
    }

    /**
     * The answer is returned but never read.
     */
    @Override
    protected final Object doInBackground(Object... params) {
        String url = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.clientOnlineTimePath, this.params);
        HttpRequest request = HttpRequest.create(url);
        request.setTimeout(20000);
        return request.execute();
    }
}
