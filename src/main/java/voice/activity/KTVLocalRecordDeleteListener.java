/*
 * Confirm action for deleting one recording on KTVLocalRecord, reached through the long-click
 * listener that created it. It deletes the entry at the stored position through RecordCache and
 * reloads the whole list from the cache. It then hands the list to the adapter, redraws, and
 * cancels the dialog if present.
 */
package voice.activity;

import android.view.View;

import com.almefen.download.RecordCache;

import voice.entity.RecordEntity;

final class KTVLocalRecordDeleteListener implements View.OnClickListener {
    final KTVLocalRecordItemLongClickListener longClickListener;

    private final int position;

    KTVLocalRecordDeleteListener(KTVLocalRecordItemLongClickListener param1KTVLocalRecordItemLongClickListener, int position) {
        this.longClickListener = param1KTVLocalRecordItemLongClickListener;
        this.position = position;
    }

    @Override
    public final void onClick(View paramView) {
        // The position is the one captured at the long press, so recordList must not change
        // between the press and the confirm.
        RecordEntity recordEntity = this.longClickListener.localRecord.recordList.get(this.position);
        RecordCache recordCache = RecordCache.getInstance();
        recordCache.deleteRecord(recordEntity);
        // Reloading from the cache, rather than removing the entry by index, keeps recordList
        // matched to what is stored.
        this.longClickListener.localRecord.recordList = recordCache.listRecords();
        this.longClickListener.localRecord.adapter.setItems(this.longClickListener.localRecord.recordList);
        this.longClickListener.localRecord.adapter.notifyDataSetChanged();
        this.longClickListener.localRecord.refreshView();
        if (this.longClickListener.localRecord.deleteDialog != null)
            this.longClickListener.localRecord.deleteDialog.cancel();
    }
}
