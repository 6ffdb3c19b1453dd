package voice.propsbag;

import android.view.View;

import voice.util.ToolUtil;

final class ConfirmClickListener implements View.OnClickListener {
    final PropsSendDialog owner;

    ConfirmClickListener(PropsSendDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Hides the keyboard from the id field after searching.
        owner.searchUser();
        ToolUtil.hideKeyboardForView(owner.getContext(), owner.idInput);
    }
}
