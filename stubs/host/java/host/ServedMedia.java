// Host part, for tests and the start command only: Robolectric's MediaPlayer plays nothing and
// must be told how long a data source lasts. This gives it the length of each WAV file that the app
// plays from the local server, read from the file's header as the server sends it.
package host;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public final class ServedMedia {
    private ServedMedia() {
    }

    /** From now on a MediaPlayer opening a served WAV file plays it for its length. */
    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            int ms = lengthOf(url(source));
            return ms < 0 ? null : new ShadowMediaPlayer.MediaInfo(ms, 0);
        });
    }

    private static String url(DataSource source) {
        try {
            Field f = DataSource.class.getDeclaredField("dataSource");
            f.setAccessible(true);
            return String.valueOf(f.get(source));
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }

    /** The length in ms of the WAV file at url (its byte rate and data size), or -1. */
    static int lengthOf(String url) {
        if (!url.startsWith("http://")) {
            return -1;
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestProperty("Range", "bytes=0-43");
            byte[] head = new byte[44];
            try (InputStream in = c.getInputStream()) {
                int n = 0;
                for (int r; n < head.length && (r = in.read(head, n, head.length - n)) > 0; n += r) {
                }
                if (n < head.length || !new String(head, 0, 4, "ISO-8859-1").equals("RIFF")) {
                    return -1;
                }
            }
            ByteBuffer b = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
            int byteRate = b.getInt(28);
            return byteRate <= 0 ? -1 : (int) (b.getInt(40) * 1000L / byteRate);
        } catch (Exception e) {
            return -1;
        }
    }
}
