/*
 * Fragment hosted by Home that shows the user's work list with pull-to-refresh, a player panel and
 * guide steps. The view is built once, and InitRunnable then fills the list through network tasks
 * whose results arrive on the three handlers created with the fragment. The refreshPending,
 * loadingDialog and hasMore fields are shared with RefreshListener, InitRunnable and
 * WorkListMessageHandler, which set and clear them. Each resume can start one guide step; its
 * dialog callback advances GuidePrefs.currentGuide and clicks another tab.
 */
package com.almefen.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.mobile.ktv.chang.R;
import com.almefen.download.PlayerPanel;

import voice.activity.Home;
import voice.adapter.WorkAdapter2;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.fragment.BaseFragment;
import voice.global.AppStatus;
import voice.global.GlobalState;
import voice.guide.GuideKey;
import voice.guide.GuidePrefs;
import voice.guide.GuideTarget;
import voice.guide.TipDialog;
import voice.util.NetworkState;
import voice.view.RefreshLayout;

public class WorkListFragment extends BaseFragment {

	ListView listView;
	WorkAdapter2 adapter;

	/**
	 * Set by InitRunnable from LocalUsers; the init and refresh tasks read its userId.
	 */
	UserAccounts account;
	/**
	 * Cast from getActivity, so the fragment must be hosted by Home.
	 */
	Home activity;

	// 号内推荐作品是否仍需加载
	boolean hasMoreOrders = true;

	// 号历史作品是否仍需加载
	boolean hasMoreHistory = true;

	// 用于标识刷新列表时发出的异步任务是否仍在等待结果
	boolean refreshPending = false;

	RefreshLayout refreshLayout;

	// 系统默认加载进度条
	Dialog loadingDialog;

	// 蒙版引导按钮
	Button orderButton;

	// 滚动到顶部时，系统调用onScroll()，利用此变量保证此段代码只运行一次。
	boolean scrollLoaded = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Reset so the one-time ScrollListener step runs again after the activity is recreated.
		scrollLoaded = false;

		if (LocalUsers.isLoggedIn() && GlobalState.currentUserInfo != null) {
			// Sent only while user info is waiting; two seconds later WorkListMessageHandler shows
			// the daily task dialog.
			listHandler.sendEmptyMessageDelayed(initMessage, 2000);
		}
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		if (rootView == null) {
			activity = (Home) getActivity();
			rootView = paramLayoutInflater.inflate(R.layout.list_work2, null);
			listView = (ListView) rootView
					.findViewById(R.id.listen_song_list2);
			refreshLayout = (RefreshLayout) rootView
					.findViewById(R.id.works_refresh);
			refreshLayout.init();

			playerPanel = new PlayerPanel(activity, rootView);
			if (AppStatus.playerVisible) {
				playerPanel.show();
			} else {
				playerPanel.hide();
			}

			refreshLayout.setOnRefreshListener(new RefreshListener(this));
			listView.setOnScrollListener(new ScrollListener(this));

			afterCreateView();

			// Delays InitRunnable by 100 ms so the device checks and tasks run after the view has
			// been returned.
			new Handler().postDelayed(new InitRunnable(this), 100);

		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		release();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Only one guide step is shown per resume, checked in this order; the order guide once.
		if (GuidePrefs.isShown(context, GuideKey.ENFORCE)
				&& GuidePrefs.currentGuide == GuideTarget.ORDER_IN) {
			orderButton = ((Button) context.findViewById(R.id.btn_guide_order));
			orderButton.setVisibility(View.VISIBLE);
			orderButton.setOnClickListener(new OrderButtonClickListener(this));
			GuidePrefs.markShown(context, GuideKey.ENFORCE);
		} else if (GuidePrefs.currentGuide == GuideTarget.BOX_IN) {
			TipDialog tipDialog = new TipDialog(context, R.layout.dialog_box2);
			tipDialog.setListener(new BoxDialogCallback(this));
			tipDialog.show();
		} else if (GuidePrefs.currentGuide == GuideTarget.MENU_IN) {
			TipDialog tipDialog = new TipDialog(context, R.layout.dialog_menu);
			tipDialog.setListener(new MenuDialogCallback(this));
			tipDialog.show();
		}

		if (AppStatus.playerVisible) {
			playerPanel.show();
		} else {
			playerPanel.hide();
		}
	}

	/**
	 * WorkListMessageHandler treats this code as the daily task message, which skips its refresh
	 * and loading cleanup.
	 */
	private final int initMessage = 20006;

	Handler listHandler = new WorkListMessageHandler(this);

	Handler cacheHandler = new ListDataHandler(this);

	Handler workInfoHandler = new WorkInfoHandler(this);

	/**
	 * Reads the network state fresh on each call.
	 */
	final boolean isOffline() {
		return !NetworkState.isNetworkAvailable(activity);
	}
}
