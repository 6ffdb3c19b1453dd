package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The room's mic queue: the head of the queue is offered the mic only once his song is there. */
public class RoomServerTest {

    /** A user in room 9001, speaking the room server's line format. */
    private static final class User {
        final Socket socket;
        final BufferedReader in;

        User(long uid, String password) throws Exception {
            String info;
            // The port is taken from the room info on each join rather than fixed in the test.
            try (InputStream in = new URL(LocalServer.start() + "v16/room/getroominfo?roomid=9001").openStream()) {
                info = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            socket = new Socket("127.0.0.1", JsonParser.parseString(info).getAsJsonObject().getAsJsonObject("result").get("port").getAsInt());
            socket.setSoTimeout(5000);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            // the password as the app sends it: its md5 in hex
            String md5 = String.format("%032x", new java.math.BigInteger(1,
                    java.security.MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8))));
            // %032x pads the md5 with leading zeros, so it is always 32 hex digits.
            send("UserLoginRoom", 9001, uid, md5, "", "", 0, 3, 0);
            // The user is in the room before the constructor returns, so the test's first send is
            // never early.
            await("RoomResponce\t0\t");
        }

        void send(Object... fields) throws Exception {
            StringBuilder line = new StringBuilder();
            for (Object f : fields) {
                line.append(line.length() == 0 ? "" : "\t").append(URLEncoder.encode(String.valueOf(f), "UTF-8"));
            }
            socket.getOutputStream().write((line + "\n").getBytes(StandardCharsets.UTF_8));
        }

        /** The first line that starts with the given text; no mic offer may come before it. */
        String await(String start) throws Exception {
            for (String line = in.readLine(); ; line = in.readLine()) {
                if (line.startsWith(start)) {
                    return line;
                }
                // An IsEnterMic seen while waiting fails the test: the mic must not be offered
                // before the awaited line.
                assertFalse("offered before " + start, line.startsWith("IsEnterMic"));
            }
        }
    }

    @Test
    public void theMicGoesToTheHeadOfTheQueueOnceHisSongIsThere() throws Exception {
        User alice = new User(1001, "alice123");
        User carol = new User(1003, "carol123");
        // Alice is at the head of the queue, but her song flag is 0, so no offer may come yet.
        alice.send("PaiMai", -1, 1001, 0, 1, "Morning Tone", 0, "Bob"); // still downloading
        alice.await("PaiMaiInfo");
        carol.send("PaiMai", -1, 1003, 0, 2, "Noon Tone", 1, "Bob"); // ready, but second
        // Carol's song is ready but she is second. Her await fails if she is offered the mic here.
        carol.await("PaiMaiInfo\t0\t1003\t2\t");

        alice.send("DownLoadMulsic");
        alice.await("MulsicDownLoad\t1001");
        // The offer comes directly after her download notice, as the very next line.
        assertEquals("IsEnterMic", alice.in.readLine());
        alice.send("ConfirmPhone", 1, 0);
        assertEquals("CurrentPhone\t1001\t0\t0\t1\tMorning+Tone\tBob", carol.await("CurrentPhone"));

        // Carol's await on DownMic fails on any earlier offer; her next line after it must be the
        // offer.
        alice.send("DownMic", -1, 1001); // her turn ends: the mic passes on
        alice.await("DownMic\t1001\t1001");
        carol.await("DownMic");
        assertEquals("IsEnterMic", carol.in.readLine());
        alice.socket.close();
        carol.socket.close();
    }
}
