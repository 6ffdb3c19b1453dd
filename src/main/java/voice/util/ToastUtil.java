/*
 * Shows short or long toasts in the centre of the screen using a custom layout. Its text view
 * holds either a string resource or text run through EmojiParser. Each public method builds a
 * standard Toast, centres it, swaps in the view from createToastView and shows it, so the text
 * given to makeText is replaced by the custom view. All public methods are synchronized on the
 * class.
 */
package voice.util;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import app.image.EmojiParser;
import com.almefen.network.NetUtils;
import voice.global.LogUtils;

public final class ToastUtil {

	/**
	 * isRes picks the text source: true reads resId and ignores hintText, and false parses
	 * hintText and ignores resId, which callers pass as 0.
	 */
	private static View createToastView(Context context, int resId, String hintText, boolean isRes) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with a null parent means the root's layout params from XML are not applied.
		View toastView = inflater.inflate(R.layout.hc_toast_view, null);
		TextView toastTv = (TextView) toastView.findViewById(R.id.toast_textview);

		if (isRes) {
			toastTv.setText(context.getString(resId));
		} else {
			toastTv.setText(EmojiParser.parse(context, hintText, 0));
		}
		return toastView;
	}

	/**
	 * Always shows the common_input_empty resource; a null context does nothing.
	 */
	public static synchronized void showDefaultToast(Context context) {
		if (context != null) {
			LogUtils.logVerbose("applog", "显示提示toast---" + context.getString(R.string.common_input_empty));
			Toast toast = Toast.makeText(context, R.string.common_input_empty, Toast.LENGTH_SHORT);
			if (toast != null) {
				centerToast(toast);
				View view = createToastView(context, R.string.common_input_empty, "", true);
				if (view != null) {
					toast.setView(view);
				}
				toast.show();
			}
		}
	}

	public static synchronized void showToastRes(Context context, int resId) {
		LogUtils.logVerbose("applog", "显示提示toast---" + context.getString(resId));
		if (context != null) {
			Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
			if (toast != null) {
				centerToast(toast);
				View view = createToastView(context, resId, "", true);
				if (view != null) {
					toast.setView(view);
				}
				toast.show();
			}
		}
	}

	public static synchronized void showToastText(Context context, String text) {
		LogUtils.logVerbose("applog", "显示提示toast---" + text);
		// Null or empty text shows nothing.
		if (context != null && !TextUtils.isEmpty(text)) {
			Toast toast = Toast.makeText(context, EmojiParser.parse(context, text, 0), Toast.LENGTH_SHORT);
			if (toast != null) {
				centerToast(toast);
				View view = createToastView(context, 0, text, false);
				if (view != null) {
					toast.setView(view);
				}
				toast.show();
			}
		}
	}

	/**
	 * Gravity.CENTER with zero offsets places the toast in the middle of the screen instead of the
	 * default lower position.
	 */
	private static void centerToast(Toast toast) {
		if (toast != null) {
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Same as showToastRes but shown with LENGTH_LONG.
	 */
	public static synchronized void showLongToastRes(Context context, int resId) {
		if (context != null) {
			LogUtils.logVerbose("applog", "显示提示toast-Long--" + context.getString(resId));
			Toast toast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
			if (toast != null) {
				centerToast(toast);
				View view = createToastView(context, resId, "", true);
				if (view != null) {
					toast.setView(view);
				}
				toast.show();
			}
		}
	}

	/**
	 * Long-duration version of showToastText; null or empty text again shows nothing.
	 */
	public static synchronized void showLongToastText(Context context, String text) {
		LogUtils.logVerbose("applog", "显示提示toast-Long--" + text);
		if (context != null && !TextUtils.isEmpty(text)) {
			Toast toast = Toast.makeText(context, EmojiParser.parse(context, text, 0), Toast.LENGTH_LONG);
			if (toast != null) {
				centerToast(toast);
				View view = createToastView(context, 0, text, false);
				if (view != null) {
					toast.setView(view);
				}
				toast.show();
			}
		}
	}

	/**
	 * Turns a network error code into a long toast with the message from NetUtils.getErrorMessage.
	 * The message is looked up twice, once for makeText and once for the custom view, where it
	 * also passes through EmojiParser.
	 */
	public static synchronized void showErrorToast(Context context, int error_code) {
		LogUtils.logVerbose("applog", "显示提示toast-Error--" + error_code);
		if (context != null) {
			Toast toast = Toast.makeText(context, NetUtils.getErrorMessage(context, error_code), Toast.LENGTH_LONG);
			if (toast != null) {
				centerToast(toast);
				View view = createToastView(context, 0, NetUtils.getErrorMessage(context, error_code), false);
				if (view != null) {
					toast.setView(view);
				}
				toast.show();
			}
		}
	}
}
