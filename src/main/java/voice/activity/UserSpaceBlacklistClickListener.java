/*
 * Opens BlackListDialog for the user shown in UserSpace, passing that user as a Serializable extra
 * under the key "user" and building the intent from owner.context.
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class UserSpaceBlacklistClickListener implements View.OnClickListener {
	final UserSpace owner;
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, BlackListDialog.class);
	    Bundle bundle = new Bundle();
	    bundle.putSerializable("user", owner.user);
	    intent.putExtras(bundle);
	    owner.startActivity(intent);
	}
	UserSpaceBlacklistClickListener(UserSpace owner) {
		this.owner = owner;
	}

}
