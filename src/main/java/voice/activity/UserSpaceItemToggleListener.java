/*
 * Gives the level list in UserSpace single-choice toggling: a tap unchecks every other item and
 * flips the tapped one, then userPopup is told to refresh.
 */
package voice.activity;

import android.view.View;
import android.widget.AdapterView;

import com.almefen.model.UserLevelInfo;

final class UserSpaceItemToggleListener implements AdapterView.OnItemClickListener {
	final UserSpace owner;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UserLevelInfo item = (UserLevelInfo) owner.levelInfoList.get(position);
		
		// Example: with item 0 checked, tapping 2 leaves only 2 checked; tapping 2 again leaves
		// none.
		for (int i = 0; i < owner.levelInfoList.size(); i++) {
			final UserLevelInfo curItem = (UserLevelInfo) owner.levelInfoList.get(i);
			if (curItem.levelChecked && i != position) {
				((UserLevelInfo) owner.levelInfoList.get(i)).levelChecked = false;
			}
		}
		
		if (item.levelChecked) {
			item.levelChecked = false;
		} else {
			item.levelChecked = true;
		}
		
		owner.userPopup.notifyDataSetChanged();		
	}
	UserSpaceItemToggleListener(UserSpace owner) {
		this.owner = owner;
	}

}
