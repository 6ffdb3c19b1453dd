/*
 * Handles downloads started in the SimpleBrowse web view by logging an analytics event and passing
 * the URL to an ACTION_VIEW intent for another app to open.
 */
package voice.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.umeng.analytics.MobclickAgent;

final class BrowseDownloadListener implements DownloadListener {
	final SimpleBrowse owner;

	@Override
	public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype, long contentLength) {
		MobclickAgent.onEvent(owner,"DownloadHappyChang");
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		owner.startActivity(intent);
	}

	BrowseDownloadListener(SimpleBrowse owner) {
		this.owner = owner;
	}

}
