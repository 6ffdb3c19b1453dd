/*
 * Base dialog that shows the given layout, ignores touches outside but can be cancelled with back,
 * and wires its confirm button to TipDialogClickListener.
 */
package voice.guide;

import com.mobile.ktv.chang.R;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

/**
 * 单独显示的一个提示用户的窗口
 * */
public class TipDialog extends Dialog {
	/**
	 * Cleared to false by the first confirm click, so later clicks do nothing.
	 */
	TipListener listener;
	boolean dismissable = true;

	public TipDialog(Context context, int layoutResID) {
		super(context, R.style.custom_dialog);
		this.setContentView(layoutResID);
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(true);
		// Calls the overridable bindButton from the constructor, so a subclass override runs
		// before the subclass's own fields are assigned.
		bindButton();
	}

	public void bindButton() {
		ImageView addBtn = (ImageView) this
				.findViewById(R.id.popup_confirm_btn);
		addBtn.setOnClickListener(new TipDialogClickListener(this));
	}

	public final void setListener(TipListener listener) {
		this.listener = listener;
	}

}
