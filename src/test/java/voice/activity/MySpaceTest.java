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

/** Own space from the side menu: edit the nickname (an empty one is refused), upload a cover photo. */
@RunWith(AppTestRunner.class)
public class MySpaceTest {

    private static JsonObject result(String pathAndQuery) throws Exception {
        return JsonParser.parseString(UserSpaceTest.server(pathAndQuery)).getAsJsonObject();
    }

    /** The device is left with no signed-in user, and Carol with her name, for the next test. */
    @After
    public void signedOut() throws Exception {
        LocalUsers.getInstance().logout();
        UserSpaceTest.server("User/UpdateUserInfo.ashx?weiboid=1003&nickname=Carol");
    }

    @Test
    public void editNicknameAndUploadCover() throws Exception {
        Steps app = UserSpaceTest.startSignedOut().run("tap:menu_settings;tap:cache;dialog:left_button;"
                + "type:login_name=carol;type:login_password=carol123;tap:login_button;"
                + "tap:tab_order;tap:home_tab_icon;tap:myinfo_menu_mydynamic;tap:edit_user_iv;"
                + "type:profile_modify_name_edit= ;tap:profile_modify_save");
        assertTrue(app.current() instanceof ProfileModify);
        assertTrue(app.shows("昵称须为1到16个字"));

        app.run("type:profile_modify_name_edit=Caroline;tap:profile_modify_save;back;"
                + "tap:home_tab_icon;tap:myinfo_menu_mydynamic");
        assertTrue(app.current() instanceof MySpace);
        assertTrue(app.shows("Caroline"));
        assertEquals("Caroline", result("v16/User/getUserBaseInfo?getuid=1003")
                .getAsJsonObject("result").get("nickname").getAsString());

        app.run("tap:space_add_photo;text:选择手机中照片;pick:cover.png;wait;tap:space_add_photo");
        assertTrue(app.shows("编辑已上传照片"));
        long photoId = result("v13/userphoto/select?getuid=1003").getAsJsonArray("result")
                .get(0).getAsJsonObject().get("photoid").getAsLong();
        assertEquals(photoId, result("v16/User/getUserBaseInfo?getuid=1003")
                .getAsJsonObject("result").get("cover").getAsLong());

        app.run("text:编辑已上传照片;wait");
        assertTrue(app.current() instanceof PhotoGallery);
        assertTrue(app.shows("1/1"));
    }

    /** My works from the side menu: a work sung in a box is hidden (it leaves the list), the other is deleted. */
    @Test
    public void hideAndDeleteMyWorks() throws Exception {
        Steps app = UserSpaceTest.startSignedOut().run("tap:menu_settings;tap:cache;dialog:left_button;"
                + "type:login_name=carol;type:login_password=carol123;tap:login_button;"
                + "tap:tab_order;tap:home_tab_icon;tap:myinfo_menu_mywork;item:music_list=0/report_button;dialog:left_button");
        assertFalse(app.shows("在包厢(9002)演唱"));
        assertTrue(result("V17/Works/getHideList?uid=1003").toString().contains("\"workid\":503"));

        app.run("hold:music_list=0;dialog:left_button");
        assertFalse(app.shows("Evening Tone - Lin"));
        assertFalse(result("v16/works/selectbyuser?uid=1003").toString().contains("\"workid\":502"));
    }
}
