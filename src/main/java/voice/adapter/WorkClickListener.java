/*
 * Opens either the comment screen for a work or the author's UserSpace, depending on which view
 * was tapped. The work is the one at the position captured when the row was bound.
 */
package voice.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import voice.activity.UserSpace;
import voice.activity.WorkCommentOther;

final class WorkClickListener implements View.OnClickListener {

	final WorkAdapter adapter;
	
	private int position;
	
	WorkClickListener(WorkAdapter owner , int position) {
		adapter = owner;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		// Ids are compared with the adapter's latest holder; every row inflates the same layout,
		// so the ids match for any row's button or avatar.
		if (id==adapter.holder.commentButton.getId()) {
			Bundle data = new Bundle();
	        data.putSerializable("work",adapter.works.get(position));
	        Intent intent = new Intent();
	        intent.setClass(adapter.activity 
	        		, WorkCommentOther.class);
	        intent.putExtras(data);
	        adapter.activity.startActivity(intent);
	        
		} else if (id == adapter.holder.avatar.getId()) {
			Bundle data = new Bundle();
	        data.putSerializable("user", adapter.works.get(position).user);
	        Intent intent = new Intent();
	        intent.setClass(adapter.activity 
	        		, UserSpace.class);
	        intent.putExtras(data);
	        adapter.activity.startActivity(intent);
		}
	}
}
