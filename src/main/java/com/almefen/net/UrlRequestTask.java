package com.almefen.net;

import android.os.AsyncTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.almefen.http.HttpRequest;

/**
 * Sends a GET to each given URL in the background and drops the answers (a notification, not a
 * query).
 */
public final class UrlRequestTask extends AsyncTask<String, Void, Void> {

    /** text as one query value: UTF-8, percent-encoded, "&", "=" and spaces included. */
    public static String encode(String text) {
        try {
            // Every Java platform must support UTF-8, so this catch is never reached.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    protected Void doInBackground(String... urls) {
        for (String url : urls) {
            // The answers are neither read nor checked.
            HttpRequest.create(url).execute();
        }
        return null;
    }
}
