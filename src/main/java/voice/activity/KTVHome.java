package voice.activity;

import com.mobile.ktv.chang.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.global.GlobalState;
import voice.guide.GuidePrefs;
import voice.guide.GuideTarget;
import voice.guide.TipDialog;
import voice.login.LoginTopBar;
import voice.util.ToastUtil;

import com.almefen.network.task.BoxStatusTask;
import com.zalrolio.songsearch.SearchHintController;

/**
 * The song catalogue's start page: tabs open the topics (KTVMain), the search (KTVSearchSong),
 * the downloaded songs, the local recordings, the songs on the device, the singers, the topic list
 * and the new songs; the search box opens the search with name hints. The box button enters
 * the user's own box, or opens the box creation when there is none; the message button opens the
 * messages. Opened from a room ("isFromRoom") it shows the room's top bar.
 */
public class KTVHome extends KTVActivity implements View.OnClickListener {
	View boxButton;
	View messageDot;
	int popCount;
	/** True while the tabs are reset by the code, so the listener does not open a screen. */
	boolean switching = false;
	Handler handler = new KTVHomeHandler(this);
	private RadioGroup tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_ktv_home);
		if (getIntent().getBooleanExtra("isFromRoom", false)) {
			new LoginTopBar(this, !getIntent().getBooleanExtra("isFromTestSing", false));
		}
		tabs = (RadioGroup) findViewById(R.id.ktv_home_tabs);
		int[] tabIds = { R.id.ktv_tab_topics, R.id.ktv_tab_search, R.id.ktv_tab_downloaded,
				R.id.ktv_tab_records, R.id.ktv_tab_device, R.id.ktv_tab_singers, R.id.ktv_tab_topic_types,
				R.id.ktv_tab_new_songs };
		KTVHomeCheckedListener checkedListener = new KTVHomeCheckedListener(this);
		for (int id : tabIds) {
			((RadioButton) findViewById(id)).setOnCheckedChangeListener(checkedListener);
		}
		boxButton = findViewById(R.id.ktv_home_box);
		boxButton.setOnClickListener(this);
		messageDot = findViewById(R.id.ktv_home_message_dot);
		findViewById(R.id.ktv_home_message).setOnClickListener(new KTVHomeMessageClickListener(this));
		findViewById(R.id.ktv_home_exit).setOnClickListener(new KTVHomeExitListener(this));
		new SearchHintController(this).setSearchType(0);
		if (GuidePrefs.currentGuide == GuideTarget.ORDER_OUT) {
			TipDialog tipDialog = new TipDialog(this, R.layout.dlg_beginnerguide2);
			tipDialog.setListener(new KTVHomeBoxCallback(this));
			tipDialog.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		switching = true;
		tabs.clearCheck();
		switching = false;
		popCount = GlobalState.getPopCount(GlobalState.popNewMessageKey);
		messageDot.setVisibility(popCount > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	/** Opens the screen of the tab whose view id is given. */
	final void switchMenu(int viewId) {
		Class<?> screen;
		if (viewId == R.id.ktv_tab_search) {
			screen = KTVSearchSong.class;
		} else if (viewId == R.id.ktv_tab_downloaded) {
			screen = KTVLocalSong.class;
		} else if (viewId == R.id.ktv_tab_records) {
			screen = KTVLocalRecord.class;
		} else if (viewId == R.id.ktv_tab_device) {
			screen = KTVLocalList.class;
		} else if (viewId == R.id.ktv_tab_singers) {
			screen = KTVSingerType.class;
		} else if (viewId == R.id.ktv_tab_topic_types) {
			screen = KTVTopicType.class;
		} else if (viewId == R.id.ktv_tab_new_songs) {
			screen = KTVList.class;
		} else {
			screen = KTVMain.class;
		}
		Intent intent = new Intent(this, screen);
		if (viewId == R.id.ktv_tab_new_songs) {
			intent.putExtra("type", KTVList.TYPE_USER);
			intent.putExtra("id", LocalUsers.getCurrentUserId());
			intent.putExtra("title", getString(R.string.ktv_tab_new_songs));
		}
		startActivity(intent);
	}

	/** The box button: asks whether the user owns a box (20131 enters it, 50001 creates one). */
	@Override
	public void onClick(View v) {
		if (!LocalUsers.isLoggedIn()) {
			ToastUtil.showToastRes(this, R.string.login_first);
			return;
		}
		UserAccounts user = LocalUsers.getInstance().currentUser;
		String credential = user.accounttypeid == 3 ? user.pwd : user.token;
		new BoxStatusTask(handler, user.userId, user.accounttypeid, credential).execute();
	}
}
