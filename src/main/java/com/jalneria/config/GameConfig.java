package com.jalneria.config;

import com.almefen.network.ApiUrls;

/**
 * The games' settings: the page of games that the game list opens when it is given none, on the
 * app's web base.
 */
public final class GameConfig {
	/**
	 * Built once when the class loads, so a later change to webBase is not seen.
	 */
	public static String shareGameWebUrl = ApiUrls.webBase + "Game/ShareGame";
}
