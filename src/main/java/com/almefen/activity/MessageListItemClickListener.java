/*
 * Forwards a row tap to MessageListActivity.openMessages with the item the list's adapter returns
 * for that position, cast to Message2.
 */
package com.almefen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.almefen.model.Message2;

/** Opens the kind of message of the tapped row. */
final class MessageListItemClickListener implements AdapterView.OnItemClickListener {
	private final MessageListActivity activity;

	MessageListItemClickListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.openMessages((Message2) parent.getItemAtPosition(position));
	}
}
