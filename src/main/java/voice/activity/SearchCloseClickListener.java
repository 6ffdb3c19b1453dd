/*
 * Close button handler that hides the soft keyboard and then finishes the SearchPerson screen.
 */
package voice.activity;

import android.view.View;

import voice.util.ToolUtil;

final class SearchCloseClickListener implements View.OnClickListener {
	final SearchPerson owner;
	@Override
	public void onClick(View v) {
		ToolUtil.hideKeyboard(owner);
		owner.finish();			
	}
	SearchCloseClickListener(SearchPerson owner) {
		this.owner = owner;
	}

}
