/*
 * Handles avatar taps in the comment list. It requires a logged-in user and an available network,
 * then opens UserSpace for the comment's author unless that author is the current user.
 */
package voice.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import voice.activity.UserSpace;
import voice.entity.CommentItem;
import voice.entity.LocalUsers;
import voice.util.NetworkState;
import voice.util.ToastUtil;

final class UserListClickListener implements View.OnClickListener {
	
	private final UserListAdapter adapter;
	
	UserListClickListener(UserListAdapter owner) {
		this.adapter = owner;
	}
	
	@Override
	public void onClick(View v) {
		if(!LocalUsers.isLoggedIn()){
			ToastUtil.showToastRes(adapter.activity, 2131165241);
			return;
		}
		
		if (NetworkState.isNetworkAvailable(adapter.activity)) {

			// The item comes from the tag set in UserListHolder.bind, not from a position.
			CommentItem item = (CommentItem)v.getTag();
			if (null!=item&&item.user!=null&&item.user.userId!=LocalUsers.getCurrentUserId()) {
	            
	            Bundle data = new Bundle();
		        data.putSerializable("user", item.user);
		        data.putBoolean("isFromMiriVo", true);
		        Intent intent = new Intent(adapter.activity,UserSpace.class);
		        intent.putExtras(data);
		        adapter.activity.startActivity(intent);
		        // The host activity is finished after UserSpace starts, so Back does not return to
		        // this list.
		        adapter.activity.finish();
			}
			
		} else {
			ToastUtil.showToastRes(adapter.activity, 2131165793);
		}
	}
}
