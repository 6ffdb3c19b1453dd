/*
 * Static display helpers: gender-based icon resource and colour, avatar loading with a default
 * image, emoji parsing and "name(ID x)" labels, plus two instance arrays of four colours and four
 * labels.
 */
package voice.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.widget.ImageView;

import app.image.EmojiParser;
import app.image.ImageManager;

public final class BaoHelper {
    
    /**
     * Gender 1 selects the first drawable resource; any other value, including 0, selects the
     * second.
     */
    public static int getIconRes(int gender) {
        
        return gender == 1 ? 
               2130838673 : 2130838674;
    }
    
    public static int getGenderColor(int gender) {
        return gender == 1 ?
               Color.rgb(0x1b, 0x88, 0xff) : Color.rgb(0xff, 0x4c, 0xa5);
    }
    
    public static void loadAvatar(
            Context context, Handler handler, String url, ImageView v, int square) {
        // A null or empty URL never reaches ImageManager and shows the default image; square 1
        // loads through the caller's handler, any other value uses the placeholder call.
        if (url == null || url.length() <= 0) {
            //设置默认图片
            v.setImageResource(2130838489);
        } else {
            ImageManager im = ImageManager.getInstance(context);
            if (square == 1) {
                im.displayImageWithCallback(v, url, handler);
            } else {
                im.displayImageWithPlaceholder(
                        v, url, 0, 2130838489);
            }
        }
    }

    public static void showDefaultImage(ImageView v) {
        if (v != null) {
            //设置默认图片
            v.setImageResource(2130838489);
        }
    }
    
    public static CharSequence parseEmoji(String content, Context context) {
        // Null content yields an empty string instead of being passed to the parser.
        if (content == null) {
            return "";
        }
        return EmojiParser.parse(context, content, 0);
    }
    
    /**
     * String.valueOf keeps a null name as "null"; appendId("abc", 7) gives "abc(ID 7)".
     */
    public static String appendId(String name, Object id) {
        return new StringBuilder(String.valueOf(name)).append("(ID ")
                                      .append(id).append(")").toString();
    }
    
    public int[] colors = {0xFF78CC26, 0xFF0096FF, 0xFFFE409E, 0xFFFFA304};
    public String[] labels = {"迷你", "小包", "中包", "大包"};
}
