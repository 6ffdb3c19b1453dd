package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.almefen.activity.CoinsJobTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mobile.ktv.chang.AppTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import launcher.Steps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import room.show.ListenRoom;
import voice.entity.LocalUsers;
import voice.util.ToolUtil;

/** Props from Start: in a room Alice sends Carol a horn from her card's bag; Carol accepts it from her
 * props messages into her bag. */
@RunWith(AppTestRunner.class)
public class PropsMessagesJobTest {

    /** The device is left with no signed-in user for the next test. */
    @After
    public void signedOut() {
        LocalUsers.getInstance().logout();
    }

    /**
     * Adds Props_num over every prop, so the total counts items, not kinds of prop.
     */
    static int bagCount(long uid) throws Exception {
        int n = 0;
        for (JsonElement p : CoinsJobTest.server("v17/parcel/getUserParcel?uid=" + uid).getAsJsonObject("result").getAsJsonArray("PropsList")) {
            n += p.getAsJsonObject().get("Props_num").getAsInt();
        }
        return n;
    }

    @Test
    public void sendAPropInARoomAndAcceptIt() throws Exception {
        // CoinsJobTest.SIGN_IN is joined with its own ';' here.
        Steps app = Steps.start().run(CoinsJobTest.SIGN_IN + ";tap:tab_order;item:box_grid=0;dialog:left_button");
        int aliceHad = bagCount(1001);
        int carolHad = bagCount(1003);
        // Carol is in the room too: the test's own client of the room server
        try (Socket carol = new Socket("127.0.0.1", ((ListenRoom) app.current()).roomInfo.port)) {
            // One tab-separated line: room 9001, user 1003 and the password as an md5 hash; the
            // newline ends the message.
            String login = String.join("\t", "UserLoginRoom", "9001", "1003", ToolUtil.md5("carol123"), "", "", "0", "3", "0");
            carol.getOutputStream().write((login + "\n").getBytes(StandardCharsets.UTF_8));
            BufferedReader in = new BufferedReader(new InputStreamReader(carol.getInputStream(), StandardCharsets.UTF_8));
            // Lines are skipped up to the server's RoomResponce, spelt as the server sends it; if
            // the stream closes first, readLine gives null and this throws.
            while (!in.readLine().startsWith("RoomResponce")) {
                // the room's other lines
            }
            // Carol's card, the bag opened for her, and the horn in it
            app.run("wait;text:(2);item:chat_manager_view_8=1;item:dialog_user_action_gridview=6;dialog:props_item_cell");
            assertEquals("道具赠送成功", app.toast());
            // Sending takes one item from Alice's bag at once.
            assertEquals(aliceHad - 1, bagCount(1001));
            app.run("back;tap:room_close");
        }
        // A count of 99 is more than Alice's bag holds.
        JsonObject tooMany = CoinsJobTest.server("v17/parcel/sendGoods?uid=1001&propsid=1&sendtype=1&touid=1003&num=99&type=2");
        assertEquals("more than the bag holds is refused", "00000:failed", tooMany.get("errorcode").getAsString());

        // Carol signs in and accepts it from her props messages
        app.run("tap:home_tab_icon;tap:myinfo_menu_users;tap:account_set_logout;"
                + CoinsJobTest.SIGN_IN.replace("alice", "carol") + ";tap:tab_order;tap:message_icon;tap:props_item");
        assertTrue(app.texts(), app.shows("获得Alice Hornx1"));
        app.run("item:props_list=0/btn_propusebtn;dialog:send_btn");
        assertEquals(carolHad + 1, bagCount(1003));
        long group = CoinsJobTest.server("v17/parcel/getGoodsMsgList?uid=1003&begin=1&num=20").getAsJsonArray("result")
                .get(0).getAsJsonObject().get("groupId").getAsLong();
        // The same group is received again straight through the server, after the app has already
        // accepted it.
        CoinsJobTest.server("v17/parcel/receiveGoods?uid=1003&groupid=" + group + "&ids=1&grouptype=1");
        assertEquals("an accepted prop is not taken twice", carolHad + 1, bagCount(1003));
    }
}
