/*
 * Builds a chat line as marked-up text plus side lists. Each color, size, click span, image id,
 * image URL or bitmap goes into its own list and is referenced in text by a tag such as "<color
 * index=N>", where N is its position in that list. breakPoints records the length at which each
 * tagged piece begins. The has* flags show which lists hold entries, and length tracks the
 * appended characters because every append goes through appendString or appendRaw.
 */
package room.model;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.style.ClickableSpan;

import java.util.ArrayList;

public final class ChatWords {

	/**
	 * SMALL is one below NORMAL, so 12, while LARGE and XLARGE both equal NORMAL, 13.
	 */
	public final static int TEXT_SIZE_NORMAL = 13;
	public final static int TEXT_SIZE_SMALL = TEXT_SIZE_NORMAL - 1;
	public final static int TEXT_SIZE_LARGE = TEXT_SIZE_NORMAL;
	public final static int TEXT_SIZE_XLARGE = TEXT_SIZE_NORMAL;
	public final static int IMAGE_SIZE_WIDTH = 16;
	public final static int IMAGE_SIZE_HEIGHT = 16;
	public final static int BREAK_STEP = 1;
	
	public StringBuffer text = new StringBuffer();
	/**
	 * Kept equal to text.length() by the two append helpers, and read as the break point for the
	 * next tag.
	 */
	int length = 0;
	public boolean hasBreakPoints = false;
	public ArrayList<Integer> breakPoints = new ArrayList<Integer>();
	public boolean hasColors = false;
	public ArrayList<Integer> colors = new ArrayList<Integer>();
	public boolean hasSizes = false;
	public ArrayList<Integer> sizes = new ArrayList<Integer>();
	public boolean hasListeners = false;
	public ArrayList<ClickableSpan> listeners = new ArrayList<ClickableSpan>();
	public boolean hasImages = false;
	public ArrayList<Integer> images = new ArrayList<Integer>();
	public boolean hasImageStrings = false;
	public ArrayList<String> imageStrings = new ArrayList<String>();
	public boolean hasBitmaps = false;
	public ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public boolean autoBreak = true;
	public boolean dirty = false;
	public int style;
	/** Whether the message adds to the unread count of its tab. */
	public boolean countsUnread = true;
	public boolean isGift = false;
	/** Rendered text kept for the list; dropped when old messages are trimmed. */
	public CharSequence cache;

	/**
	 * Only positive indexes are taken, and 0 or less adds nothing. The tag carries the entry's
	 * position in images, not the value passed in.
	 */
	public final void addImageIndex(int index) {

		if (index > 0) {
			this.hasBreakPoints = true;
			this.breakPoints.add(length);

			this.hasImages = true;
			this.images.add(index);

			appendString("<image index=" + (images.size() - 1) + ">");
		}
	}

	// 显示网络图片
	public final void addGiftImage(String url) {
		if (!TextUtils.isEmpty(url)) {
			this.hasBreakPoints = true;
			this.breakPoints.add(length);
			this.hasImageStrings = true;
			this.imageStrings.add(url);
			appendString("<imageStr index=" + (imageStrings.size() - 1) + ">");
		}
	}

	// 显示表情图片
	public final void addBitmap(Bitmap bitmap) {

		if (bitmap != null) {
			this.hasBitmaps = true;
			this.breakPoints.add(length);

			this.hasBitmaps = true;
			this.bitmaps.add(bitmap);

			appendString("<imagebmp index=" + (bitmaps.size() - 1) + ">");
		}
	}

	/**
	 * Uses one fixed color and, unlike appendColored, takes any CharSequence.
	 */
	public final void addHighlighted(CharSequence seq) {
		if (TextUtils.isEmpty(seq))
			return;
		this.hasBreakPoints = true;
		this.breakPoints.add(length);
		this.hasColors = true;
		this.colors.add(0xFFEA0562);
		appendRaw("<color index=" + (colors.size() - 1) + ">");
		appendRaw(seq);
	}

	public final void appendString(String str) {
		if (TextUtils.isEmpty(str))
			return;
		text.append(str);
		length += str.length();
	}

	private void appendRaw(CharSequence seq) {
		if (TextUtils.isEmpty(seq))
			return;
		text.append(seq);
		length += seq.length();
	}

	/**
	 * A color of 0 means no color: the text is then appended plain, with no tag and no break
	 * point.
	 */
	public final void appendColored(String str, int color) {

		appendStyled(str, color, 0);
	}

	public final void appendClickable(String str, int color, ClickableSpan cs) {
		appendSpanned(str, color, 0, cs);
	}

	public final void appendStyled(String str, int color, int style) {

		appendSpanned(str, color, style, null);
	}

	/**
	 * One break point covers the whole span even when several tags are written, and tags always
	 * come in the order color, size, click, then the text. Example: on an empty instance,
	 * appendColored("hi", c) adds break point 0 and colors [c], and makes the text "<color
	 * index=0>hi", so length becomes 17.
	 */
	private void appendSpanned(String str, int color, int style, ClickableSpan cs) {
		if (TextUtils.isEmpty(str))
			return;
		if (color != 0 || style != 0 || cs != null) {
			hasBreakPoints = true;
			breakPoints.add(length);
		}
		if (color != 0) {
			this.hasColors = true;
			this.colors.add(color);
			appendString("<color index=" + (colors.size() - 1) + ">");
		}
		if (style != 0) {
			this.hasSizes = true;
			this.sizes.add(style);
			appendString("<size index=" + (sizes.size() - 1) + ">");
		}
		if (cs != null) {
			this.hasListeners = true;
			this.listeners.add(cs);
			appendString("<click index=" + (listeners.size() - 1) + ">");
		}
		appendString(str);
	}

	public String toString() {

		StringBuilder builder = new StringBuilder();

		builder.append("ChatWords [text=");
		builder.append(text);
		builder.append(", length=");
		builder.append(length);
		builder.append(", isAddBreakPoint=");
		builder.append(hasBreakPoints);
		builder.append(", breakpoints=");
		builder.append(breakPoints.size());
		builder.append(", isChangeColor=");
		builder.append(hasColors);
		builder.append(", colors=");
		builder.append(colors.size());
		builder.append(", isChangeSize=");
		builder.append(hasSizes);
		builder.append(", sizes=");
		builder.append(sizes.size());
		builder.append(", isAddListener=");
		builder.append(hasListeners);
		builder.append(", listeners=");
		builder.append(listeners.size());
		builder.append(", isAddImage=");
		builder.append(hasImages);
		builder.append(", images=");
		builder.append(images.size());
		builder.append(", isAddImageString=");
		builder.append(hasImageStrings);
		builder.append(", imagesStr=");
		builder.append(imageStrings.size());
		builder.append("]");

		return builder.toString();
	}
}
