package com.almefen.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import voice.activity.KTVHome;
import voice.global.LogUtils;

     final class CustomWebViewClient extends WebViewClient
    {
        final WebActivityFragment owner;

        CustomWebViewClient(WebActivityFragment fragment)
        {
            super();
            owner = fragment;
        }

        public final boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            LogUtils.logVerbose(owner.logTag, "url-->>" + url);
            if(!TextUtils.isEmpty(url) && url.startsWith("post://"))
            {
                Pattern vpattern = Pattern.compile("post://v=\\d+");
                Matcher matcher = vpattern.matcher(url);
                if(matcher.find())
                {
                    String vMatchStr = matcher.group();
                    String vstring = vMatchStr.substring(9);
                    Long masterUserId = Long.valueOf(vstring);
                    owner.loadWorkDetail(masterUserId.longValue());
                }

            } else
            if(!TextUtils.isEmpty(url) && url.startsWith("login://"))
            {
                LogUtils.logVerbose(owner.logTag, "url::" + url);
                owner.parseLoginParams(url);
                owner.showPromptDialog();
            } else
            if(!TextUtils.isEmpty(url) && url.startsWith("sing://"))
            {
                LogUtils.logVerbose(owner.logTag, "url::" + url);
                Intent intent = new Intent(owner.activity, KTVHome.class);
                intent.putExtra("action", "sing");
                owner.startActivity(intent);
            } else
            {
                owner.loadUrl(url);
            }
            // Returning true means the WebView never loads a URL by itself; every navigation goes
            // through one of the branches above.
            return true;
        }

        public final void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            // contentView is made visible here and hidden in onPageFinished, so its visibility
            // tracks whether a page is loading.
            if(owner.contentView != null && owner.contentView.getVisibility() == View.GONE)
                owner.contentView.setVisibility(View.VISIBLE);
        }

        public final void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            if(owner.contentView != null && owner.contentView.getVisibility() == View.VISIBLE)
                owner.contentView.setVisibility(View.GONE);
        }

        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
