package voice.propsbag;

import android.view.View;

import voice.util.ToolUtil;

final class ApplyClickListener implements View.OnClickListener {
    final PropsSendDialog owner;

    ApplyClickListener(PropsSendDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Hides the keyboard from the id field after sending.
        owner.sendProps();
        ToolUtil.hideKeyboardForView(owner.getContext(), owner.idInput);
    }
}
