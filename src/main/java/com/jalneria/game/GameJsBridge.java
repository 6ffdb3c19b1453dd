/*
 * The game list exposes this object to its WebView. A call to startGame from the page packs the
 * call's arguments, together with the list's current userId and money, into an Intent and starts
 * GameActivity.
 */
package com.jalneria.game;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

/**
 * The game page's object AndroidIgameStartGame: the page's startGame(...) opens the game it names
 * for the list's user and coins.
 */
public final class GameJsBridge {
	final GameListActivity activity;
	final Context context;

	public GameJsBridge(GameListActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	/**
	 * On API 17 and later, only methods with this annotation can be called from page script.
	 */
	@JavascriptInterface
	public void startGame(String loadPath, int gameId, int version, String resUrl, boolean isLand, String host, String port) {
		Intent intent = new Intent(context, GameActivity.class);
		intent.putExtra("loadPath", loadPath);
		// userId and money are read from the activity at call time, not when the bridge is
		// created.
		intent.putExtra("userId", activity.userId);
		intent.putExtra("gameId", gameId);
		intent.putExtra("money", activity.money);
		intent.putExtra("version", version);
		intent.putExtra("resUrl", resUrl);
		intent.putExtra("isLand", isLand);
		intent.putExtra("host", host);
		intent.putExtra("port", port);
		// Started from the stored context, not from the activity field.
		context.startActivity(intent);
	}
}
