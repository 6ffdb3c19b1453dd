/*
 * Opens ShowItemMessageActivity for the tapped message only while MessageMoreActivity is in browse
 * mode (editState 0); in edit mode taps do nothing here. The message's long id is passed as an int
 * extra named mid.
 */
package com.almefen.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.almefen.model.Message2;

/** Shows the tapped message's details, when the list is not being edited. */
final class MessageMoreItemClickListener implements AdapterView.OnItemClickListener {
	private final MessageMoreActivity activity;

	MessageMoreItemClickListener(MessageMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.editState == 0) {
			Intent intent = new Intent(activity, ShowItemMessageActivity.class);
			intent.putExtra("mid", (int) ((Message2) parent.getItemAtPosition(position)).id);
			activity.startActivity(intent);
		}
	}
}
