package voice.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.mobile.ktv.chang.R;

/**
 * The share target menu: QQ Zone, WeChat, WeChat friends, Tencent Weibo, Sina Weibo, Facebook,
 * and cancel. The picked target goes to the listener as 0 to 5.
 */
public final class ShareDialog {
	/**
	 * The order here sets the numbers the listener gets; reordering changes what each target
	 * means.
	 */
	private static final int[] TARGET_IDS = { R.id.share_qzone, R.id.share_weixin,
			R.id.share_weixin_friend, R.id.share_tweibo, R.id.share_sina, R.id.share_facebook };

	private ShareDialog() {
	}

	public static Dialog show(Activity activity, final ShareOptionListener listener) {
		final Dialog dialog = new Dialog(activity);
		View view = View.inflate(activity, R.layout.view_share_options, null);
		for (int i = 0; i < TARGET_IDS.length; i++) {
			// Copied out of the loop so each click handler keeps its own index.
			final int type = i;
			view.findViewById(TARGET_IDS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is closed before the listener runs, so the listener may open
					// another screen or dialog.
					dialog.dismiss();
					listener.onShareOption(type);
				}
			});
		}
		// Cancel only closes the dialog; the listener is not told.
		view.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
		return dialog;
	}
}
