/*
 * Closes the AdjustVoiceHelper activity when the bound view is clicked, by calling finish on it.
 */
package voice.activity;

import android.view.View;

final class AdjustVoiceHelperCloseListener implements View.OnClickListener {
	AdjustVoiceHelperCloseListener(AdjustVoiceHelper activity) {
		this.activity = activity;
	}
	
	final AdjustVoiceHelper activity;
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
