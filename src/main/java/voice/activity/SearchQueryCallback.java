/*
 * On submit, runs searchUser on SearchPerson with the trimmed text of the search box.
 */
package voice.activity;

import voice.view.CommentSubmitCallback;

final class SearchQueryCallback implements CommentSubmitCallback {
	final SearchPerson owner;
	@Override
	public void onSubmit() {
				owner.searchUser(owner.searchInput.getText().toString().trim());
	}
	SearchQueryCallback(SearchPerson owner) {
		this.owner = owner;
	}

}
