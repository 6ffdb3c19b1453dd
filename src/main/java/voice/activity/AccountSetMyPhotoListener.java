/*
 * Opens the MyPhoto screen on click from the AccountSet activity, as a plain launch with no extras
 * and no request code.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;

import com.almefen.activity.MyPhotoActivity;

final class AccountSetMyPhotoListener implements View.OnClickListener {

	AccountSetMyPhotoListener(AccountSet activity){
		this.activity = activity;
	}

	final AccountSet activity;

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, MyPhotoActivity.class);
		activity.startActivity(intent);
		
	}

}
