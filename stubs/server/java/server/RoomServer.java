// Local replacement of the live room server, for tests and the start command only: a TCP server on
// 127.0.0.1 that LocalServer.start() starts; the rooms' JSON gives its ip and port. It speaks the
// plain line format of the RoomSock stand-in (stubs/host room.util.ShadowWorkSock): one message a
// line, tab-separated URL-encoded fields, the first naming a native call (client to server) or a
// WorkSock callback without its "Call" prefix (server to client). It keeps each room's users and
// mic queue, relays chat, passes gifts and red packets on taking coins on LocalServer's store, and
// does kick, mute and blacklist.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class RoomServer {
    /** Room results of the login answer, as the app's EnterRoomManager reads them. */
    static final int OK = 0, BLACKLISTED = 1, NEED_PASSWORD = 2, MUST_FOLLOW = 4, FULL = 7, REFUSED = 8;
    /** Error codes of CallErrorInfo, as SocketHelper.handleError reads them. */
    static final int NO_COINS = 1, NO_RIGHT = 2, TARGET_LEFT = 3, MUTED = 9, NO_ROOM = 18;
    private static final int GUEST_BASE = 100000;

    private final JsonArray users;
    private final JsonArray rooms;
    private final JsonArray gifts;
    private final List<long[]> follows;
    /** [user, room] pairs: the boxes each user collected (LocalServer's, which lists them). */
    List<long[]> favRooms;
    /** A user's password as the app sends it (LocalServer's, so a changed one counts). */
    private final java.util.function.Function<JsonObject, String> passwordOf;
    private final Map<Integer, Room> live = new HashMap<>();
    /** The parts of the red packets sent: Rpid, Rpprice, Weiboid, Roomid, Rpgroup (its guid), Rpisreceive. */
    private final JsonArray redPackets = new JsonArray();
    private int nextPart;
    private int nextGuest = GUEST_BASE;
    private int port;

    private static final class Room {
        final int id;
        final JsonObject info;
        final List<Session> sessions = new ArrayList<>();
        /** The mic queue in order; its head sings while singer is set. */
        final List<Mic> mics = new ArrayList<>();
        Mic singer;
        final Set<Long> blacklist = new HashSet<>();
        final Set<Long> muted = new HashSet<>();
        /** Gifts received in the room per user idx. */
        final Map<Long, Integer> received = new HashMap<>();

        Room(int id, JsonObject info) {
            this.id = id;
            this.info = info;
        }
    }

    private static final class Mic {
        final Session user;
        final int musicId;
        final String name;
        final String artist;
        int state;
        boolean offered;

        Mic(Session user, int musicId, String name, int state, String artist) {
            this.user = user;
            this.musicId = musicId;
            this.name = name;
            this.state = state;
            this.artist = artist;
        }
    }

    private final class Session {
        final Socket socket;
        Room room;
        long idx;
        long weiboId;
        JsonObject user;
        String nick;
        int role;

        Session(Socket socket) {
            this.socket = socket;
        }

        void send(String name, Object... args) {
            StringBuilder line = new StringBuilder(name);
            for (Object a : args) {
                line.append('\t').append(enc(String.valueOf(a)));
            }
            line.append('\n');
            try {
                OutputStream out = socket.getOutputStream();
                synchronized (out) {
                    out.write(line.toString().getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            } catch (Exception e) {
                // the client is gone; its reader ends the session
            }
        }

        /** The user record as the RoomSock stand-in packs it into a UserPacket. */
        String record() {
            int level = user == null ? 0 : user.get("level").getAsInt();
            int gender = user == null ? 0 : user.get("gender").getAsInt();
            return String.join(",", String.valueOf(weiboId), String.valueOf(idx), enc(nick), String.valueOf(level),
                    "0", String.valueOf(role), String.valueOf(level), "0", String.valueOf(gender), user == null ? "1" : "0");
        }
    }

    RoomServer(JsonArray users, JsonArray rooms, JsonArray gifts, List<long[]> follows,
            java.util.function.Function<JsonObject, String> passwordOf) {
        this.passwordOf = passwordOf;
        this.users = users;
        this.rooms = rooms;
        this.gifts = gifts;
        this.follows = follows;
    }

    /** Listens on a free loopback port and points every room of the store at it. */
    int start() throws Exception {
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        port = server.getLocalPort();
        for (JsonElement r : rooms) {
            r.getAsJsonObject().addProperty("ip", "127.0.0.1");
            r.getAsJsonObject().addProperty("port", port);
        }
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    Thread t = new Thread(() -> serve(new Session(s)), "room-session");
                    t.setDaemon(true);
                    t.start();
                } catch (Exception e) {
                    return;
                }
            }
        }, "room-server");
        acceptor.setDaemon(true);
        acceptor.start();
        return port;
    }

    private void serve(Session s) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(s.socket.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] f = line.split("\t", -1);
                String[] a = new String[f.length - 1];
                for (int i = 0; i < a.length; i++) {
                    a[i] = URLDecoder.decode(f[i + 1], "UTF-8");
                }
                synchronized (this) {
                    handle(s, f[0], a);
                }
                if (f[0].equals("CloseSock")) {
                    break;
                }
            }
        } catch (Exception e) {
            // the connection ended
        }
        synchronized (this) {
            leave(s);
        }
        try {
            s.socket.close();
        } catch (Exception e) {
            // already closed
        }
    }

    private void handle(Session s, String call, String[] a) {
        if (s.room == null && !call.equals("UserLoginRoom") && !call.equals("GuestLoginRoom")) {
            return;
        }
        switch (call) {
            case "UserLoginRoom":
                // roomId, uid, the user's password or third-party token, the room password, ...
                login(s, Integer.parseInt(a[0]), find(users, "userid", Long.parseLong(a[1])), a[2], a[3]);
                return;
            case "GuestLoginRoom":
                login(s, Integer.parseInt(a[0]), null, null, a[1]);
                return;
            case "Talk": {
                long to = Long.parseLong(a[1]);
                if (s.room.muted.contains(s.idx)) {
                    s.send("ErrorInfo", MUTED);
                } else if (to <= 0) {
                    // the sender shows its own line already
                    for (Session o : new ArrayList<>(s.room.sessions)) {
                        if (o != s) {
                            o.send("Talk", s.idx, 0, a[2], a[3]);
                        }
                    }
                } else {
                    Session target = find(s.room, to);
                    if (target == null) {
                        s.send("ErrorInfo", TARGET_LEFT);
                    } else if (target != s) {
                        target.send("Talk", s.idx, to, a[2], a[3]);
                    }
                }
                return;
            }
            case "broadcast": {
                // a horn: its id in the horn table, the room-only flag, the text; every room hears it
                int price = LocalServer.hornPrice(Integer.parseInt(a[0]));
                if (price >= 0 && pay(s, price)) {
                    LocalServer.recordHorn(s.idx, a[2]);
                    for (Room r : new ArrayList<>(live.values())) {
                        all(r, "BroadCast", s.idx, s.nick, s.room.id, a[0], 0, 0, 0, 0, 0, a[2], "");
                    }
                }
                return;
            }
            case "PaiMai":
                // from (-1 for oneself), to, index, music id, song name, state (1 ready), artist
                queue(s, Long.parseLong(a[0]), find(s.room, Long.parseLong(a[1])), Integer.parseInt(a[3]), a[4],
                        Integer.parseInt(a[5]), a[6]);
                return;
            case "DownLoadMulsic":
                for (Mic m : s.room.mics) {
                    if (m.user == s) {
                        m.state = 1;
                        all(s.room, "MulsicDownLoad", s.idx);
                    }
                }
                offerMic(s.room);
                return;
            case "ConfirmPhone": {
                Mic head = s.room.mics.isEmpty() ? null : s.room.mics.get(0);
                if (head == null || head.user != s || s.room.singer != null) {
                    return;
                }
                if (Integer.parseInt(a[0]) == 1) {
                    s.room.singer = head;
                    all(s.room, "CurrentPhone", s.idx, Integer.parseInt(a[1]), 0, head.musicId, head.name, head.artist);
                } else {
                    downMic(s.room, s.idx, s.idx);
                }
                return;
            }
            case "DownMic": {
                long to = Long.parseLong(a[1]);
                if (to != s.idx && s.role < 50) {
                    s.send("ErrorInfo", NO_RIGHT);
                } else {
                    downMic(s.room, s.idx, to);
                }
                return;
            }
            case "SendGift":
                gift(s, Long.parseLong(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
                return;
            case "CreateRedEnvelope":
                redPacket(s, Integer.parseInt(a[1]), Integer.parseInt(a[2]));
                return;
            case "notifyRecvRedEnvelope":
                // what the user got of a red packet: type, coins, parts opened
                all(s.room, "RedPackageOpenNumNotify", s.idx, a[1], a[2], a[3]);
                return;
            case "KickRoom":
            case "AddBlacklist":
            case "JoinBlacklist": {
                Session target = find(s.room, Long.parseLong(a[1]));
                if (s.role < 50 || target == null || target.role >= s.role) {
                    s.send("ErrorInfo", target == null ? TARGET_LEFT : NO_RIGHT);
                    return;
                }
                if (call.equals("KickRoom")) {
                    all(s.room, "KickedOut", s.idx, target.idx);
                } else {
                    s.room.blacklist.add(target.weiboId != 0 ? target.weiboId : target.idx);
                    all(s.room, "Blacklist", s.idx, target.idx, 1);
                }
                leave(target);
                return;
            }
            case "BlockChat": {
                Session target = find(s.room, Long.parseLong(a[1]));
                if (s.role < 50 || target == null || target.role >= s.role) {
                    s.send("ErrorInfo", target == null ? TARGET_LEFT : NO_RIGHT);
                    return;
                }
                s.room.muted.add(target.idx);
                all(s.room, "BlockChat", s.idx, target.idx);
                return;
            }
            case "Collect": {
                // 0: collected; 1: a guest can't, or the room is collected already
                long uid = s.user == null ? 0 : s.user.get("userid").getAsLong();
                int roomId = Integer.parseInt(a[0]);
                boolean added = uid != 0 && favRooms.stream().noneMatch(f -> f[0] == uid && f[1] == roomId)
                        && favRooms.add(new long[] { uid, roomId });
                s.send("CollectRoom", added ? 0 : 1);
                return;
            }
            default:
                // heartbeats and calls this room has no work for
        }
    }

    private void login(Session s, int roomId, JsonObject user, String secret, String roomPassword) {
        JsonObject info = find(rooms, "roomid", roomId);
        if (info == null) {
            s.send("RoomResponce", REFUSED, "包厢不存在", 0, "", "", 0, 0, 0, 0);
            return;
        }
        Room room = live.computeIfAbsent(roomId, id -> new Room(id, info));
        long owner = info.has("owner") ? info.get("owner").getAsLong() : 0;
        long uid = user == null ? 0 : user.get("userid").getAsLong();
        if (user != null && !signedIn(user, secret)) {
            s.send("RoomResponce", REFUSED, "登录验证失败", 0, "", "", 0, 0, 0, 0);
            return;
        }
        int result = OK;
        String password = info.has("password") ? info.get("password").getAsString() : "";
        if (uid != 0 && room.blacklist.contains(uid)) {
            result = BLACKLISTED;
        } else if (!password.isEmpty() && uid != owner && !password.equals(roomPassword)) {
            result = NEED_PASSWORD;
        } else if (info.has("follow") && info.get("follow").getAsInt() == 1 && uid != owner && !following(uid, owner)) {
            result = MUST_FOLLOW;
        } else if (room.sessions.size() >= info.get("maxnum").getAsInt()) {
            result = FULL;
        }
        if (result != OK) {
            s.send("RoomResponce", result, "", 0, "", "", 0, 0, 0, 0);
            return;
        }
        leave(s);
        s.room = room;
        s.user = user;
        s.weiboId = uid;
        s.idx = user == null ? ++nextGuest : uid;
        s.nick = user == null ? "游客" + s.idx : user.get("nickname").getAsString();
        s.role = uid != 0 && uid == owner ? 100 : 0;
        room.sessions.add(s);
        s.send("RoomResponce", OK, "", s.role, info.get("roomname").getAsString(),
                info.has("roomintroduce") ? info.get("roomintroduce").getAsString() : "", s.idx, 0, 1, 1);
        if (user == null) {
            s.send("OwnGuest", s.idx, s.nick);
        }
        List<Object> records = new ArrayList<>();
        for (Session o : room.sessions) {
            records.add(o.record());
        }
        s.send("InitUserInfo", records.toArray());
        // the audio server that the sound of the mic goes through: this server's own address, as
        // the AV module stand-in sends the sound nowhere
        s.send("AudioIP", "127.0.0.1," + port + ",0");
        if (!room.mics.isEmpty()) {
            List<Object> mics = new ArrayList<>();
            for (Mic m : room.mics) {
                mics.add(String.join(",", String.valueOf(m.user.idx), enc(m.name), String.valueOf(m.musicId),
                        String.valueOf(m.state), enc(m.artist)));
            }
            s.send("InitPhoneInfo", mics.toArray());
        }
        if (room.singer != null) {
            Mic m = room.singer;
            s.send("CurrentPhone", m.user.idx, 0, 0, m.musicId, m.name, m.artist);
        }
        for (Session o : room.sessions) {
            if (o != s) {
                o.send("AddUserInfo", s.record());
            }
        }
        if (user != null) {
            s.send("CashChange", user.get("coin").getAsInt());
        }
    }

    /** The user's password, or the token of one of the third-party accounts the store keeps. */
    private boolean signedIn(JsonObject user, String secret) {
        if (passwordOf.apply(user).equals(secret)) {
            return true;
        }
        for (Map.Entry<String, JsonElement> account : user.getAsJsonObject("accounts").entrySet()) {
            JsonObject o = account.getValue().getAsJsonObject();
            if (o.has("accesstoken") && o.get("accesstoken").getAsString().equals(secret)) {
                return true;
            }
        }
        return false;
    }

    private boolean following(long from, long to) {
        for (long[] f : follows) {
            if (f[0] == from && f[1] == to) {
                return true;
            }
        }
        return false;
    }

    private void leave(Session s) {
        Room room = s.room;
        if (room == null) {
            return;
        }
        s.room = null;
        room.sessions.remove(s);
        for (Mic m : new ArrayList<>(room.mics)) {
            if (m.user == s) {
                downMic(room, s.idx, s.idx);
            }
        }
        all(room, "UserLeave", s.idx);
    }

    private void queue(Session s, long from, Session to, int musicId, String name, int state, String artist) {
        if (to == null || musicId <= 0) {
            s.send("ErrorInfo", TARGET_LEFT);
            return;
        }
        if (to != s && s.role < 50) {
            s.send("ErrorInfo", NO_RIGHT);
            return;
        }
        Room room = s.room;
        Mic mic = null;
        for (Mic m : room.mics) {
            if (m.user == to) {
                mic = m;
            }
        }
        if (mic == null) {
            mic = new Mic(to, musicId, name, state, artist);
            room.mics.add(mic);
        } else {
            mic.state = state;
        }
        // positions count from 1 while nobody sings, as SocketHelper.paiMaiInfo reads them
        int pos = room.mics.indexOf(mic) + (room.singer == null ? 1 : 0);
        all(room, "PaiMaiInfo", from > 0 ? from : 0, to.idx, pos, musicId, name, state, artist);
        offerMic(room);
    }

    /** With nobody singing, offers the mic to the head of the queue once his song is there (state 1). */
    private void offerMic(Room room) {
        if (room.singer == null && !room.mics.isEmpty() && !room.mics.get(0).offered && room.mics.get(0).state == 1) {
            room.mics.get(0).offered = true;
            room.mics.get(0).user.send("IsEnterMic");
        }
    }

    private void downMic(Room room, long from, long to) {
        Mic mic = null;
        for (Mic m : room.mics) {
            if (m.user.idx == to) {
                mic = m;
            }
        }
        if (mic == null) {
            return;
        }
        room.mics.remove(mic);
        if (room.singer == mic) {
            room.singer = null;
        }
        all(room, "DownMic", from, to);
        offerMic(room);
    }

    private void gift(Session s, long to, int giftId, int num) {
        JsonObject gift = find(gifts, "id", giftId);
        Session target = find(s.room, to);
        if (gift == null || target == null || num <= 0) {
            s.send("ErrorInfo", TARGET_LEFT);
            return;
        }
        if (!pay(s, gift.get("coin").getAsInt() * num)) {
            return;
        }
        int total = s.room.received.merge(to, num, Integer::sum);
        LocalServer.recordGift(s.idx, to, giftId, num, 2, s.room.id);
        all(s.room, "RecvGift", s.idx, to, giftId, num, total);
    }

    /** A red packet falls as up to this many parts, its coins shared out evenly. */
    private static final int PARTS = 5;

    private void redPacket(Session s, int type, int coins) {
        if (coins <= 0) {
            s.send("ErrorInfo", 501);
            return;
        }
        if (!pay(s, coins)) {
            return;
        }
        String guid = UUID.randomUUID().toString();
        int parts = Math.min(PARTS, coins);
        for (int i = 0; i < parts; i++) {
            JsonObject part = new JsonObject();
            part.addProperty("Rpid", ++nextPart);
            part.addProperty("Rpprice", coins / parts + (i == parts - 1 ? coins % parts : 0));
            part.addProperty("Weiboid", s.weiboId);
            part.addProperty("Roomid", s.room.id);
            part.addProperty("Rpgroup", guid);
            part.addProperty("Rpisreceive", 0);
            redPackets.add(part);
        }
        all(s.room, "CreateRedEnvelopeRes", s.idx, type, coins, guid);
    }

    /** The parts of the red packet guid that nobody has opened yet (RedPacket/GetReceiveList). */
    synchronized JsonArray redPacketParts(String guid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : redPackets) {
            JsonObject part = e.getAsJsonObject();
            if (part.get("Rpgroup").getAsString().equals(guid) && part.get("Rpisreceive").getAsInt() == 0) {
                out.add(part);
            }
        }
        return out;
    }

    /**
     * Opens a part of a red packet for a user (RedPacket/ReceiveRedPag): its coins go onto his
     * account on the store. The part, or null when it is unknown or already opened.
     */
    synchronized JsonObject openRedPacket(int partId, long uid) {
        JsonObject part = find(redPackets, "Rpid", partId);
        JsonObject user = find(users, "userid", uid);
        if (part == null || user == null || part.get("Rpisreceive").getAsInt() != 0) {
            return null;
        }
        part.addProperty("Rpisreceive", 1);
        part.addProperty("Rpreceivetime", System.currentTimeMillis() / 1000);
        user.addProperty("coin", user.get("coin").getAsInt() + part.get("Rpprice").getAsInt());
        for (Room room : live.values()) {
            for (Session o : room.sessions) {
                if (o.weiboId == uid) {
                    o.send("CashChange", user.get("coin").getAsInt());
                }
            }
        }
        return part;
    }

    /** Takes coins from the sender on the store; a guest or a user short of coins gets error 1. */
    private boolean pay(Session s, int coins) {
        if (s.user == null || s.user.get("coin").getAsInt() < coins) {
            s.send("ErrorInfo", NO_COINS);
            return false;
        }
        s.user.addProperty("coin", s.user.get("coin").getAsInt() - coins);
        s.send("CashChange", s.user.get("coin").getAsInt());
        return true;
    }

    private static JsonObject find(JsonArray list, String key, long value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsLong() == value) {
                return o;
            }
        }
        return null;
    }

    private static Session find(Room room, long idx) {
        for (Session o : room.sessions) {
            if (o.idx == idx) {
                return o;
            }
        }
        return null;
    }

    private static void all(Room room, String name, Object... args) {
        for (Session o : new ArrayList<>(room.sessions)) {
            o.send(name, args);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
