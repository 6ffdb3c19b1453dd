/*
 * Click handler that hands the click straight to SearchPerson.onSearchPersonClick.
 */
package voice.activity;

import android.view.View;

final class SearchPersonClickListener implements View.OnClickListener {
	final SearchPerson owner;
	@Override
	public void onClick(View view) {
		owner.onSearchPersonClick();
	}
	SearchPersonClickListener(SearchPerson owner) {
		this.owner = owner;
	}

}
