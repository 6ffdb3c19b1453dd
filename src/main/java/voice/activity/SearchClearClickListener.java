/*
 * Clear button handler that empties the search box and hides the clear button straight away.
 */
package voice.activity;

import android.view.View;

final class SearchClearClickListener implements View.OnClickListener {
	final SearchPerson owner;
	@Override
	public void onClick(View v) {
		owner.searchInput.setText("");
		owner.clearButton.setVisibility(View.GONE);
	}
	SearchClearClickListener(SearchPerson owner) {
		this.owner = owner;
	}

}
