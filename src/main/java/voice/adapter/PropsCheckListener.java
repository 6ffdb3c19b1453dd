package voice.adapter;

import android.widget.CompoundButton;

import voice.entity.ContactItem;

/**
 * Copies the checkbox state into the item's selected flag.
 */
final class PropsCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PropsAdapter adapter;
    private ContactItem item;

    public PropsCheckListener(PropsAdapter adapter, ContactItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
                                       boolean isChecked) {
        item.selected = isChecked;
    }
}
