/*
 * WebChromeClient for the web fragment. Its only override passes JavaScript alerts straight to the
 * default handling, so alerts behave as they do with the base class.
 */
package com.almefen.ui;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class CustomWebChromeClient extends WebChromeClient
{
    final WebActivityFragment owner;

    CustomWebChromeClient(WebActivityFragment fragment)
    {
        super();
        owner = fragment;
    }

    public final boolean onJsAlert(WebView view, String url, String message, JsResult result)
    {
        return super.onJsAlert(view, url, message, result);
    }
}
