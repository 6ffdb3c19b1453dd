package com.almefen.ui;

import com.mobile.ktv.chang.R;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.almefen.network.ApiUrls;
import com.almefen.network.task2.GetWorkDetailTask;

import voice.activity.Home;
import voice.entity.LocalUsers;
import voice.fragment.BaseFragment;
import voice.global.LogUtils;
import voice.util.ToolUtil;

public class WebActivityFragment extends BaseFragment {
    private WebView webView;

    private ImageView imageView;

    String matchId = "";

    String activityId = "";

    String albumId = "";

    GetWorkDetailTask loadTask;

    View contentView;

    /**
     * Created with the fragment and holding a reference to it, so replies from loadTask reach this
     * instance.
     */
    Handler handler = new WorkOpenHandler(this);

    void loadWorkDetail(long id) {
        // Only a running task is cancelled; a task that is pending or finished is simply replaced.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        // The work id is turned into a string, e.g. 12345L becomes "12345".
        loadTask = new GetWorkDetailTask(handler, LocalUsers.getCurrentUserIdString(), String.valueOf(id));
        loadTask.execute();
    }

    // 解析 login:// 链接中的参数
    void parseLoginParams(String url) {
        try {
            String params = null;
            int index = url.indexOf("login://");
            if (index >= 0) {
                // Without the scheme, params stays null and nothing is parsed, so the three ids
                // keep their previous values.
                params = url.substring("login://".length() + index);
            }
            LogUtils.logVerbose(logTag, "str-->>" + params);
            if (!TextUtils.isEmpty(params)) {
                for (String pair : params.split("&")) {
                    // Each substring skips its prefix length: matchid= is 8 characters,
                    // _activityid= is 12 and _albumid= is 9. For example, matchid=7&_albumid=3
                    // gives matchId 7 and albumId 3 and leaves activityId unchanged. Unknown pairs
                    // are ignored, and for a repeated key the last one wins.
                    if (pair.startsWith("matchid=")) {
                        matchId = pair.substring(8);
                    } else if (pair.startsWith("_activityid=")) {
                        activityId = pair.substring(12);
                    } else if (pair.startsWith("_albumid=")) {
                        albumId = pair.substring(9);
                    }
                }
                return;
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    final void loadUrl(String tmpUrl) {
        webView.loadUrl(tmpUrl);
    }

    void showPromptDialog() {
        // The title, message and both button labels come from resource ids written as literal
        // numbers. The positive and neutral buttons each get their own listener bound to this
        // fragment.
        new AlertDialog.Builder(activity).setTitle(getString(2131165283)).setMessage(getString(2131165287))
                .setPositiveButton(getString(2131165234), new DialogPositiveListener(this))
                .setNeutralButton(getString(2131165235), new DialogNeutralListener(this)).create().show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Produces webPortBase followed by ?weiboId= and the current user id, appended without URL
        // encoding.
        String url = new StringBuffer().append(ApiUrls.webPortBase)
                .append("?weiboId=" + LocalUsers.getCurrentUserIdString()).toString();
        LogUtils.logVerbose(logTag, "constructCallBackUrl-->>" + url);

        // Runs after onCreateView, so webView is already configured when this first page loads.
        loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.logInfo(logTag, "onCreateView.");
        // rootView survives view recreation, so setup and listener wiring happen once per fragment
        // instance and later calls return the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.web_activity_layout, container, false);
            webView = (WebView) rootView.findViewById(R.id.web);

            contentView = rootView.findViewById(R.id.content);

            imageView = (ImageView) rootView.findViewById(R.id.close);
            imageView.setVisibility(View.GONE);
            // 滚动条覆盖在内容之上
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

            // With caching off, and clearCache(true) also deleting cached files on disk, each load
            // fetches fresh content.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.clearCache(true);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setSupportZoom(false);//不支持缩放
            webSettings.setBuiltInZoomControls(false);//不启用内置缩放装置
            webSettings.setSupportMultipleWindows(false);//不支持多窗口

            // activity is assigned here, so showPromptDialog and the cookie call below depend on
            // onCreateView having run first.
            activity = (Home) getActivity();

            // Cookies are cleared before the first page loads.
            ToolUtil.clearCookies((Context) activity);

            imageView.setOnClickListener(new NoOpClickListener(this));

            webView.setWebViewClient(new CustomWebViewClient(this));

            webView.setWebChromeClient(new CustomWebChromeClient(this));

        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
