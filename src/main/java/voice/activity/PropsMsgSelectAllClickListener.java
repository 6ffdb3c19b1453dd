/*
 * Toggles between selecting every message and clearing the selection, switching the button label
 * and allSelected each time; nothing happens when the adapter is null or empty.
 */
package voice.activity;

import android.view.View;

final class PropsMsgSelectAllClickListener implements View.OnClickListener
{
    final PropsMsgActivity activity;

    PropsMsgSelectAllClickListener(PropsMsgActivity propsMsgActivity)
    {
        activity = propsMsgActivity;
    }

    @Override
    public final void onClick(View view)
    {
        if ((activity.adapter == null) || (activity.adapter.isEmpty())) {
            return;
        }
        // allSelected records which action the last click took, so the label and selection always
        // flip together.
        if (activity.allSelected)
        {
            activity.selectAllText.setText(2131166248);
            activity.adapter.clearSelection();
            activity.allSelected = false;
            return;
        }
        activity.selectAllText.setText(2131166249);
        activity.adapter.selectAll();
        activity.allSelected = true;
    }
}
