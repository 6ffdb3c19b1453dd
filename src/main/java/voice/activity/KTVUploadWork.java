package voice.activity;

import com.mobile.ktv.chang.R;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import org.json.JSONObject;

import com.almefen.download.RecordCache;
import com.almefen.http.HttpRequest;
import com.almefen.http.RequestMethod;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

import voice.entity.LocalUsers;
import voice.entity.RecordEntity;

/**
 * Publishes a local recording (long extra "recordid", the record's id) as a work: the publish
 * screen's text (emoji panel, @ person, 140 characters) is the work's title and text, and the
 * record's file goes up as a multipart upload. The answer reaches PublishHandler: 20152 on
 * success, else the error code.
 */
public class KTVUploadWork extends SimplePublish {
	private RecordEntity record;

	@Override
	int contentLayout() {
		return R.layout.ac_ktv_upload_work;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The default is 0 when the extra is absent.
		long id = getIntent().getLongExtra("recordid", 0L);
		// The loop does not stop at a match, so with duplicate ids the last record wins.
		for (RecordEntity item : RecordCache.getInstance().listRecords()) {
			if (item.id == id) {
				record = item;
			}
		}
		if (record != null) {
			((TextView) findViewById(R.id.upload_song_name)).setText(record.title);
		} else {
			// With no matching record the submit button stays disabled, so it cannot start an
			// upload with a null record.
			findViewById(R.id.publish_submit).setEnabled(false);
		}
	}

	@Override
	void publishWeibo() {
		// The button stays disabled until onPostExecute, so one tap starts one upload.
		findViewById(R.id.publish_submit).setEnabled(false);
		new UploadTask(this, record, contentInput.getText().toString().trim()).execute();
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
			// The same trimmed, URL-encoded text is sent as both the title and the content.
			String query = "?weiboid=" + LocalUsers.getCurrentUserIdString() + "&songid=" + record.songId
					+ "&title=" + NetUtils.encode(text) + "&content=" + NetUtils.encode(text);
			HttpRequest request = HttpRequest.create(NetUtils.buildUrl(ApiUrls.uploadBase + ApiUrls.uploadWorkPath, query));
			request.setMethod(RequestMethod.RequestMethodTypeMultipart);
			// The timeout is 60000 ms, i.e. 60 s, for the whole multipart upload.
			request.setTimeout(60000);
			request.addFile(RecordCache.getVideoPath(record.recordId), "workdata");
			JSONObject json = NetUtils.parseJson(request.execute());
			if (json == null) {
				return 10000;
			}
			String code = json.optString("errorcode");
			// errorcode is read as a string. "00000:ok" means success and "00000:failed" maps to
			// 10000. Any other value is read as an int, and a non-numeric value falls back to
			// 10000.
			if ("00000:ok".equals(code)) {
				return 0;
			}
			return "00000:failed".equals(code) ? 10000 : json.optInt("errorcode", 10000);
		}

		@Override
		protected void onPostExecute(Integer errorCode) {
			// The button is enabled again after success or failure, so a failed upload can be
			// retried.
			owner.findViewById(R.id.publish_submit).setEnabled(true);
			// 0 is sent as 20152, so PublishHandler can tell success apart from error codes.
			owner.handler.sendEmptyMessage(errorCode == 0 ? 20152 : errorCode);
		}
	}
}
