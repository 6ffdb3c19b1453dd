/*
 * Forwards a click on the search button to SearchPerson.onSearchClick; the view argument is not
 * used.
 */
package voice.activity;

import android.view.View;

final class SearchPersonSearchClickListener
implements View.OnClickListener
{
	final SearchPerson search;

	SearchPersonSearchClickListener(SearchPerson searchPerson)
	{
		search = searchPerson;
	}

	@Override
	public final void onClick(View view)
	{
		search.onSearchClick();
	}
}
