/*
 * Exit control for KTVHome. It hides the soft keyboard before finishing the activity, the same way
 * the AccountSet exit does.
 */
package voice.activity;

import android.view.View;

import voice.util.ToolUtil;

final class KTVHomeExitListener implements View.OnClickListener {
    final KTVHome home;

    KTVHomeExitListener(KTVHome param1KTVHome) {
        this.home = param1KTVHome;
    }

    @Override
    public final void onClick(View paramView) {
        ToolUtil.hideKeyboard(this.home);
        this.home.finish();
    }
}
