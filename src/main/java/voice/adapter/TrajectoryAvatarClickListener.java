/*
 * Opens UserSpace for the author of the work at a position fixed when the row was bound. It does
 * so only when that author has a positive id and is not the logged-in user.
 */
package voice.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import voice.activity.UserSpace;
import voice.entity.LocalUsers;
import voice.entity.UserInfo;

final class TrajectoryAvatarClickListener implements View.OnClickListener {
    
   final TrajectoryAdapter adapter;
   	
   private int position;
    	
    TrajectoryAvatarClickListener (TrajectoryAdapter owner , int position) {
    	adapter = owner;
    	this.position = position;
    }
	    
	@Override
	public void onClick(View v) {
		// The id is checked against the adapter's latest holder; every row's avatar comes from the
		// same layout id, so a tap on any row passes.
		if (v.getId()==adapter.holder.avatar.getId()) {
			UserInfo user = adapter.items.get(position).work.user;
			if (user!=null && LocalUsers.getInstance().currentUser.userId!=user.userId) {
				if (user.userId>0) {
					Bundle data = new Bundle();
			        data.putSerializable("user", user);
			        Intent intent = new Intent();
			        intent.setClass(adapter.activity , UserSpace.class);
			        intent.putExtras(data);
			        adapter.activity.startActivity(intent);
				}
				
			}
		}
	}
}
