/*
 * Copies each change of a row's checkbox into its Prop's ischeck flag, so that
 * PropsAdapter2.getCheckedProps later sees what the user ticked.
 */
package voice.adapter;

import android.widget.CompoundButton;

import voice.entity.Prop;

final class PropCheckListener implements CompoundButton.OnCheckedChangeListener {
    private Prop prop;
    final PropsAdapter2 adapter;

    public PropCheckListener(PropsAdapter2 propsadapter2, Prop prop) {
        adapter = propsadapter2;
        this.prop = prop;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked) {
        prop.ischeck = isChecked;
    }
}
