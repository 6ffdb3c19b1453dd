/*
 * When the tab is clicked, switches the owner's pager to the page index fixed at construction.
 */
package voice.activity;

import android.view.View;

public final class TabClickListener2 implements android.view.View.OnClickListener {
	final UserSpace owner;
	int index;

	public TabClickListener2(UserSpace userspace, int i) {
		owner = userspace;

		index = 0;
		index = i;
	}

	@Override
	public final void onClick(View view) {
		owner.pager.setCurrentItem(index);
	}
}
