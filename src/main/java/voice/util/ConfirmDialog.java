/*
 * Holds the text, callback and state flags for a confirm dialog. The listener classes it creates
 * read and write these package-private fields directly. Each constructor fills title, message and
 * footer, then initialize supplies defaults and builds the positive, negative, cancel and dismiss
 * listeners. The clicked flag, set by every listener, stops the cancel and dismiss listeners from
 * notifying once any outcome has been handled.
 */
package voice.util;

import com.mobile.ktv.chang.R;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

public final class ConfirmDialog {

	java.lang.String footer;
	String message;
	String title;
	android.view.View.OnClickListener positiveListener;
	android.view.View.OnClickListener negativeListener;
	android.view.View.OnClickListener neutralListener;
	android.content.DialogInterface.OnCancelListener cancelListener;
	android.content.DialogInterface.OnDismissListener dismissListener;
    /**
     * The click listeners dismiss this only when it is non-null.
     */
    Dialog dialog;
	ConfirmCallback callback;
	boolean dismissed;
	boolean pending;
	boolean clicked;

    /**
     * A resource id of 0 or less leaves title or footer unset, so initialize falls back to the
     * default title and an empty footer. The message always comes from the common resource. A null
     * context sets nothing, not even the listeners.
     */
    public ConfirmDialog(Context context, int titleRes, int footerRes, ConfirmCallback confirmCallback) {
		if (context != null) {
			if (titleRes > 0) {
				title = context.getString(titleRes);
			}
			message = context.getString(R.string.common_dialog_msg);
			if (footerRes > 0) {
				footer = context.getString(footerRes);
			}
			callback = confirmCallback;
			initialize(context);
		}
	}

	/**
	 * Null or empty strings here get the same defaults in initialize.
	 */
	public ConfirmDialog(Context context, String title, String message, String footer, ConfirmCallback confirmCallback) {
		if (context != null) {
			this.title = title;
			this.message = message;
			this.footer = footer;
			callback = confirmCallback;
			initialize(context);
		}
	}

	private void initialize(Context context) {
		if (TextUtils.isEmpty(title))
			title = context.getString(R.string.common_dialog_title);
		if (TextUtils.isEmpty(message))
			message = context.getString(R.string.common_dialog_msg);
		if (TextUtils.isEmpty(footer))
			footer = "";
		// Starts false so the first cancel or dismiss can still reach the callback.
		clicked = false;
		positiveListener = new PositiveClickListener(this);
		negativeListener = new NegativeClickListener(this);
		cancelListener = new CancelListener(this);
		dismissListener = new DismissListener(this);
	}

	public final void requestDismiss() {
		// Only sets the flag; it does not close the dialog.
		dismissed = true;
	}
}
