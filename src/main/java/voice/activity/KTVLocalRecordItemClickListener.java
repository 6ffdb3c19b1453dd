/*
 * Builds the playback request for a tapped recording. The WorkInfo copies the creation time,
 * author and title from the RecordEntity, is marked as recorded on every call, and takes its path
 * from RecordCache.getVideoPath for the record id. Type 1 records count as local and use the song
 * id; all other types use the record id.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.almefen.download.RecordCache;

import voice.entity.RecordEntity;
import voice.entity.WorkInfo;
import voice.global.AppStatus;
import voice.global.LogUtils;

/**
 * Opens a recording in MiriVoActivity with a WorkInfo and the RecordEntity, then stores the
 * position in AppStatus.playIndex.
 */
final class KTVLocalRecordItemClickListener implements AdapterView.OnItemClickListener {
    final KTVLocalRecord localRecord;

    KTVLocalRecordItemClickListener(KTVLocalRecord param1KTVLocalRecord) {
        this.localRecord = param1KTVLocalRecord;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        RecordEntity recordEntity = this.localRecord.recordList.get(paramInt);
        LogUtils.logInfo("happychang", "进入【听自己录制的歌曲】..." + recordEntity.user.name);
        RecordCache.getInstance();
        String str = RecordCache.getVideoPath(recordEntity.recordId);
        WorkInfo workInfo = new WorkInfo();
        workInfo.createTime = recordEntity.createTime;
        workInfo.isRecorded = true;
        workInfo.recordPath = str;
        workInfo.author = recordEntity.user;
        workInfo.title = recordEntity.title;
        // For example, type 1 gives isLocal true and id = songId, while type 2 gives isLocal false
        // and id = recordId.
        if (recordEntity != null && recordEntity.type != 1) {
            workInfo.isLocal = false;
            workInfo.id = recordEntity.recordId;
        } else {
            workInfo.isLocal = true;
            workInfo.id = recordEntity.songId;
        }
        Intent intent = new Intent(this.localRecord, MiriVoActivity.class);
        intent.putExtra("work", workInfo);
        intent.putExtra("record", recordEntity);
        this.localRecord.startActivity(intent);
        // playIndex is the same list position used for recordList.get above, and it is stored
        // before setRecordPlayList runs.
        AppStatus.playIndex = paramInt;
        this.localRecord.setRecordPlayList();
    }
}
