package com.jalneria.game;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Forwards the page's load progress to the game list, scaled onto Activity.setProgress's 0 to 10000.
 */
final class GameChromeClient extends WebChromeClient {
	final GameListActivity activity;

	GameChromeClient(GameListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// WebView reports 0 to 100, and times 100 gives the 0 to 10000 range; for example, 42
		// becomes 4200.
		activity.setProgress(newProgress * 100);
	}
}
