package voice.activity;

import com.mobile.ktv.chang.R;

import java.util.ArrayList;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.almefen.activity.PushMessageWeb;
import com.almefen.network.task.UserBaseInfoTask;
import com.almefen.ui.BoxListFragment;
import com.almefen.ui.BoxLoadTask;
import com.almefen.ui.RoomBoxFragment;
import com.almefen.ui.SettingsFragment;
import com.almefen.ui.WebActivityFragment;
import com.almefen.ui.WorkListFragment;

import myinfo.profile.ProfileHeader;
import myinfo.profile.ProfileMenu;
import voice.propsbag.FloatingBagButton;
import voice.chatroom.udp.BoxHomeListener;
import voice.entity.LocalUsers;
import voice.fragment.BaseFragment;
import voice.fragment.FragmentCallbacks;
import voice.global.AppConfig;
import voice.global.AppStatus;
import voice.global.GlobalState;

/**
 * The main screen: a side menu over five tabs (box hall, works, task centre, activities,
 * settings). The int extra "select" picks the tab. The "box" is the playing work's player panel at
 * the bottom of the tabs; the tab in roomFragment is told when it closes.
 */
public class Home extends BaseFragmentActivity implements View.OnClickListener {
	/** True while the side menu is shown. */
	public static boolean menuOpen = false;
	/** The tab that takes keys, results and the box-closed notice. */
	public static FragmentCallbacks roomFragment;

	/** 20168: arg1 is the count of new messages. */
	public Handler uiHandler = new HomeHandler(this);

