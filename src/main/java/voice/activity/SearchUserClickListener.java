/*
 * Opens the tapped search result in UserSpace; the list position is used as is, with no header
 * offset as in SearchResultClickListener.
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import voice.entity.LocalUsers;
import voice.entity.UserInfo;

/**
 * 用户搜索结果项点击监听器。
 * 
 * 点击的用户有效且不是当前登录用户时，将用户信息放入 Bundle，
 * 启动用户空间 Activity (`UserSpace.class`)，展示所点击用户的个人空间页面。
 */
final class SearchUserClickListener implements AdapterView.OnItemClickListener{
	final SearchPerson owner;
	SearchUserClickListener(SearchPerson context) {
		owner = context;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final UserInfo userInfo = (UserInfo) parent.getItemAtPosition(position);
		// Null items and ids of zero or below are skipped; with nobody logged in, any other user
		// opens.
		if (userInfo != null && userInfo.userId > 0) {
			if (!LocalUsers.isLoggedIn() || userInfo.userId != LocalUsers.getCurrentUserId()) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("user", userInfo);
				Intent intent = new Intent(owner, UserSpace.class);
				intent.putExtras(bundle);
				owner.startActivity(intent);
			}
		}
	}

}
