package voice.login;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * "Install WeChat" on the prompt shown when WeChat is missing or too old: opens WeChat's page in
 * the app store, then closes the prompt.
 */
final class BindPromptClickListener implements View.OnClickListener {
	final WeChatManager manager;

	BindPromptClickListener(WeChatManager weChatManager) {
		this.manager = weChatManager;
	}

	@Override
	public final void onClick(View v) {
		// The prompt closes only after the store page has been started.
		manager.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tencent.mm")));
		if (manager.bindDialog != null) {
			manager.bindDialog.cancel();
		}
	}
}