	private final BaseFragment[] tabs = new BaseFragment[5];
	private final int[] menuItems = { R.id.tab_order, R.id.tab_square, R.id.menu_task_center,
			R.id.menu_activities, R.id.menu_settings };
	int currentTab = -1;
	View menuView;
	TextView messageCountText;
	/** Gets the friends-in-boxes reports for the box hall. */
	BoxHomeListener boxListener;
	/** Views over which a sideways swipe does not move the menu. */
	private final ArrayList<View> ignoredViews = new ArrayList<View>();
	private float touchStartX;
	private boolean touchIgnored;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acg_home);
		menuView = findViewById(R.id.home_menu);
		messageCountText = (TextView) findViewById(R.id.menu_message_count);
		for (int id : menuItems) {
			findViewById(id).setOnClickListener(this);
		}
		findViewById(R.id.menu_rank).setOnClickListener(new HomeRankClickListener(this));
		findViewById(R.id.tab_personal).setOnClickListener(this);
		menuOpen = false;
		menuView.setVisibility(View.GONE);
		readIntent(getIntent());
		if (FloatingBagButton.isButtonEnabled()) {
			FloatingBagButton.getInstance(this).enable();
		}
	}

	/**
	 * An open side menu shows the account signed in now (after a sign-in, sign-out or switch); the
	 * message count drops the kinds read meanwhile, as KTVHome's dot does.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		GlobalState.refreshPopMessages();
		showMessageCount(GlobalState.getPopCount(GlobalState.popNewMessageKey));
		if (menuOpen) {
			switchMenu(0);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		boolean hallLoaded = tabs[0] != null;
		readIntent(intent);
		// A push names a box or a user: a loaded box hall enters the box as at its first load, and
		// the user's space opens, as the app's other user links open it, on the user read from the
		// server (HomeHandler's 20181).
		if (hallLoaded && AppStatus.pendingRoomId > 0) {
			new BoxLoadTask((BoxListFragment) tabs[0]).run();
		}
		if (AppStatus.pendingUserId > 0) {
			new UserBaseInfoTask(uiHandler, LocalUsers.getCurrentUserId(), AppStatus.pendingUserId).execute();
			AppStatus.pendingUserId = 0;
		}
	}

	private void readIntent(Intent intent) {
		int select = intent.getIntExtra("select", 0);
		if (select >= 0 && select < tabs.length) {
			selectTab(select);
		} else if (currentTab < 0) {
			selectTab(0);
		}
		String link = intent.getStringExtra("link");
		if (AppConfig.linkOpenFlag == 1 && link != null) {
			AppConfig.linkOpenFlag = 0;
			Intent browse = new Intent(this, PushMessageWeb.class);
			browse.putExtra("link", link);
			startActivity(browse);
		}
	}

	private BaseFragment createTab(int index) {
		switch (index) {
		case 0:
			return new BoxListFragment();
		case 1:
			return new WorkListFragment();
		case 2:
			return new RoomBoxFragment();
		case 3:
			return new WebActivityFragment();
		default:
			return new SettingsFragment();
		}
	}

	/** Shows tab index (0 box hall ... 4 settings) and closes the menu. */
	final void selectTab(int index) {
		if (index != currentTab) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			if (currentTab >= 0) {
				transaction.hide(tabs[currentTab]);
				if (roomFragment != null) {
					roomFragment.onHide();
				}
			}
			if (tabs[index] == null) {
				tabs[index] = createTab(index);
				transaction.add(R.id.home_content, tabs[index]);
			} else {
				transaction.show(tabs[index]);
			}
			transaction.commit();
			currentTab = index;
		}
		switchMenu(2);
	}

	/** 0 opens the side menu, 2 closes it, 3 is back with the menu open: it leaves Home. */
	public final void switchMenu(int mode) {
		if (mode == 0) {
			menuOpen = true;
			new ProfileHeader(this);
			new ProfileMenu(this);
			menuView.setVisibility(View.VISIBLE);
		} else {
			menuOpen = false;
			menuView.setVisibility(View.GONE);
			if (mode == 3) {
				finish();
			}
		}
	}

	/** The personal tab opens the song catalogue (KTVHome); the menu items pick a tab. */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tab_personal) {
			startActivity(new Intent(this, KTVHome.class));
		}
		for (int i = 0; i < menuItems.length; i++) {
			if (menuItems[i] == v.getId()) {
				selectTab(i);
			}
		}
	}

	/** True while the player panel ("box") of a playing work is shown. */
	public static boolean hasBox() {
		return AppStatus.playerVisible;
	}

	/** Stops the playing work and takes its panel away; the shown tab resets its margins. */
	public static void closeBox() {
		if (GlobalState.musicPlayer != null) {
			GlobalState.musicPlayer.stop();
		}
		AppStatus.playerVisible = false;
		GlobalState.selectedIndex = 0;
		if (roomFragment != null) {
			roomFragment.boxClosed();
		}
	}

	public final void setBoxListener(BoxHomeListener listener) {
		boxListener = listener;
	}

	/** The works list is laid out: the swipe may now open the menu from everywhere else. */
	public final void onListShown() {
		ignoredViews.clear();
	}

	public final void addIgnoredAboveView(View view) {
		if (view != null) {
			ignoredViews.add(view);
		}
	}

	/** A follow made in a room: the follow and fan lists must be read again. */
	public final void attentUser(long weiboId) {
		if (weiboId > 0) {
			GlobalState.relationChanged = true;
		}
	}

	final void showMessageCount(int count) {
		if (count > 0) {
			messageCountText.setText(String.valueOf(count));
			messageCountText.setVisibility(View.VISIBLE);
		} else {
			messageCountText.setVisibility(View.GONE);
		}
	}

	/** A sideways swipe of a third of the screen opens (right) or closes (left) the menu. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchStartX = event.getRawX();
			touchIgnored = false;
			Rect rect = new Rect();
			for (View view : ignoredViews) {
				if (view.getGlobalVisibleRect(rect) && rect.contains((int) event.getRawX(), (int) event.getRawY())) {
					touchIgnored = true;
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP && !touchIgnored) {
			float distance = event.getRawX() - touchStartX;
			float threshold = getResources().getDisplayMetrics().widthPixels / 3f;
			if (distance > threshold && !menuOpen) {
				switchMenu(0);
			} else if (-distance > threshold && menuOpen) {
				switchMenu(2);
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/** Back goes to the shown tab first; the box hall handles back itself (menu, box). */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (currentTab >= 0 && tabs[currentTab].onKeyDown(keyCode, event)) {
			return true;
		}
		if (roomFragment != null && roomFragment.onKeyDown(keyCode, event)) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (currentTab != 0) {
				switchMenu(menuOpen ? 3 : 0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (roomFragment != null) {
			roomFragment.handleActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		roomFragment = null;
		menuOpen = false;
		super.onDestroy();
	}
}
