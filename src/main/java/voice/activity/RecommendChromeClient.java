/*
 * Chrome client for the Recommend web view; its onJsAlert override returns whatever the default
 * WebChromeClient handling returns for that alert.
 */
package voice.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class RecommendChromeClient
extends WebChromeClient
{
    final Recommend recommend;

    RecommendChromeClient(Recommend recommendActivity)
    {
        this.recommend = recommendActivity;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result)
    {
        return super.onJsAlert(view, url, message, result);
    }
}
