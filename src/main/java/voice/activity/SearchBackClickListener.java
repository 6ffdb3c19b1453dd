/*
 * Back button for SearchPerson: with an empty query it hides the keyboard and closes the screen,
 * otherwise it only calls clearSearch.
 */
package voice.activity;

import android.view.View;

import voice.util.ToolUtil;

final class SearchBackClickListener implements View.OnClickListener {
	final SearchPerson owner;
	@Override
	public void onClick(View view) {
		if (owner.isEmptyQuery) {
			ToolUtil.hideKeyboard(owner);
			owner.finish();
			return;
		}
		owner.clearSearch();
	}
	SearchBackClickListener(SearchPerson owner) {
		this.owner = owner;
	}

}
