/*
 * Binds action items to buttons in a list view, giving each an icon chosen by the item's type and
 * its text. Rows are inflated once and reused through a holder kept as the view tag. Each bind
 * attaches an ActionClickListener, which reads the package-visible items and listener fields when
 * the button is tapped.
 */
package voice.adapter;

import android.view.View;

import voice.entity.ActionItem;

final class ActionClickListener implements View.OnClickListener {
    final ActionListAdapter adapter;
    private int position;

    public ActionClickListener(ActionListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {

        // The position was fixed when the row was bound, so it is checked against the current list
        // before use; an empty list or an out-of-range index does nothing.
        if (adapter.items != null && !adapter.items.isEmpty()
                && position >= 0 && position < adapter.items.size()) {
            if (adapter.listener != null) {
                ActionItem item = adapter.items.get(position);
                if (item != null) {
                    adapter.listener.onActionSelected(item);
                }
            }
        }
    }
}
