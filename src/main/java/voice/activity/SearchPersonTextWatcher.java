/*
 * Keeps the SearchPerson controls in step with the query text: the clear button follows the
 * trimmed text, while isEmptyQuery, the action button label and the results list follow the raw
 * text.
 */
package voice.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchPersonTextWatcher implements TextWatcher{
	final SearchPerson owner;
	SearchPersonTextWatcher(SearchPerson owner) {
		this.owner = owner;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		final String val = String.valueOf(s);
		if (val == null || val.trim().length() <= 0) {
			if (owner.clearButton.getVisibility() == View.VISIBLE) {
				owner.clearButton.setVisibility(View.GONE);
			}
		} else {
			if (owner.clearButton.getVisibility() == View.GONE) {
				owner.clearButton.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
	public void afterTextChanged(Editable s) {
			// Uses the untrimmed length, so a query of two spaces sets isEmptyQuery false though
			// the clear button is hidden; SearchBackClickListener reads isEmptyQuery to choose
			// between closing and clearing.
			if (s != null && s.length() > 0) {
				 owner.isEmptyQuery = false;
				 owner.actionButton.setText(owner.getString(2131165233));
				 owner.setResultsVisible(false);
			} else {
				 owner.isEmptyQuery = true;
				 owner.actionButton.setText(owner.getString(2131165235));
				 owner.setResultsVisible(true);
			}
		}
}
