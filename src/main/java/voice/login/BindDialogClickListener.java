/*
 * Click handler for WeChat's bind confirm dialog. It starts a bind login through WeChatManager,
 * then cancels that dialog if it is still held.
 */
package voice.login;

import android.view.View;

final class BindDialogClickListener implements View.OnClickListener {
	final WeChatManager manager;

	BindDialogClickListener(WeChatManager paramWeChatManager) {
		this.manager = paramWeChatManager;
	}

	@Override
	public final void onClick(View paramView) {
		this.manager.requestLogin("wechat_happychang_bind");
		if (this.manager.bindDialog != null)
			this.manager.bindDialog.cancel();
	}
}
