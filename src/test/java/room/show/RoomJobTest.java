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

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The live room from Start: Alice signs in and enters the box from the hall; Bob is in the room too
 * (the test's own client on the room server, speaking its line format).
 */
@RunWith(AppTestRunner.class)
public class RoomJobTest {

    static final String SIGN_IN = "tap:menu_settings;tap:cache;dialog:left_button;"
            + "type:login_name=alice;type:login_password=alice123;tap:login_button;tap:menu_box_hall";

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

    @Test
    public void enterChatAndLeave() throws Exception {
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

        app.run("tap:room_close");
        assertEquals("UserLeave\t1001", bob.await("UserLeave"));
        bob.socket.close();
    }
}
