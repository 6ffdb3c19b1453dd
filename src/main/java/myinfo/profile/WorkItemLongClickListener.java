/*
 * Opens the edit dialog for a long-pressed work; returning true consumes the press, so no item
 * click follows it.
 */
package myinfo.profile;

import android.view.View;
import android.widget.AdapterView;

import voice.entity.WorkInfo;

final class WorkItemLongClickListener implements AdapterView.OnItemLongClickListener { //NO_UCD (use default)
    final WorkListView owner;

    WorkItemLongClickListener(WorkListView owner) { // NO_UCD (use default)
        this.owner = owner;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // showEditDialog ignores a null item.
        WorkInfo workInfo = (WorkInfo) parent.getItemAtPosition(position);
        owner.showEditDialog(workInfo);
        return true;
    }
}
