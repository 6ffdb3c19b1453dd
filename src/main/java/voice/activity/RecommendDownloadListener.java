/*
 * When the web view starts a download, records an analytics event through MobclickAgent and then
 * passes the URL to an ACTION_VIEW intent, so another app handles the file instead of the web
 * view.
 */
package voice.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.umeng.analytics.MobclickAgent;

final class RecommendDownloadListener
implements DownloadListener
{
	final Recommend recommend;

	RecommendDownloadListener(Recommend recommendActivity)
	{
		recommend = recommendActivity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
	{
		MobclickAgent.onEvent(recommend, "download9158");
		Uri uri = Uri.parse(url);
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		recommend.startActivity(intent);
	}
}
