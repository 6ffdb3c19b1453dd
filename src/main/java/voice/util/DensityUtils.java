/*
 * Multiplies dp by a fixed 16 and rounds half up: 2.5dp gives 40.
 */
package voice.util;

public final class DensityUtils {

    public static int dpToPx(float dpValue) {
        final float scale = 16.0f;
        return (int) (dpValue * scale + 0.5f);
    }
    
}
