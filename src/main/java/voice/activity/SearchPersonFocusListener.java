/*
 * Expands the search UI when the field gains focus and collapses it when focus is lost.
 */
package voice.activity;

import android.view.View;

final class SearchPersonFocusListener
implements View.OnFocusChangeListener
{
	final SearchPerson search;

	SearchPersonFocusListener(SearchPerson searchPerson)
	{
		search = searchPerson;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus)
	{
		if (hasFocus)
			search.expandSearch();
		else
			search.collapseSearch();
	}
}
