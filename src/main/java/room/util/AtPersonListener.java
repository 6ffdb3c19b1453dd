/*
 * Click handler for the share screen's @ button. It opens the AtPerson activity from its owner
 * with startActivityForResult and request code 1900102, so the result is delivered back to that
 * owner.
 */
package room.util;

import android.content.Intent;
import android.view.View;

import voice.activity.AtPerson;

/**
 * 分享@按钮的点击事件
 */

final class AtPersonListener implements View.OnClickListener {

	final BoxShare owner;

	AtPersonListener(BoxShare owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner, AtPerson.class);
		owner.startActivityForResult(intent, 1900102);
	}
}
