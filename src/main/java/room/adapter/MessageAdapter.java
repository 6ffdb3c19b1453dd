package room.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import com.mobile.ktv.chang.R;

import room.model.ChatWords;
import room.show.ListenRoom;
import room.util.RichTextHelper;

/**
 * The room's chat list (public or private): one row per message, drawn with its colours, icons
 * and links by RichTextHelper.
 */
public final class MessageAdapter extends BaseAdapter {
	private final ArrayList<ChatWords> messages;
	private final ListenRoom room;
	private final RichTextHelper richText;

	public MessageAdapter(ArrayList<ChatWords> messages, ListenRoom room) {
		// The list is held, not copied: callers change it in place and then notify this adapter.
		this.messages = messages;
		this.room = room;
		// One helper draws every row.
		this.richText = new RichTextHelper(room);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so a message keeps no fixed id when earlier ones are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(room).inflate(R.layout.item_room_chat, parent, false);
		}
		TextView content = (TextView) convertView.findViewById(R.id.chat_content);
		// setRichText appends, so a recycled or redrawn row starts empty
		content.setText("");
		richText.setRichText(content, messages.get(position));
		return convertView;
	}
}
