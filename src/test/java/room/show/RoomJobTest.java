package room.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mobile.ktv.chang.AppTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import launcher.Steps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The live room from Start: Alice signs in and enters the box from the hall, chats, gives a gift,
 * opens a red packet, queues for the mic, sings on it and leaves; Bob is in the room too (the
 * test's own client on the room server, speaking its line format). Then the password box, and its
 * owner's user card acting on Bob.
 */
@RunWith(AppTestRunner.class)
public class RoomJobTest {

    static final String SIGN_IN = "tap:menu_settings;tap:cache;dialog:left_button;"
            + "type:login_name=alice;type:login_password=alice123;tap:login_button;tap:tab_order";

    /** A second user in the room: the test's own client of the room server. */
    static final class Client {
        final Socket socket;
        final BufferedReader in;

        Client(int port) throws Exception {
            socket = new Socket("127.0.0.1", port);
            socket.setSoTimeout(5000);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        }

        void send(Object... fields) throws Exception {
            StringBuilder line = new StringBuilder();
            for (Object f : fields) {
                line.append(line.length() == 0 ? "" : "\t").append(URLEncoder.encode(String.valueOf(f), "UTF-8"));
            }
            OutputStream out = socket.getOutputStream();
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        /** Reads lines until one starts with the given text; that line. */
        String await(String start) throws Exception {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (line.startsWith(start)) {
                    return line;
                }
            }
            throw new AssertionError("no " + start);
        }
    }

    /** The device is left with no signed-in user for the next test. */
    @After
    public void signedOut() {
        voice.entity.LocalUsers.getInstance().logout();
    }

    /** The result of an API path of the local server: what its store holds. */
    static String store(String path) throws Exception {
        try (java.io.InputStream in = new java.net.URL(System.getProperty("chang.server") + path).openStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return com.google.gson.JsonParser.parseString(answer).getAsJsonObject().get("result").toString();
        }
    }

    @Test
    public void enterChatGiveOpenRedPacketQueueAndLeave() throws Exception {
        Steps app = Steps.start().run(SIGN_IN + ";item:box_grid=0;dialog:left_button");
        ListenRoom room = (ListenRoom) app.current();
        Client bob = new Client(room.roomInfo.port);
        bob.send("UserLoginRoom", 9001, 1002, voice.util.ToolUtil.md5("bob123"), "", "", 0, 3, 0); // the password as the app sends it
        bob.await("RoomResponce\t0\t");

        app.run("type:chat_inputtext=hello Bob;tap:send_btn");
        assertEquals("Talk\t1001\t0\t0\thello+Bob", bob.await("Talk"));
        bob.send("Talk", 1002, 0, 0, "hi Alice");
        app.run("wait");
        assertTrue(app.texts(), app.shows("Bob: hi Alice"));

        // the audience tab, Bob's card, a gift for him: a cake of 10 coins
        int alice = Integer.parseInt(store("v16/User/getUserCoin?uid=1001"));
        int bobs = Integer.parseInt(store("v16/User/getUserCoin?uid=1002"));
        app.run("text:(2);item:chat_manager_view_8=1;item:dialog_user_action_gridview=2;text:Cake;tap:send_gift");
        assertEquals("RecvGift\t1001\t1002\t2\t1\t1", bob.await("RecvGift"));
        assertTrue(app.shows(String.valueOf(alice - 10)));
        assertEquals(String.valueOf(alice - 10), store("v16/User/getUserCoin?uid=1001"));

        // Bob sends a red packet of 50 coins; it falls as 5 parts and Alice opens the first one
        bob.send("CreateRedEnvelope", 1002, 1, 50);
        app.run("wait;item:red_packet_layer=2");
        assertEquals(String.valueOf(alice), store("v16/User/getUserCoin?uid=1001"));
        assertEquals(String.valueOf(bobs - 50), store("v16/User/getUserCoin?uid=1002"));
        String grabbed = "您本次抢到Bob发的红包1个，共10金币。我也要发！";
        app.run("text:私聊"); // the room tells her what she grabbed in the private chat
        for (int i = 0; i < 8 && !app.texts().contains(grabbed); i++) {
            app.run("wait"); // the other parts fall off the screen
        }
        assertTrue(app.texts().contains(grabbed));
        assertEquals("RedPackageOpenNumNotify\t1001\t1\t10\t1", bob.await("RedPackageOpenNumNotify"));

        // the room's history: Alice votes for Bob's song from its panel, and the song counts the vote
        app.run("text:公聊;tap:room_history_button;item:lv_show_history=0/history_holder_title;tap:room_song_action");
        assertTrue(store("v16/room/getRoomWorksList?roomid=9001").contains("\"votes\":1"));
        // its chorus tab: Alice queues for the mic with Bob's chorus; the mic tab shows her place
        app.run("tap:tv_show_chorus;item:lv_show_now_chorus=0/action_button;text:麦序");
        // position 1, song 1 (its name cut to ten letters), still downloading (0), Bob's chorus
        assertEquals("PaiMaiInfo\t0\t1001\t1\t1\tMorning+To...\t0\tBob", bob.await("PaiMaiInfo"));
        assertTrue(app.shows("您当前的麦序为1"));
        // her chorus is downloaded: the room hears it and offers her the mic; she takes it and sings
        assertEquals("MulsicDownLoad\t1001", bob.await("MulsicDownLoad"));
        app.run("wait");
        assertTrue(app.texts(), app.shows("轮到你上麦演唱了"));
        app.run("dialog:left_button");
        assertEquals("CurrentPhone\t1001\t0\t0\t1\tMorning+To...\tBob", bob.await("CurrentPhone"));
        assertTrue(app.texts(), app.shows("Now"));
        assertTrue(((ListenRoom) app.current()).micManager.singTask.isSinging());

        app.run("tap:room_close");
        assertEquals("UserLeave\t1001", bob.await("UserLeave"));
        bob.socket.close();
    }

    /** The mobile network's question comes at a process's first room only. */
    static void enter(Steps app, String box) throws Exception {
        app.run("item:box_grid=" + box);
        if (app.shows("继续")) {
            app.run("dialog:left_button");
        }
    }

    static Client join(int port, int room, int uid, String password, String roomPassword) throws Exception {
        Client c = new Client(port);
        c.send("UserLoginRoom", room, uid, voice.util.ToolUtil.md5(password), roomPassword, "", 0, 3, 0);
        return c;
    }

    /** An amount typed with a decimal point is refused with a message; the screen stays. */
    @Test
    public void redPacketAmountThatIsNoWholeNumberIsRefused() throws Exception {
        Steps app = Steps.start().run(SIGN_IN);
        enter(app, "0");
        app.run("tap:roombase_avatarview;item:menu_grid=1/menu_item_layout;type:amount_input=10.5;tap:send_button");
        assertTrue(app.current() instanceof com.almefen.activity.RedPacketActivity);
        assertEquals("请输入正确的金币数！", app.toast());
    }

    @Test
    public void passwordRoomWrongPasswordThenRight() throws Exception {
        Steps app = Steps.start().run(SIGN_IN);
        enter(app, "1");
        Client carol = join(((ListenRoom) app.current()).roomInfo.port, 9002, 1003, "carol123", ""); // the owner needs none
        carol.await("RoomResponce\t0\t");
        assertTrue(app.texts(), app.shows("请输入包厢密码"));

        app.run("type:password_input=1111;tap:left_button");
        assertTrue(app.texts(), app.shows("请输入包厢密码"));
        app.run("type:password_input=8888;tap:left_button");
        assertTrue(app.texts(), app.texts().contains("登录成功"));
        assertTrue(carol.await("AddUserInfo").startsWith("AddUserInfo\t1001%2C1001%2CAlice%2C"));
        app.run("tap:room_close");
        carol.socket.close();
    }

    @Test
    public void ownerMutesKicksAndBlacklistsFromTheUserCard() throws Exception {
        Steps app = Steps.start().run(SIGN_IN.replace("alice", "carol"));
        enter(app, "1"); // Carol's own box: no password
        int port = ((ListenRoom) app.current()).roomInfo.port;
        Client bob = join(port, 9002, 1002, "bob123", "8888");
        bob.await("RoomResponce\t0\t");
        String card = "text:(2);item:chat_manager_view_8=1;item:dialog_user_action_gridview=";

        // 禁言, on Bob found by the list's search: Bob's lines are refused
        app.run("wait;text:(2);tap:search_btn;type:search_box=bo;item:chat_manager_view_8=0;item:dialog_user_action_gridview=9");
        assertEquals("BlockChat\t1003\t1002", bob.await("BlockChat"));
        bob.send("Talk", 1002, 0, 0, "hello");
        assertEquals("ErrorInfo\t9", bob.await("ErrorInfo"));

        app.run(card + "10"); // 踢出
        assertEquals("KickedOut\t1003\t1002", bob.await("KickedOut"));
        bob = join(port, 9002, 1002, "bob123", "8888");
        bob.await("RoomResponce\t0\t");

        app.run("wait;" + card + "11;dialog:left_button"); // 加入黑名单, confirmed: he can't come back
        assertEquals("Blacklist\t1003\t1002\t1", bob.await("Blacklist"));
        bob = join(port, 9002, 1002, "bob123", "8888");
        assertTrue(bob.await("RoomResponce").startsWith("RoomResponce\t1\t"));
        app.run("tap:room_close");
        bob.socket.close();
    }
}
