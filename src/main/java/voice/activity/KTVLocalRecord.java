package voice.activity;

import com.mobile.ktv.chang.R;

import java.util.ArrayList;

import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.almefen.download.RecordCache;

import voice.adapter.RecordAdapter;
import voice.entity.RecordEntity;
import voice.entity.WorkInfo;
import voice.global.AppStatus;

/**
 * The user's local recordings: tap plays one in MiriVoActivity (the records become the play
 * list), long-press deletes it. The list is read again when the work service reports an upload
 * (action WORK_NOTICE_ACTION, int extra "work_service_notice" 90015-90017).
 */
public class KTVLocalRecord extends KTVActivity {
	public static final String WORK_NOTICE_ACTION = "com.mobile.ktv.chang.workServiceNotice";

	RecordAdapter adapter;
	ArrayList<RecordEntity> recordList;
	Dialog deleteDialog;
	Handler handler = new KTVLocalRecordHandler(this);
	private ListView listView;
	private View emptyView;
	private KTVLocalRecordNoticeReceiver noticeReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_ktv_local_records);
		listView = (ListView) findViewById(R.id.local_record_list);
		emptyView = findViewById(R.id.local_record_empty);
		recordList = RecordCache.getInstance().listRecords();
		adapter = new RecordAdapter(this, recordList);
		adapter.useParent = false;
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new KTVLocalRecordItemClickListener(this));
		listView.setOnItemLongClickListener(new KTVLocalRecordItemLongClickListener(this));
		refreshView();
		noticeReceiver = new KTVLocalRecordNoticeReceiver(this, (byte) 0);
		registerReceiver(noticeReceiver, new IntentFilter(WORK_NOTICE_ACTION));
		new KTVLocalRecordLoadThread(this).start();
	}

	final void refreshView() {
		emptyView.setVisibility(recordList == null || recordList.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** The local records become the play list, so the player can go on to the next one. */
	final void setRecordPlayList() {
		ArrayList<WorkInfo> works = new ArrayList<WorkInfo>();
		for (RecordEntity record : recordList) {
			WorkInfo work = new WorkInfo();
			work.createTime = record.createTime;
			work.isRecorded = true;
			work.recordPath = RecordCache.getVideoPath(record.recordId);
			work.author = record.user;
			work.title = record.title;
			work.isLocal = record.type == 1;
			work.id = work.isLocal ? record.songId : record.recordId;
			works.add(work);
		}
		AppStatus.getInstance().setPlayList(works, AppStatus.playIndex);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(noticeReceiver);
		super.onDestroy();
	}
}
