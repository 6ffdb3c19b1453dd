package com.almefen.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.webkit.WebView;

import com.almefen.activity.DownloadActivity;
import com.almefen.activity.PushMessageWeb;
import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.mobile.ktv.chang.AppTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import app.image.EmojiParser;
import launcher.Steps;
import server.LocalServer;
import voice.entity.LocalUsers;

/** The settings tab's tools from the app's start, for a signed-in user. */
@RunWith(AppTestRunner.class)
public class SettingsJobTest {

    private static int score(long uid) throws Exception {
        // The score is read from the server, so the reward is measured rather than assumed.
        JSONObject answer = new JSONObject(HttpRequest.create(ApiUrls.apiBase + "V16/User/getUserBaseInfo?getuid=" + uid).execute());
        return answer.getJSONObject("result").optInt("score");
    }

    @Test
    public void settingsToolsFromStart() throws Exception {
        Steps app = Steps.start();
        // Signing out first makes the upgrade path start the same way every run.
        LocalUsers.getInstance().logout(); // signed out, whatever an earlier test left
        int scoreBefore = score(1009);

        // A new user's first sign-in finishes its task: the reward shows and the server counts it.
        app.run("tap:menu_settings;tap:upgrade;dialog:left_button;type:login_name=fiona;type:login_password=fiona123;tap:login_button;wait;wait;wait;wait");
        int reward = score(1009) - scoreBefore;
        assertTrue(reward > 0);
        assertTrue(app.shows("+" + reward));
        // Its task centre lists the sign-in task done, and the level chart counts its experience.
        app.run("dialog:daily_task_center");
        // The sign-in task shows as done once, paying no coins and exactly the measured
        // experience.
        assertTrue(app.texts(), app.texts().contains("[1/1次] [+0金币 +" + reward + "经验] [已完成]"));
        app.run("tap:menu_rank");
        // Fiona is third, after the users of levels 3 and 2
        ((android.widget.ListView) app.current().findViewById(com.mobile.ktv.chang.R.id.chart_list)).setSelection(2);
        assertTrue(app.texts(), app.run("wait").shows("Lv.1 总经验：" + reward));
        app.run("back;tap:menu_settings;tap:feedback");
        assertTrue(app.shows("1009")); // the invite code the server gave the signed-in user
        app.run("back");

        // Clearing the cache empties its folders.
        File cached = new File(EmojiParser.getStoragePath(app.current(), "/cash/"), "old.dat");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        app.run("tap:clear");
        assertEquals("成功清理缓存2.00KB", app.toast());
        assertFalse(cached.exists());

        // Log upload: with no problem text nothing is uploaded; with one the server keeps it.
        app.run("tap:btn_debug_toggle;dialog:继续;tap:debug_hint");
        // With no problem text, only the partial message shows, and the server holds nothing for
        // 1009.
        assertEquals("部分日志上传成功！", app.toast());
        assertTrue(LocalServer.uploadedLogs(1009).isEmpty());
        app.run("tap:btn_debug_toggle;dialog:继续;type:problem_input=唱歌时没有声音;tap:debug_hint;wait");
        assertEquals("日志上传成功！", app.toast());
        // The uploaded log carries the problem text under a name starting with "describe_".
        assertTrue(LocalServer.uploadedLogs(1009).get(0).startsWith("describe_"));

        // The start-up update config offers a newer version: the settings tab says so and opens its page.
        assertTrue(app.shows("有新版本"));
        app.run("tap:check_update");
        assertTrue(app.current() instanceof DownloadActivity);
        assertTrue(app.shows("发现新版本 2.0"));

        // Its package downloads with ranged reads into the download folder under the config's name.
        app.run("tap:download_start;wait");
        // The package is saved as chang.apk under happychang/.down on external storage.
        File apk = new File(Environment.getExternalStorageDirectory(), "happychang/.down/chang.apk");
        assertTrue(app.shows("下载完成：" + apk.getPath()));
        // The downloaded bytes must match the server's package exactly.
        assertArrayEquals(LocalServer.apkFile(), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void guidesShowOnceEachInTheirOrder() throws Exception {
        Steps app = Steps.start();
        LocalUsers.getInstance().logout(); // signed out: the catalogue's box button only asks to sign in
        assertTrue(app.run("tap:tab_square").shows("去点歌"));
        // the order tip leads to the song catalogue, whose tip leads to the boxes: back on the works tab
        app.run("tap:btn_guide_order;dialog:popup_confirm_btn;dialog:popup_confirm_btn;back");
        assertTrue(app.shows("去包厢大厅，进包厢和朋友一起唱"));
        assertTrue(app.run("dialog:popup_confirm_btn").shows("创建包厢")); // the box hall tab
        // the app started again on the same device: the box hall's tip is next, the order guide stays away
        app = Steps.start().run("wait");
        assertTrue(app.shows("点这里打开个人菜单"));
        assertFalse(app.run("dialog:popup_confirm_btn;tap:tab_square").shows("去点歌"));
    }

    @Test
    public void pushWithAPageOpensIt() throws Exception {
        Steps app = Steps.start();
        String link = ApiUrls.webBase + "web/help/index";
        app.run("push:{\"type\":7,\"id\":0,\"title\":\"Help\",\"link\":\"" + link + "\"}");
        assertTrue(app.current() instanceof PushMessageWeb);
        WebView page = app.current().findViewById(com.mobile.ktv.chang.R.id.ticket_web);
        assertEquals(link, Shadows.shadowOf(page).getLastLoadedUrl());
        // isShown is true only once the loading text has given way to the page.
        assertTrue(page.isShown()); // loaded: the loading text gave way to the page
    }
}
