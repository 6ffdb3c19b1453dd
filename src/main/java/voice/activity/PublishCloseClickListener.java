package voice.activity;

import android.view.View;

import voice.util.ToolUtil;

final class PublishCloseClickListener implements View.OnClickListener {
	final SimplePublish owner;
	@Override
	public void onClick(View view) {
		// Hides the keyboard before closing the publish screen.
		ToolUtil.hideKeyboard(owner);
		owner.finish();
	}
	PublishCloseClickListener(SimplePublish owner) {
		this.owner = owner;
	}

}
