/*
 * Opens UserSpace with the tapped user as the "user" extra, using the adapter's context to start
 * it. If someone is logged in and the tapped user is that current user, the tap does nothing.
 */
package voice.adapter;

import android.content.Intent;
import android.view.View;

import voice.activity.UserSpace;
import voice.entity.LocalUsers;
import voice.entity.UserInfo;

final class WorkClickListener3 implements View.OnClickListener{

	/**
	 * the clicked user
	 */
	
	private final UserInfo item;
	
	/**
	 * work adapter
	 */
	
	final WorkGridAdapter adapter;
	
	/**
	 * constructor
	 * @param workGridAdapter
	 * @param userInfo
	 */
	WorkClickListener3(WorkGridAdapter workGridAdapter, UserInfo userInfo){
		adapter = workGridAdapter;
		item = userInfo;
	}
	
	@Override
	public final void onClick(View view) {
		if(!LocalUsers.isLoggedIn()||item.userId!=LocalUsers.getCurrentUserId()){
			Intent intent = new Intent(adapter.context,UserSpace.class);
			intent.putExtra("user", item);
			adapter.context.startActivity(intent);
		}
	}

}
