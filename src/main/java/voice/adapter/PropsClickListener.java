package voice.adapter;

import android.view.View;

import voice.entity.ContactItem;
import voice.propsbag.PropsListDialog;

/**
 * Opens a PropsListDialog for the item the row was bound to.
 */
final class PropsClickListener implements View.OnClickListener {
    final PropsAdapter adapter;
    private ContactItem item;

    public PropsClickListener(PropsAdapter adapter, ContactItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        PropsListDialog dlg = new PropsListDialog(adapter.activity);
        dlg.showGroup(item);
    }
}
