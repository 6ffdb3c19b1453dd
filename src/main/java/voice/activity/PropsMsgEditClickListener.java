/*
 * Toggles edit mode on the prop message list, but only while the adapter holds items. Leaving
 * calls exitEditMode; entering sets the title, makes rows selectable and shows the edit bar.
 */
package voice.activity;

import android.view.View;

final class PropsMsgEditClickListener
implements View.OnClickListener
{
	final PropsMsgActivity activity;

	PropsMsgEditClickListener(PropsMsgActivity propsMsgActivity)
	{
		activity = propsMsgActivity;
	}

	@Override
	public final void onClick(View view)
	{
		if ((activity.adapter != null) && (!activity.adapter.isEmpty()))
		{
			if (activity.editMode)
			{
				activity.exitEditMode();
			}
			else
			{
				activity.titleText.setText(activity.getString(2131165749));
				activity.enterEditMode();
				// Reads editMode after enterEditMode has set it, so the order of these two calls
				// matters.
				activity.adapter.setSelectable(activity.editMode);
				activity.editBar.setVisibility(View.VISIBLE);
			}
		}
	}
}
