package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.almefen.activity.CoinsJobTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mobile.ktv.chang.AppTestRunner;

import launcher.Steps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import voice.entity.LocalUsers;

/** Props from Start: Bob sends Alice a horn; she accepts it from her props messages into her bag. */
@RunWith(AppTestRunner.class)
public class PropsMessagesJobTest {

    /** The device is left with no signed-in user for the next test. */
    @After
    public void signedOut() {
        LocalUsers.getInstance().logout();
    }

    static int bagCount(long uid) throws Exception {
        int n = 0;
        for (JsonElement p : CoinsJobTest.server("v17/parcel/getUserParcel?uid=" + uid).getAsJsonObject("result").getAsJsonArray("PropsList")) {
            n += p.getAsJsonObject().get("Props_num").getAsInt();
        }
        return n;
    }

    @Test
    public void acceptAPropFromPropsMessages() throws Exception {
        Steps app = Steps.start().run("");
        app.run(CoinsJobTest.SIGN_IN);
        int aliceHad = bagCount(1001);
        int bobHad = bagCount(1002);
        JsonObject sent = CoinsJobTest.server("v17/parcel/sendGoods?uid=1002&propsid=1&sendtype=1&touid=1001&num=1&type=2");
        assertEquals("00000:ok", sent.get("errorcode").getAsString());
        JsonObject tooMany = CoinsJobTest.server("v17/parcel/sendGoods?uid=1002&propsid=1&sendtype=1&touid=1001&num=99&type=2");
        assertEquals("more than the bag holds is refused", "00000:failed", tooMany.get("errorcode").getAsString());
        assertEquals(bobHad - 1, bagCount(1002));

        app.run("tap:menu_box_hall;tap:message_icon;tap:props_item");
        assertTrue(app.texts(), app.shows("获得Bob Hornx1"));
        app.run("item:props_list=0/btn_propusebtn;dialog:send_btn");
        assertEquals(aliceHad + 1, bagCount(1001));
        long group = CoinsJobTest.server("v17/parcel/getGoodsMsgList?uid=1001&begin=1&num=20").getAsJsonArray("result")
                .get(0).getAsJsonObject().get("groupId").getAsLong();
        CoinsJobTest.server("v17/parcel/receiveGoods?uid=1001&groupid=" + group + "&ids=1&grouptype=1");
        assertEquals("an accepted prop is not taken twice", aliceHad + 1, bagCount(1001));
    }
}
