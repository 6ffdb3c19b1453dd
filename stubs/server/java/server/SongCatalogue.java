// Part of the local replacement of the app's server (tests and the start command only): the song
// catalogue's lists that LocalServer answers from its store, and the song downloads it counts.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SongCatalogue {
    /** Finished song downloads counted per user id. */
    private static final Map<Long, Integer> DOWNLOADS = new ConcurrentHashMap<>();

    private SongCatalogue() {
    }

    /** The finished song downloads the server counted for the user. */
    public static int downloads(long uid) {
        return DOWNLOADS.getOrDefault(uid, 0);
    }

    /** Counts one finished download for the user and answers the user's count. */
    static int countDownload(long uid) {
        return DOWNLOADS.merge(uid, 1, Integer::sum);
    }

    /** A row of a name list as Follower reads it: id and name. */
    static JsonObject named(long id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        return o;
    }

    /** The songs of the singer whose user id is given. */
    static JsonArray songsOfSinger(JsonArray singers, JsonArray songs, long singerId) {
        JsonArray out = new JsonArray();
        for (JsonElement s : singers) {
            if (s.getAsJsonObject().get("userid").getAsLong() != singerId) {
                continue;
            }
            for (JsonElement e : songs) {
                if (e.getAsJsonObject().get("singer").getAsString().equals(s.getAsJsonObject().get("name").getAsString())) {
                    out.add(e);
                }
            }
        }
        return out;
    }

    /** The songs of the item with the id in a list whose items name their songs (languages, rankings). */
    static JsonArray songsOfList(JsonArray list, JsonArray songs, long itemId) {
        JsonArray out = new JsonArray();
        for (JsonElement item : list) {
            if (item.getAsJsonObject().get("id").getAsLong() != itemId) {
                continue;
            }
            for (JsonElement id : item.getAsJsonObject().getAsJsonArray("songs")) {
                for (JsonElement song : songs) {
                    if (song.getAsJsonObject().get("id").getAsLong() == id.getAsLong()) {
                        out.add(song);
                    }
                }
            }
        }
        return out;
    }
}
