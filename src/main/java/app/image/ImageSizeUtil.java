/*
 * Maps a size type from 0 to 7 to a pixel width, height and url suffix, which sit at the same
 * index in three parallel arrays.
 */
package app.image;

public final class ImageSizeUtil {
    private static String[] suffixes = {"_100_100.jpg", "_200_200.jpg", "_320_320.jpg", "_640_640.jpg", "_160_96.jpg", "_240_144.jpg", "_320_192.jpg", "_640_384.jpg"};
    
    private static int[] widths = {100, 200, 320, 640, 160, 240, 320, 640};
    private static int[] heights = {100, 200, 320, 640, 96, 144, 192, 384};

    public static int getWidth(int type) {
        // A type outside 0 to 7 gives 0.
        return type >= 0 && type <= 7 ? widths[type] : 0;
    }

    // Swaps any size suffix in the url for the one of the given size type.
    public static String getSizedUrl(String url, int type) {
        if (url == null || url.trim().length() <= 0) {
            url = null;
        } else if (type >= 0) {
            // Any existing suffix is stripped first so the url never ends up with two; for
            // example, "a_100_100.jpg" with type 3 becomes "a.jpg" and then "a_640_640.jpg".
            for (int i = 0; i < suffixes.length; i++)
                url = url.replace(suffixes[i], ".jpg");
            // type must be at most 7, because suffixes has eight entries.
            url = url.replace(".jpg", suffixes[type]);
        }
        return url;
    }

    public static int getHeight(int type) {
        return type >= 0 && type <= 7 ? heights[type] : 0;
    }
}
