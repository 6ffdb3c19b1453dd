/*
 * Empty click handler on the dim background, so taps there are consumed and do not reach the views
 * underneath.
 */
package voice.login;

import android.view.View;

final class GiftTipDimListener implements View.OnClickListener {
	final GiftTipView owner;

	GiftTipDimListener(GiftTipView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
	}

}
