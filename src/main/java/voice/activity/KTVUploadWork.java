package voice.activity;

import com.mobile.ktv.chang.R;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

import com.almefen.download.RecordCache;
import com.almefen.http.HttpRequest;
import com.almefen.http.RequestMethod;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

import voice.entity.LocalUsers;
import voice.entity.RecordEntity;
import voice.util.ToastUtil;

/**
 * Publishes a local recording (long extra "recordid", the record's id) as a work with a text:
 * the record's file goes up as a multipart upload; the answer's error code is shown.
 */
public class KTVUploadWork extends KTVActivity implements View.OnClickListener {
	private RecordEntity record;
	private EditText textInput;
	private View uploadButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_ktv_upload_work);
		long id = getIntent().getLongExtra("recordid", 0L);
		for (RecordEntity item : RecordCache.getInstance().listRecords()) {
			if (item.id == id) {
				record = item;
			}
		}
		textInput = (EditText) findViewById(R.id.upload_text);
		uploadButton = findViewById(R.id.upload_button);
		uploadButton.setOnClickListener(this);
		findViewById(R.id.upload_close).setOnClickListener(this);
		if (record != null) {
			((TextView) findViewById(R.id.upload_song_name)).setText(record.title);
		} else {
			uploadButton.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.upload_button) {
			uploadButton.setEnabled(false);
			new UploadTask(this, record, textInput.getText().toString()).execute();
		} else {
			finish();
		}
	}

	final void onUploaded(int errorCode) {
		if (errorCode == 0) {
			ToastUtil.showToastRes(this, R.string.upload_work_done);
			finish();
		} else {
			uploadButton.setEnabled(true);
			ToastUtil.showErrorToast(this, errorCode);
		}
	}

	/** Uploads the record's file; answers 0 or the server's error code (10000 without answer). */
	static final class UploadTask extends AsyncTask<Object, Object, Integer> {
		private final KTVUploadWork owner;
		private final RecordEntity record;
		private final String text;

		UploadTask(KTVUploadWork owner, RecordEntity record, String text) {
			this.owner = owner;
			this.record = record;
			this.text = text;
		}

		@Override
		protected Integer doInBackground(Object... params) {
			String query = "?weiboid=" + LocalUsers.getCurrentUserIdString() + "&songid=" + record.songId
					+ "&title=" + NetUtils.encode(record.title) + "&content=" + NetUtils.encode(text);
			HttpRequest request = HttpRequest.create(NetUtils.buildUrl(ApiUrls.uploadBase + ApiUrls.uploadWorkPath, query));
			request.setMethod(RequestMethod.RequestMethodTypeMultipart);
			request.setTimeout(60000);
			request.addFile(RecordCache.getVideoPath(record.recordId), "workdata");
			JSONObject json = NetUtils.parseJson(request.execute());
			if (json == null) {
				return 10000;
			}
			String code = json.optString("errorcode");
			if ("00000:ok".equals(code)) {
				return 0;
			}
			return "00000:failed".equals(code) ? 10000 : json.optInt("errorcode", 10000);
		}

		@Override
		protected void onPostExecute(Integer errorCode) {
			owner.onUploaded(errorCode);
		}
	}
}
