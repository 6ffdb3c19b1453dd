package voice.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.net.URLEncoder;

import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.model.ShareInfo;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;
import com.mobile.ktv.chang.R;
import voice.adapter.IconAdapter;
import voice.entity.EmojiMap;
import voice.entity.LocalUsers;
import voice.entity.WorkInfo;
import voice.login.SinaShareHelper;
import voice.util.DialogFactory;

/**
 * Writes a comment on a work (extra "work"), or a reply to a commenter (extras "nickname" and
 * "replyuid"): at most 140 characters, emoji panel, @ person. Success comes back as RESULT_OK
 * with "result" = "commend".
 */
public class SimplePublish extends BaseActivity {
	String tag = "SimplePublish";
	EditText contentInput;
	TextView charCounter;
	/**
	 * Starts at the 140 limit and can go negative; formatCounter then shows how far over the text
	 * is.
	 */
	int remainingChars = 140;
	View emojiPanel;
	private GridView emojiGrid;
	/** Weibo status that repostWeibo forwards. */
	String repostId;
	private WorkInfo work;
	private long replyUid;
	/**
	 * Stops a second send while one is running; SetIsPublishing clears it.
	 */
	private boolean publishing = false;
	private Dialog progressDialog;
	private Dialog maskDialog;
	Handler handler = new PublishHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout comes from contentLayout(), so a subclass can supply another one with the
		// same publish_* ids.
		setContentView(contentLayout());
		work = (WorkInfo) getIntent().getSerializableExtra("work");
		// 0 means no reply target, and then no touid is sent.
		replyUid = getIntent().getLongExtra("replyuid", 0L);
		repostId = getIntent().getStringExtra("repostid");

		contentInput = (EditText) findViewById(R.id.publish_content_input);
		charCounter = (TextView) findViewById(R.id.publish_char_counter);
		emojiPanel = findViewById(R.id.publish_emoji_panel);
		emojiGrid = (GridView) findViewById(R.id.publish_emoji_grid);

		// Added before the reply prefix is set, so the watcher also sees the prefix text.
		contentInput.addTextChangedListener(new PublishCharCounter(this));
		String nickname = getIntent().getStringExtra("nickname");
		if (!TextUtils.isEmpty(nickname)) {
			contentInput.setText(getString(R.string.publish_reply_prefix, nickname));
			// Cursor goes after the prefix, so typing follows the name.
			contentInput.setSelection(contentInput.length());
		}
		charCounter.setText(formatCounter(remainingChars));
		findViewById(R.id.publish_close).setOnClickListener(new PublishCloseClickListener(this));
		findViewById(R.id.publish_submit).setOnClickListener(new PublishSubmitClickListener(this));
		findViewById(R.id.publish_emoji_toggle).setOnClickListener(new PublishEmojiToggleClickListener(this));
		findViewById(R.id.publish_at).setOnClickListener(new PublishAtClickListener(this));
		contentInput.setOnClickListener(new PublishPanelCloseClickListener(this));
	}

	/** The screen's layout: it holds the publish_* views. */
	int contentLayout() {
		return R.layout.simple_publish;
	}

	/** The person picked in AtPerson (request 1) is mentioned as "@nickname " at the cursor. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			// getSelectionStart is -1 when the field has no cursor; the mention then goes in at 0.
			contentInput.getText().insert(Math.max(0, contentInput.getSelectionStart()), "@" + data.getStringExtra("nickname") + " ");
		}
	}

	/** "12/140" style counter; a negative count shows how far over the limit the text is. */
	final String formatCounter(int remaining) {
		return remaining + "/140";
	}

	/** Shows the emoji grid in place of the keyboard. */
	final void buildEmoji() {
		// The adapter and item listener are set once; later calls only show the panel.
		if (emojiGrid.getAdapter() == null) {
			emojiGrid.setAdapter(new IconAdapter(this, EmojiMap.emojis));
			emojiGrid.setOnItemClickListener(new PublishEmojiItemClickListener(this));
		}
		emojiPanel.setVisibility(View.VISIBLE);
	}

	/**
	 * Asks before sending when the local history says the user posts too often (0), repeats a
	 * text (1) or has reached the limit of recent posts (2).
	 */
	final void showMaskDialog(int sendType) {
		int message = sendType == 0 ? R.string.publish_too_often
				: sendType == 1 ? R.string.publish_duplicate : R.string.publish_rate_limited;
		// Confirming dismisses the dialog and sends anyway.
		maskDialog = DialogFactory.showConfirmDialog(this, getString(message), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				maskDialog.dismiss();
				publishWeibo();
			}
		});
	}

	/** Sends the comment; the reply (20152 or an error code) goes to the handler. */
	void publishWeibo() {
		// Ignored while a send is running or when there is no work to comment on.
		if (publishing || work == null) {
			return;
		}
		publishing = true;
		progressDialog = DialogFactory.showLoadingDialog(this, getString(R.string.publish_sending));
		// Read on the UI thread before the worker starts, with outer spaces trimmed.
		final String content = contentInput.getText().toString().trim();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Content is URL-encoded, so & or = in the text cannot split the query.
				String params = "?uid=" + LocalUsers.getCurrentUserId() + "&workid=" + work.id
						+ "&content=" + URLEncoder.encode(content)
						+ (replyUid != 0 ? "&touid=" + replyUid : "");
				String reply = HttpRequest.create(NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.addCommentV16Path, params)).execute();
				// 20152 is success. 20179 means no reply or unparsable JSON. "00000:failed" gives
				// 10000. Any other errorcode is read as a number, e.g. "20160" gives 20160, and a
				// non-number gives 10000.
				int code = 20152;
				JSONObject json = reply == null ? null : NetUtils.parseJson(reply);
				if (json == null) {
					code = 20179;
				} else if (!"00000:ok".equals(json.optString("errorcode"))) {
					code = "00000:failed".equals(json.optString("errorcode")) ? 10000 : json.optInt("errorcode", 10000);
				}
				// The handler was created on the UI thread, so the result code is handled there.
				handler.sendEmptyMessage(code);
			}
		}).start();
	}

	/** Posts the text as a status of the bound Sina Weibo account. */
	final void updateWeibo(String content, Long statusId) {
		ShareInfo share = new ShareInfo();
		share.content = content;
		new SinaShareHelper(this, handler).publishShare(new PublishUpdateCallback(this), share);
	}

	/** Forwards the Weibo status repostId with the text. */
	final void repostWeibo(String content, String statusId) {
		ShareInfo share = new ShareInfo();
		// Text, " //", then the status id, e.g. "nice //123".
		share.content = content + " //" + statusId;
		new SinaShareHelper(this, handler).publishShare(new PublishRepostCallback(this), share);
	}

	final void SetIsPublishing() {
		// Lets publishWeibo run again.
		publishing = false;
	}

	final void dismissProgress() {
		// Only a dialog that is still showing is dismissed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
