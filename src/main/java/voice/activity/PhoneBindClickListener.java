/*
 * Opens phone binding when the account has no phone number, and phone changing otherwise.
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.almefen.activity.PhoneBindActivity;
import com.almefen.activity.PhoneChangeActivity;

final class PhoneBindClickListener implements View.OnClickListener {
	final AccountSet owner;

	PhoneBindClickListener(AccountSet accountset) {
		owner = accountset;
	}

	@Override
	public final void onClick(View view) {
		// A phoneNum of 0 means no number is bound. Any other value is passed to
		// PhoneChangeActivity under the key "phoneNum".
		if (0L == owner.phoneNum) {
			Intent intent = new Intent(owner, PhoneBindActivity.class);
			owner.startActivity(intent);
		} else {
			Bundle bundle = new Bundle();
			bundle.putLong("phoneNum", owner.phoneNum);
			Intent intent2 = new Intent(owner, PhoneChangeActivity.class);
			intent2.putExtras(bundle);
			owner.startActivity(intent2);
		}
	}
}
