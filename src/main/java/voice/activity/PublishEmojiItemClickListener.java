/*
 * Inserts the tapped emoji, wrapped in square brackets and passed through ToolUtil.formatText,
 * into the post text at the cursor.
 */
package voice.activity;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import voice.entity.EmojiMap;
import voice.util.ToolUtil;

final class PublishEmojiItemClickListener implements AdapterView.OnItemClickListener {
	final SimplePublish owner;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions past the end of the emoji table are ignored.
		if (position < EmojiMap.emojis.length) {
			int selectionIdx = owner.contentInput.getSelectionStart();
			final Editable editable = owner.contentInput.getEditableText();
			
			// Inserts only when the cursor lies inside the text; a cursor at the end, such as 5 in
			// a 5-character text, or -1 appends instead.
			if (selectionIdx >= 0 && selectionIdx < editable.length()) {
				editable.insert(selectionIdx, ToolUtil.formatText(owner,
						"[" + EmojiMap.emojis[position] + "]"
						));				
			} else {
				owner.contentInput.append(ToolUtil.formatText(owner,
						"[" + EmojiMap.emojis[position] + "]"
						));
			}
		}
	}
	PublishEmojiItemClickListener(SimplePublish owner) {
		this.owner = owner;
	}

}
