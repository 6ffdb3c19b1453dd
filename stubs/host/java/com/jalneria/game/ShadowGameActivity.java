/*
 * Stand-in for the game engine's native side of com.jalneria.game.GameActivity (its setLoadInfo and
 * exitGame are implemented in the game's native library, which is not in the tree): under
 * Robolectric this shadow keeps the values the game is started with and whether it was told to
 * exit (it is the activity's shadow, so it extends Robolectric's). No game runs; the surface stays the engine stand-in's (org.cocos2dx.lib).
 */
package com.jalneria.game;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(value = GameActivity.class, isInAndroidSdk = false)
public class ShadowGameActivity extends ShadowActivity {
    /** The values of the last setLoadInfo call, in its order: loadPath, uid, gameId, money, baseVersion, resUrl, bDebug, host, port. */
    public static Object[] loadInfo;
    /** Whether the engine was told to exit the game. */
    public static boolean exited;

    @Implementation
    protected void setLoadInfo(String loadPath, String uid, int gameId, int money, int baseVersion, String resUrl, boolean bDebug, String host, int port) {
        loadInfo = new Object[] { loadPath, uid, gameId, money, baseVersion, resUrl, bDebug, host, port };
        exited = false;
    }

    @Implementation
    protected void exitGame() {
        exited = true;
    }
}
