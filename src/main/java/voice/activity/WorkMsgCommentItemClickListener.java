/*
 * Passes the clicked comment row's item, cast to BoxRecord, to onCommentClick; the adapter must
 * hold BoxRecord items or the cast fails.
 */
package voice.activity;

import android.view.View;
import android.widget.AdapterView;

import voice.entity.BoxRecord;

final class WorkMsgCommentItemClickListener implements AdapterView.OnItemClickListener {    

	WorkMsgCommentItemClickListener(WorkMsgComment activity){
		this.activity = activity;
	}
	
	final WorkMsgComment activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		BoxRecord record = (BoxRecord)parent.getItemAtPosition(position);			
		activity.onCommentClick(record);
	}
}
