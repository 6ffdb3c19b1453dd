package voice.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import voice.global.LogUtils;

/**
 * Starts a search for IME search (3) without a key event, or on key-down for IME search (3) or unspecified action (0).
 */
final class SearchPersonEditorActionListener
implements TextView.OnEditorActionListener
{
	final SearchPerson search;

	SearchPersonEditorActionListener(SearchPerson searchPerson)
	{
		search = searchPerson;
	}

	@Override
	public final boolean onEditorAction(TextView view, int actionId, KeyEvent event)
	{
		LogUtils.logVerbose(search.logTag, "actionId == " + actionId);
		// 按下搜索键或回车键时执行搜索
		if (((event == null) && (actionId == 3))
				|| ((event != null) && (event.getAction() == 0) && ((actionId == 3) || (actionId == 0))))
			search.onSearchAction();
		// Returns false so the default editor handling still runs.
		return false;
	}
}
