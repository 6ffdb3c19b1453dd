/*
 * Closes the activity's dialog if one exists; does nothing when dialog is null.
 */
package voice.activity;

import android.view.View;

final class PropsMsgDismissClickListener
implements View.OnClickListener
{
	final PropsMsgActivity activity;

	PropsMsgDismissClickListener(PropsMsgActivity propsMsgActivity)
	{
		activity = propsMsgActivity;
	}

	@Override
	public final void onClick(View view)
	{
		if (activity.dialog != null)
			activity.dialog.dismiss();
	}
}
