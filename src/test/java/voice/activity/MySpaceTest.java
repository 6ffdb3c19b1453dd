package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mobile.ktv.chang.AppTestRunner;

import launcher.Steps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import voice.entity.LocalUsers;

/**
 * Own space from the side menu: upload a cover photo. Its edit button stays hidden
 * (MySpace.refreshUserInfo: "The edit button is always hidden here"), so the nickname is not edited there.
 */
@RunWith(AppTestRunner.class)
public class MySpaceTest {

    private static JsonObject result(String pathAndQuery) throws Exception {
        // The body must be a single JSON object; an array, or text that is not JSON, throws.
        return JsonParser.parseString(UserSpaceTest.server(pathAndQuery)).getAsJsonObject();
    }

    /** The device is left with no signed-in user for the next test. */
    @After
    public void signedOut() throws Exception {
        LocalUsers.getInstance().logout();
    }

    @Test
    public void uploadCover() throws Exception {
        Steps app = UserSpaceTest.startSignedOut().run("tap:menu_settings;tap:cache;dialog:left_button;"
                + "type:login_name=carol;type:login_password=carol123;tap:login_button;"
                + "tap:tab_order;tap:home_tab_icon;tap:myinfo_menu_mydynamic");
        assertTrue(app.current() instanceof MySpace);
        assertTrue(app.shows("Carol"));

        // The first tap on space_add_photo picks and uploads the photo; the second opens the menu,
        // which then offers editing uploaded photos.
        app.run("tap:space_add_photo;text:选择手机中照片;pick:cover.png;wait;tap:space_add_photo");
        assertTrue(app.shows("编辑已上传照片"));
        // Carol has only this photo (the gallery shows 1/1 below), so the first entry is the
        // upload.
        long photoId = result("v13/userphoto/select?getuid=1003").getAsJsonArray("result")
                .get(0).getAsJsonObject().get("photoid").getAsLong();
        // The new upload becomes the cover.
        assertEquals(photoId, result("v16/User/getUserBaseInfo?getuid=1003")
                .getAsJsonObject("result").get("cover").getAsLong());

        app.run("text:编辑已上传照片;wait");
        assertTrue(app.current() instanceof PhotoGallery);
        assertTrue(app.shows("1/1"));
    }

    /** The info tab's achievements stay listed after its refresh button loads them again. */
    @Test
    public void refreshAchievements() throws Exception {
        Steps app = UserSpaceTest.startSignedOut().run("tap:menu_settings;tap:cache;dialog:left_button;"
                + "type:login_name=carol;type:login_password=carol123;tap:login_button;"
                + "tap:tab_order;tap:home_tab_icon;tap:myinfo_menu_mydynamic;tap:info_tab;wait;"
                + "tap:space_achievement_refresh_btn;wait");
        String title = result("v16/User/getUserAchievement?uid=1003&getuid=1003").getAsJsonObject("result")
                .getAsJsonObject("singinfo").get("curtitle").getAsString();
        android.widget.ListAdapter list = ((MySpace) app.current()).infoListView.getAdapter();
        // Exactly one entry after the refresh: reloading replaces the list instead of appending to
        // it.
        assertEquals(1, list.getCount());
        assertEquals(title, ((com.almefen.model.UserLevelInfo) list.getItem(0)).curTitle);
    }

    /** My works from the side menu: a work sung in a box is hidden (it leaves the list), the other is deleted. */
    @Test
    public void hideAndDeleteMyWorks() throws Exception {
        Steps app = UserSpaceTest.startSignedOut().run("tap:menu_settings;tap:cache;dialog:left_button;"
                + "type:login_name=carol;type:login_password=carol123;tap:login_button;"
                + "tap:tab_order;tap:home_tab_icon;tap:myinfo_menu_mywork;item:music_list=0/report_button;dialog:left_button");
        // The hidden work is the one sung in box 9002; its line leaves the list.
        assertFalse(app.shows("在包厢(9002)演唱"));
        assertTrue(result("V17/Works/getHideList?uid=1003").toString().contains("\"workid\":503"));

        // With 503 gone, the first item is the other work, 502, and holding it offers deletion.
        app.run("hold:music_list=0;dialog:left_button");
        assertFalse(app.shows("Evening Tone - Lin"));
        assertFalse(result("v16/works/selectbyuser?uid=1003").toString().contains("\"workid\":502"));
    }
}
