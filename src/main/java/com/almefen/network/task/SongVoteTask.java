/*
 * Sends uid, historyId and vote on the worker thread with a 20-second timeout, then posts one
 * Message from the main thread. arg1 and arg2 echo the request on every path, so the handler can
 * match failures to their row as well as successes. Only what tells the two apart.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

/**
 * Votes for a song of the room history (vote 1 or 2) or withdraws the vote (0): 20220 with arg1
 * the history id and arg2 the vote, otherwise the error code (10000 for "00000:failed").
 */
public final class SongVoteTask extends AsyncTask<Object, Object, Object> {
    private Handler handler;
    private long uid;
    private int historyId;
    private int vote;

    public SongVoteTask(Handler handler, long uid, int historyId, int vote) {
        this.handler = handler;
        this.uid = uid;
        this.historyId = historyId;
        this.vote = vote;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String url = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.songVotePath,
                "?uid=" + this.uid + "&historyid=" + this.historyId + "&vote=" + this.vote);
        HttpRequest request = HttpRequest.create(url);
        request.setTimeout(20000);
        return request.execute();
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (isCancelled()) {
            return;
        }
        JSONObject jsonObject = NetUtils.parseJson((String) result);
        // 10000 covers a null parse, "00000:failed" and a JSONException while reading the code.
        int what = 10000;
        try {
            String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
            if ("00000:ok".equals(errorcode)) {
                what = 20220;
            } else if (!"00000:failed".equals(errorcode)) {
                // Any other code string must read as an int, so "10403" posts 10403; a non-numeric
                // string throws and leaves 10000.
                what = jsonObject.getInt("errorcode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message message = this.handler.obtainMessage();
        message.what = what;
        // Withdrawing the vote on history 42 posts 20220 with arg1 42 and arg2 0.
        message.arg1 = this.historyId;
        message.arg2 = this.vote;
        this.handler.sendMessage(message);
    }
}
