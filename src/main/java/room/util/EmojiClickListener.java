/*
 * A grid item click handler on the share screen that inserts the tapped emoji, wrapped in square
 * brackets and formatted by ToolUtil.formatText, into the input field.
 */
package room.util;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import voice.entity.EmojiMap;
import voice.util.ToolUtil;

final class EmojiClickListener implements AdapterView.OnItemClickListener
{

    final BoxShare owner;

    EmojiClickListener(BoxShare owner)
    {
        this.owner = owner;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id)
    {
        // 如果是emoji图片
        if (position < EmojiMap.emojis.length)
        {
            // Positions beyond the emoji table are ignored. With the cursor strictly inside the
            // text, the emoji goes at the cursor. A cursor at the end (start equal to length) or
            // no cursor (-1) falls through to append.
            int start = owner.inputEdit.getSelectionStart();
            Editable edit2 = owner.inputEdit.getEditableText();
            if (start >= 0 && start < edit2.length())
            {
                edit2.insert(start, ToolUtil.formatText(owner,"["
                        + EmojiMap.emojis[position] + "]"));
            }
            else
            {
                owner.inputEdit.append(ToolUtil.formatText(owner,"["+ EmojiMap.emojis[position]+"]"));
            }
        }
    }
}
