/*
 * Stand-in for the native library "RoomSock" that room.util.WorkSock loads: no .so is in the tree
 * and its wire format is unknown, so under Robolectric this shadow replaces the static initializer
 * and the natives. CreateSock opens a TCP connection to the given ip and port (the local
 * server.RoomServer) and speaks a plain format of its own: one message a line, fields separated by
 * tabs, each field URL-encoded. A native call sends its name and arguments; a line from the server
 * names a callback ("Talk" for CallTalk) and its arguments, and is handed to WorkSock's Call* method
 * on the connection's reader thread, as the native library calls back from its own thread. User
 * and mic records and the audio servers arrive as comma-joined fields and are packed here into
 * room.model's layouts (UserPacket 152 bytes, SessionPacket 76 bytes, AuthPacket 24, little-endian).
 */
package room.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = WorkSock.class, isInAndroidSdk = false)
public class ShadowWorkSock {

    @RealObject
    private WorkSock real;
    private volatile Socket socket;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int CreateSock(String ip, int port, int type) {
        close();
        Thread reader = new Thread(() -> run(ip, port), "RoomSock");
        reader.setDaemon(true);
        reader.start();
        return 0;
    }

    private void run(String ip, int port) {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(ip, port), 5000);
        } catch (Exception e) {
            real.CallOnConnect(1);
            return;
        }
        socket = s;
        real.CallOnConnect(0);
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                receive(line.split("\t", -1));
            }
        } catch (Exception e) {
            // the connection ended
        }
        if (socket == s) {
            socket = null;
            real.CallCloseSock(0);
        }
    }

    /** Hands a server line to the Call* method of its name. */
    private void receive(String[] f) throws Exception {
        String[] args = new String[f.length - 1];
        for (int i = 0; i < args.length; i++) {
            args[i] = URLDecoder.decode(f[i + 1], "UTF-8");
        }
        switch (f[0]) {
            case "InitUserInfo": {
                byte[] buf = records(args, 152);
                real.CallInitUserInfo(args.length, buf, buf.length);
                return;
            }
            case "AddUserInfo": {
                byte[] buf = records(args, 152);
                real.CallAddUserInfo(buf, buf.length);
                return;
            }
            case "InitPhoneInfo": {
                byte[] buf = records(args, 76);
                real.CallInitPhoneInfo(args.length, buf, buf.length);
                return;
            }
            case "AudioIP": {
                byte[] buf = records(args, 24);
                real.CallAudioIP(buf, buf.length);
                return;
            }
            default:
        }
        for (Method m : WorkSock.class.getMethods()) {
            if (m.getName().equals("Call" + f[0]) && m.getParameterCount() == args.length) {
                Class<?>[] types = m.getParameterTypes();
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    values[i] = value(types[i], args[i]);
                }
                m.invoke(real, values);
                return;
            }
        }
    }

    private static Object value(Class<?> type, String s) {
        if (type == long.class) {
            return Long.parseLong(s);
        } else if (type == int.class) {
            return Integer.parseInt(s);
        } else if (type == short.class) {
            return Short.parseShort(s);
        } else if (type == byte.class) {
            return Byte.parseByte(s);
        } else if (type == byte[].class) {
            return s.getBytes(StandardCharsets.UTF_8);
        }
        return s;
    }

    /** Packs records of comma-joined fields: users (152 bytes), mic entries (76) or audio servers (24). */
    private static byte[] records(String[] recs, int size) throws Exception {
        byte[] buf = new byte[recs.length * size];
        for (int r = 0; r < recs.length; r++) {
            String[] v = recs[r].split(",", -1);
            for (int i = 0; i < v.length; i++) {
                v[i] = URLDecoder.decode(v[i], "UTF-8");
            }
            int o = r * size;
            if (size == 152) {
                // weiboId, userIdx, nick, rank, flag, role, level, vip, gender, userType
                putLong(buf, o, Long.parseLong(v[0]));
                putInt(buf, o + 8, Integer.parseInt(v[1]));
                putText(buf, o + 12, 32, v[2]);
                int rank = Integer.parseInt(v[3]);
                buf[o + 44] = (byte) rank;
                buf[o + 45] = (byte) (rank >> 8);
                for (int i = 4; i < 10; i++) {
                    // flag 46, role 111, level 112, vip 113, gender 114, userType 115
                    buf[o + (i == 4 ? 46 : 106 + i)] = Byte.parseByte(v[i]);
                }
            } else if (size == 24) {
                // an audio server's AuthPacket: ip, port, type
                putText(buf, o, 16, v[0]);
                putInt(buf, o + 16, Integer.parseInt(v[1]));
                buf[o + 20] = Byte.parseByte(v[2]);
            } else {
                // userIdx, song name, music id, state, artist
                putLong(buf, o, Long.parseLong(v[0]));
                putText(buf, o + 8, 40, v[1]);
                putInt(buf, o + 48, Integer.parseInt(v[2]));
                buf[o + 52] = Byte.parseByte(v[3]);
                putText(buf, o + 53, 20, v[4]);
            }
        }
        return buf;
    }

    private static void putLong(byte[] buf, int at, long v) {
        putInt(buf, at, (int) v);
        putInt(buf, at + 4, (int) (v >> 32));
    }

    private static void putInt(byte[] buf, int at, int v) {
        for (int i = 0; i < 4; i++) {
            buf[at + i] = (byte) (v >> (8 * i));
        }
    }

    /** A zero-terminated UTF-8 field of a fixed width. */
    private static void putText(byte[] buf, int at, int width, String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(b, 0, buf, at, Math.min(b.length, width - 1));
    }

    /** Sends one native call as a line; 0 when it went out, -1 without a connection. */
    private int send(String name, Object... args) {
        Socket s = socket;
        if (s == null) {
            return -1;
        }
        StringBuilder line = new StringBuilder(name);
        try {
            for (Object a : args) {
                String text = a instanceof byte[] ? new String((byte[]) a, StandardCharsets.UTF_8) : String.valueOf(a);
                line.append('\t').append(URLEncoder.encode(text, "UTF-8"));
            }
            line.append('\n');
            OutputStream out = s.getOutputStream();
            synchronized (out) {
                out.write(line.toString().getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    private void close() {
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (Exception e) {
                // already closed
            }
        }
    }

    @Implementation
    protected int CloseSock(int type) {
        send("CloseSock", type);
        close();
        return 0;
    }

    @Implementation
    protected int Heard() {
        return send("Heard");
    }

    @Implementation
    protected int IsCNC() {
        return 0;
    }

    @Implementation
    protected int Talk(long from, long to, byte type, byte[] content) {
        return send("Talk", from, to, type, content);
    }

    @Implementation
    protected int JoinBlacklist(long from, long to) {
        return send("JoinBlacklist", from, to);
    }

    @Implementation
    protected int AddBlacklist(long from, long to, int type) {
        return send("AddBlacklist", from, to, type);
    }

    @Implementation
    protected int KickRoom(long from, long to) {
        return send("KickRoom", from, to);
    }

    @Implementation
    protected int BlockChat(long from, long to) {
        return send("BlockChat", from, to);
    }

    @Implementation
    protected int Add2Master(long from, long to, byte type) {
        return send("Add2Master", from, to, type);
    }

    @Implementation
    protected int Add2Admin(long from, long to, byte type) {
        return send("Add2Admin", from, to, type);
    }

    @Implementation
    protected int UserLoginRoom(int roomId, long uid, String code, String password, String um, byte flag,
            byte channel, byte reserve) {
        return send("UserLoginRoom", roomId, uid, code, password, um, flag, channel, reserve);
    }

    @Implementation
    protected int GuestLoginRoom(int roomId, String imei, String osType, byte channel) {
        return send("GuestLoginRoom", roomId, imei, osType, channel);
    }

    @Implementation
    protected int changeUserLogin(long uid, String code, String password, byte channel) {
        return send("changeUserLogin", uid, code, password, channel);
    }

    @Implementation
    protected int broadcast(byte type, byte flag, byte[] content) {
        return send("broadcast", type, flag, content);
    }

    @Implementation
    protected int ChangeBoxPermission(int type, byte[] password) {
        return send("ChangeBoxPermission", type, password);
    }

    @Implementation
    protected int ChangeBoxManage(int allowMicUp, int allowPaiMai) {
        return send("ChangeBoxManage", allowMicUp, allowPaiMai);
    }

    @Implementation
    protected int CheckVoice(int checkMicUp, int checkMicSequence) {
        return send("CheckVoice", checkMicUp, checkMicSequence);
    }

    @Implementation
    protected int ChangeRoomInfo(byte[] name, byte[] content) {
        return send("ChangeRoomInfo", name, content);
    }

    @Implementation
    protected int GetHistory(int id, byte type, int nType) {
        return send("GetHistory", id, type, nType);
    }

    @Implementation
    protected int DelClassicHistory(int id) {
        return send("DelClassicHistory", id);
    }

    @Implementation
    protected int ChangeClassicHistory(int id, byte type) {
        return send("ChangeClassicHistory", id, type);
    }

    @Implementation
    protected int DownMic(long from, long to) {
        return send("DownMic", from, to);
    }

    @Implementation
    protected int presidePhone(long from, long to) {
        return send("presidePhone", from, to);
    }

    @Implementation
    protected int UpdateAuthority(int type) {
        return send("UpdateAuthority", type);
    }

    @Implementation
    protected int ConfirmPhone(short index, int result) {
        return send("ConfirmPhone", index, result);
    }

    @Implementation
    protected int selectUserInfo(long from) {
        return send("selectUserInfo", from);
    }

    @Implementation
    protected int CreateRedEnvelope(long from, int type, int cash) {
        return send("CreateRedEnvelope", from, type, cash);
    }

    @Implementation
    protected int SendGift(long from, long to, int gift, short num) {
        return send("SendGift", from, to, gift, num);
    }

    @Implementation
    protected int PaiMai(long from, long to, int index, int time, String musicName, byte type, String musicUrl) {
        return send("PaiMai", from, to, index, time, musicName, type, musicUrl);
    }

    @Implementation
    protected int agreeUpMicInfo(byte type) {
        return send("agreeUpMicInfo", type);
    }

    @Implementation
    protected int DownpresidePhone(long from, long to) {
        return send("DownpresidePhone", from, to);
    }

    @Implementation
    protected int AttentionUser(long uid) {
        return send("AttentionUser", uid);
    }

    @Implementation
    protected int Collect(int id) {
        return send("Collect", id);
    }

    @Implementation
    protected int sendProp(long from, long to, int type, int propId, int num) {
        return send("sendProp", from, to, type, propId, num);
    }

    @Implementation
    protected int DownLoadMulsic() {
        return send("DownLoadMulsic");
    }

    @Implementation
    protected int sendLuckyGift(long from, long to, int index, int num) {
        return send("sendLuckyGift", from, to, index, num);
    }

    @Implementation
    protected int sendSeal(long from, long to, int index) {
        return send("sendSeal", from, to, index);
    }

    @Implementation
    protected int notifyRecvRedEnvelope(long uid, int type, int price, int num) {
        return send("notifyRecvRedEnvelope", uid, type, price, num);
    }

    @Implementation
    protected int sendPackLossRatio(long uid, int type, int ratio) {
        return send("sendPackLossRatio", uid, type, ratio);
    }
}
