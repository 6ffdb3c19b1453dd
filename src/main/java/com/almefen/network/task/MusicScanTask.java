package com.almefen.network.task;

import android.os.AsyncTask;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

/**
 * Counts a finished backing-music download for the user on the server; the answer is not read.
 */
public final class MusicScanTask extends AsyncTask<Object, Object, Object> {
    private String uid;

    public MusicScanTask(String uid) {
        this.uid = uid;
    }

    /**
     * There is no onPostExecute, so the returned answer, empty or not, is dropped.
     */
    @Override
    protected final Object doInBackground(Object... params) {
        String url = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.addSongDownloadNumPath, "?uid=" + this.uid);
        HttpRequest request = HttpRequest.create(url);
        request.setTimeout(20000);
        return request.execute();
    }
}
