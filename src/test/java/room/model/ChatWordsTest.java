/*
 * Tests how ChatWords records gift pictures: each non-empty URL is added to imageStrings and an
 * imageStr tag with the next index is appended to text, while an empty URL leaves both untouched.
 */
package room.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A gift picture by URL goes into the message as an imageStr tag that RichTextHelper resolves. */
@RunWith(com.mobile.ktv.chang.AppTestRunner.class)
public class ChatWordsTest {

    @Test
    public void giftImageAddsItsUrlUnderTheNextImageStrIndex() {
        ChatWords words = new ChatWords();
        // Colored text goes in first, so the tags are checked as a suffix after it.
        words.appendColored("gift ", 0xFF000000);
        words.addGiftImage("http://pics/rose.png");
        words.addGiftImage("http://pics/car.png");

        // The second picture gets index 1, since indices count from 0 in the order the pictures
        // are added.
        assertEquals("http://pics/car.png", words.imageStrings.get(1));
        assertEquals(true, words.text.toString().endsWith("<imageStr index=0><imageStr index=1>"));
    }

    @Test
    public void emptyGiftImageAddsNothing() {
        ChatWords words = new ChatWords();
        words.addGiftImage("");

        assertFalse(words.hasImageStrings);
        assertEquals(0, words.text.length());
    }
}
