/*
 * Runs a user search on each change of the search box; only onTextChanged does any work.
 */
package room.util;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
	final UserListManager owner;

	SearchTextWatcher(UserListManager the) {
		owner = the;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * 搜索框内容发生改变 需要进行用户搜索查询
	 */
	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Reads and trims the box itself rather than using s, so input made only of spaces counts
		// as empty and restores the full user list.
		owner.search(owner.searchBox.getText().toString().trim());
	}
}
