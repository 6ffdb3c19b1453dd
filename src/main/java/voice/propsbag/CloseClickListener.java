/*
 * Click handler that PropsDialog sets on its progress view; onClick has an empty body.
 */
package voice.propsbag;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final PropsDialog owner;

    CloseClickListener(PropsDialog propsdialog)
    {
        owner = propsdialog;
    }

    @Override
    public final void onClick(View view)
    { 
    }
}
