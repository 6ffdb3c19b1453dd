/*
 * Opens GameListActivity with a user id and coin amount and checks that its WebView loaded the
 * local server's game page. It then parses the first Dice entry's startGame call from that page
 * and invokes the registered bridge object with those arguments. The game activity is built from
 * the list's next started intent, and ShadowGameActivity's recorded load values are compared,
 * including the server's host and port. The game's background must hide after two seconds of
 * looper time, finishGame must end the game, and the back button must finish the list. draw saves
 * screenshots of both screens under target.
 */
package com.jalneria.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;

import com.almefen.http.HttpRequest;
import com.mobile.ktv.chang.AppTestRunner;
import com.mobile.ktv.chang.R;

import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import server.LocalServer;

/**
 * The game list, opened as the host would with a user and coins: its page from the server starts a
 * game through AndroidIgameStartGame, the engine gets the game's values, and both screens close.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameJobTest {

    private static void draw(Activity screen, String name) throws Exception {
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and native graphics mode gives real
        // pixels to draw into.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void gameFromTheGameList() throws Exception {
        String server = LocalServer.start();
        GameListActivity list = Robolectric.buildActivity(GameListActivity.class,
                new Intent().putExtra("userId", "1001").putExtra("money", 120)).setup().get();
        WebView web = list.findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(server + "Game/ShareGame", url);
        draw(list, "game-list");

        // the page's first game, called through the object the page sees, as the WebView would call it
        Matcher call = Pattern.compile("startGame\\('(.*?)',(\\d+),(\\d+),'(.*?)',(\\w+),'(.*?)','(\\d+)'\\)\">Dice<")
                .matcher(HttpRequest.create(url).execute());
        // The seven groups are the call's arguments in order: quoted strings, numbers and an
        // unquoted boolean, taken from the first link whose text is Dice.
        assertTrue(call.find());
        ((GameJsBridge) shadowOf(web).getJavascriptInterface("AndroidIgameStartGame")).startGame(call.group(1),
                Integer.parseInt(call.group(2)), Integer.parseInt(call.group(3)), call.group(4),
                Boolean.parseBoolean(call.group(5)), call.group(6), call.group(7));
        GameActivity game = Robolectric.buildActivity(GameActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The port is read from the server URL, so the expected values follow whatever port the
        // server got.
        int port = java.net.URI.create(server).getPort();
        assertArrayEquals(new Object[] { "games/dice/", "1001", 1, 120, 2, server + "game/res/1/", true, "127.0.0.1", port },
                ShadowGameActivity.loadInfo);
        assertEquals(View.VISIBLE, game.game_bg.getVisibility());
        draw(game, "game");

        // Two seconds of main-looper time are run before the background is checked.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, game.game_bg.getVisibility());
        GameActivity.finishGame();
        // The looper is idled after finishGame so that work it queued on the main thread runs
        // before exit and finishing are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowGameActivity.exited);
        assertTrue(game.isFinishing());

        list.findViewById(R.id.back_button).performClick();
        assertTrue(list.isFinishing());
    }
}
