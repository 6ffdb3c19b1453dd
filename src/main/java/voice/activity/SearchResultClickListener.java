/*
 * Runs on suggestion taps in SearchPerson; taps on the current user, or while offline, do nothing.
 */
package voice.activity;

import android.view.View;
import android.widget.AdapterView;

import voice.entity.LocalUsers;
import voice.entity.UserInfo;

/**
 * 搜索建议列表项点击监听器。
 * 
 * 点击的用户不是当前登录用户且网络可用时，将其昵称填入搜索框并按该昵称搜索。
 * 列表首项为头部，因此取数据时位置减一。
 */
final class SearchResultClickListener implements AdapterView.OnItemClickListener {
	final SearchPerson owner;
	SearchResultClickListener(SearchPerson owner) {
		this.owner = owner;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position > 0) {
			final UserInfo userInfo = (UserInfo) parent.getItemAtPosition(position - 1);
			// With nobody logged in, any user qualifies; otherwise the tapped user must differ
			// from the current one.
			if (!LocalUsers.isLoggedIn() || userInfo.userId != LocalUsers.getCurrentUserId()) {
				if (!owner.isOffline()) {
					// The progress indicator is shown before the text is set and the search is
					// sent.
					owner.showProgress();
					owner.searchInput.setText(userInfo.nickname);
					owner.setResultsVisible(false);
					owner.searchUser(userInfo.nickname.trim());
				}
			}
		}
	}
}
