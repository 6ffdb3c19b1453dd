package room.util;

import com.mobile.ktv.chang.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.almefen.model.ShareInfo;
import com.almefen.service.WorkService;

import voice.activity.BaseActivity;
import voice.adapter.IconAdapter;
import voice.entity.AccountType;
import voice.entity.EmojiMap;
import voice.login.AccountBindManager;
import voice.util.ToolUtil;

/**
 * Share editor for Sina, Tencent Weibo (QQ) and QQ Zone: a text of at most 40 words with emoji
 * and @person. The share itself is handed to WorkService with the edited ShareInfo (extra
 * "shareInfo"); platforms that are not bound yet are signed in first, and the share follows on
 * message 20104.
 */
public class BoxShare extends BaseActivity {
	ShareInfo shareInfo;
	/** The share way (ShareInfo.shareWay) that doShare hands on. */
	int shareType;
	/** Signs the chosen platforms in before sharing. */
	AccountBindManager shareView;
	View emojiPanel;
	private GridView emojiGrid;
	EditText inputEdit;
	/**
	 * Starts at the limit of 40 words.
	 */
	int remainingWords = 40;
	TextView wordCountText;
	private ImageView sinaButton;
	private ImageView qqButton;
	private ImageView qqZoneButton;
	boolean sinaChecked;
	boolean qqChecked;
	boolean qqZoneChecked;
	private Handler handler = new BoxShareHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_publish);
		shareInfo = (ShareInfo) getIntent().getSerializableExtra("shareInfo");
		// Without the extra an empty ShareInfo is used, so later reads never meet null.
		if (shareInfo == null) {
			shareInfo = new ShareInfo();
		}
		// The flag is inverted: the share counts as from the room unless the caller set
		// isFromMiriVo.
		shareInfo.fromRoom = !getIntent().getBooleanExtra("isFromMiriVo", false);
		// Taken from the incoming shareWay and passed unchanged to doShare.
		shareType = shareInfo.shareWay;
		shareView = new AccountBindManager(this, handler);

		inputEdit = (EditText) findViewById(R.id.share_input);
		wordCountText = (TextView) findViewById(R.id.share_word_count);
		emojiPanel = findViewById(R.id.share_emoji_panel);
		emojiGrid = (GridView) findViewById(R.id.share_emoji_grid);
		sinaButton = (ImageView) findViewById(R.id.share_sina);
		qqButton = (ImageView) findViewById(R.id.share_qq);
		qqZoneButton = (ImageView) findViewById(R.id.share_qq_zone);

		// Added before any prefilled comment is set, so that text is counted too.
		inputEdit.addTextChangedListener(new WordCountWatcher(this));
		inputEdit.setOnClickListener(new HidePanelListener(this));
		if (!TextUtils.isEmpty(shareInfo.comment)) {
			inputEdit.setText(shareInfo.comment);
			inputEdit.setSelection(inputEdit.length());
		}
		// Runs after the watcher has seen a prefilled comment, so the count includes it.
		wordCountText.setText(formatWordCount(remainingWords));
		findViewById(R.id.share_cancel).setOnClickListener(new ShareCancelListener(this));
		findViewById(R.id.share_confirm).setOnClickListener(new ShareConfirmListener(this));
		findViewById(R.id.share_at).setOnClickListener(new AtPersonListener(this));
		findViewById(R.id.share_emoji_toggle).setOnClickListener(new PanelToggleListener(this));
		sinaButton.setOnClickListener(new SinaShareToggleListener(this));
		qqButton.setOnClickListener(new QqShareEnableListener(this));
		qqZoneButton.setOnClickListener(new QqShareToggleListener(this));
		setShareEnabled(this, AccountType.SINA, shareInfo.isShareSina, false);
		// Tencent Weibo and QQ Zone both use AccountType.QQ; only the zone flag tells them apart.
		setShareEnabled(this, AccountType.QQ, shareInfo.isShareTWeibo, false);
		setShareEnabled(this, AccountType.QQ, shareInfo.isShareQQZone, true);
	}

	/** "12/40": the words left; a negative count shows how far over the limit the text is. */
	static String formatWordCount(int remaining) {
		return remaining + "/40";
	}

	/** Shows the emoji grid in place of the keyboard. */
	static void showSharePanel(BoxShare share) {
		// The emoji adapter and its listener are built on first show only.
		if (share.emojiGrid.getAdapter() == null) {
			share.emojiGrid.setAdapter(new IconAdapter(share, EmojiMap.emojis));
			share.emojiGrid.setOnItemClickListener(new EmojiClickListener(share));
		}
		share.emojiPanel.setVisibility(View.VISIBLE);
	}

	/** Ticks or clears one platform: Sina, QQ (Tencent Weibo) or, with zone, QQ Zone. */
	static void setShareEnabled(BoxShare share, AccountType type, boolean enabled, boolean zone) {
		// Any type other than SINA is treated as QQ.
		if (type == AccountType.SINA) {
			share.sinaChecked = enabled;
			share.sinaButton.setSelected(enabled);
		} else if (zone) {
			share.qqZoneChecked = enabled;
			share.qqZoneButton.setSelected(enabled);
		} else {
			share.qqChecked = enabled;
			share.qqButton.setSelected(enabled);
		}
	}

	/**
	 * Shares the text to the ticked platforms. A platform that is not bound starts its sign-in
	 * and the share waits for message 20104.
	 */
	static void submitShare(BoxShare share) {
		share.shareInfo.content = share.inputEdit.getText().toString().trim();
		share.shareInfo.isShareSina = share.sinaChecked;
		share.shareInfo.isShareTWeibo = share.qqChecked;
		share.shareInfo.isShareQQZone = share.qqZoneChecked;
		// With Sina and QQ both ticked, type ends up as QQ; an unbound Sina returns here before QQ
		// is checked.
		if (share.sinaChecked) {
			share.shareInfo.type = AccountType.SINA;
			if (!share.shareView.checkLogin(AccountType.SINA, true)) {
				return;
			}
		}
		if (share.qqChecked || share.qqZoneChecked) {
			share.shareInfo.type = AccountType.QQ;
			if (!share.shareView.checkLogin(AccountType.QQ, true)) {
				return;
			}
		}
		// Passes shareType, the share way read when the editor opened.
		share.doShare(share.shareInfo.content, share.shareType);
	}

	/** Hands the share to WorkService and closes the editor. */
	final void doShare(String content, int type) {
		shareInfo.content = content;
		shareInfo.shareWay = type;
		Intent intent = new Intent(this, WorkService.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("shareInfo", shareInfo);
		intent.putExtras(bundle);
		startService(intent);
		ToolUtil.hideKeyboard(this);
		// The result is set before finish so the caller receives it.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1900102) {
			// AtPerson answers with the picked user's nickname.
			if (resultCode == RESULT_OK && data != null) {
				String nickname = data.getStringExtra("nickname");
				if (!TextUtils.isEmpty(nickname)) {
					Editable text = inputEdit.getEditableText();
					// The start is -1 when there is no cursor; that case and a cursor at the end
					// both append.
					int start = inputEdit.getSelectionStart();
					String at = "@" + nickname + " ";
					if (start >= 0 && start < text.length()) {
						text.insert(start, at);
					} else {
						text.append(at);
					}
				}
			}
			// This request code stops here and never reaches shareView.
			return;
		}
		// Every other result goes to the platform sign-in.
		shareView.onActivityResult(requestCode, resultCode, data);
	}
}
