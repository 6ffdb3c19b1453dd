/*
 * Opens the AtPerson picker for a result with request code 1, so the choice comes back through the
 * SimplePublish activity's onActivityResult.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;

final class PublishAtClickListener implements View.OnClickListener {
	final SimplePublish owner;
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner, AtPerson.class);
		owner.startActivityForResult(intent, 1);
		
	}
	PublishAtClickListener(SimplePublish owner) {
		this.owner = owner;
	}

}
