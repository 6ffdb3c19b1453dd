/*
 * Checks EmojiParser.parse on a spannable. A bracketed name found in EmojiMap gets one ImageSpan
 * over its exact range, brackets included. Unknown bracketed text stays plain, the characters are
 * unchanged, and an existing colour span survives.
 */
package app.image;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import voice.entity.EmojiMap;

@RunWith(com.mobile.ktv.chang.AppTestRunner.class)
public class EmojiParserTest {

	@Test
	public void knownEmojiCodesBecomeImagesAndEverythingElseStays() {
		// Any key from the map will do, so the test does not depend on a particular emoji name.
		String name = EmojiMap.getEmojiMap().keySet().iterator().next();
		String code = "[" + name + "]";
		SpannableString text = new SpannableString("hi " + code + " [no such emoji] end");
		text.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		Spanned parsed = (Spanned) EmojiParser.parse(RuntimeEnvironment.getApplication(), text, 0);

		assertEquals(text.toString(), parsed.toString());
		ImageSpan[] images = parsed.getSpans(0, parsed.length(), ImageSpan.class);
		assertEquals(1, images.length);
		// "hi " is three characters, so the code starts at offset 3 and its span ends at 3 plus
		// the code's length.
		assertEquals(3, parsed.getSpanStart(images[0]));
		assertEquals(3 + code.length(), parsed.getSpanEnd(images[0]));
		assertEquals(1, parsed.getSpans(0, parsed.length(), ForegroundColorSpan.class).length);
	}
}
