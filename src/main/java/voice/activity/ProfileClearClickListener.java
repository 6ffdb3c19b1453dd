/*
 * Clears the nickname field; if the clear button was marked visible, it also resets the name state
 * and hides that button.
 */
package voice.activity;

import android.view.View;

final class ProfileClearClickListener
implements View.OnClickListener
{
	final ProfileModify modify;

	ProfileClearClickListener(ProfileModify profileModify)
	{
		modify = profileModify;
	}

	@Override
	public final void onClick(View view)
	{
		modify.nameEdit.setText("");
		if (modify.clearVisible)
		{
			modify.resetNameState();
			modify.clearButton.setVisibility(View.GONE);
		}
	}
}
