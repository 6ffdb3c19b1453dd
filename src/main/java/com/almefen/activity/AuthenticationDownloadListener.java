package com.almefen.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download link to whatever app handles ACTION_VIEW for the URL.
 */
final class AuthenticationDownloadListener implements DownloadListener {
	final UserAuthenticationBrowse owner;

	AuthenticationDownloadListener(UserAuthenticationBrowse owner) {
		this.owner = owner;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// The WebView does not download the file itself; user agent, type and length are not
		// passed on.
		owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
