/*
 * Long press on a recording opens a delete confirm dialog and keeps it in
 * KTVLocalRecord.deleteDialog so the delete action can cancel it. The delete listener receives
 * this listener and the pressed position.
 */
package voice.activity;

import android.view.View;
import android.widget.AdapterView;

import voice.util.DialogFactory;

final class KTVLocalRecordItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final KTVLocalRecord localRecord;

    KTVLocalRecordItemLongClickListener(KTVLocalRecord param1KTVLocalRecord) {
        this.localRecord = param1KTVLocalRecord;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        this.localRecord.deleteDialog = DialogFactory.showConfirmDialog(this.localRecord, this.localRecord.getString(2131165245), new KTVLocalRecordDeleteListener(this, paramInt));
        // Returning true consumes the long press, so no normal item click follows.
        return true;
    }
}
