/*
 * Visitor home screen with one grid of recommended items and one grid of users. onCreate sizes the
 * top area from the screen height, wires tab, button and grid listeners, gets the ImageHelper, and
 * starts a RecommendLoadTask that reports to the handler. showRecommend and showUsers copy
 * incoming data into the lists that back the adapters, create or refresh each adapter, and queue
 * an image request for every entry with a non-empty URL. Each then starts a download batch that
 * reports to the same handler. The two lists are cleared and refilled in place here rather than
 * reassigned, so adapters built on them see every change.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import image.loader.ImageHelper;
import com.almefen.a.RecommendGridAdapter;
import com.almefen.a.UserGridAdapter;
import com.almefen.d.RecommendItem;
import com.almefen.i.RecommendLoadTask;
import voice.activity.BaseActivity;
import voice.entity.UserDetail;
import voice.entity.UserItem;
import voice.util.ToolUtil;

public class VisitorRecommend extends BaseActivity {
	private GridView userGrid;
	private GridView recommendGrid;
	private Button refreshButton;
	private Button switchButton;
	private TextView recommendTab;
	private TextView userTab;
	private RelativeLayout topLayout;
	private RecommendLoadTask recommendLoader;
	RecommendGridAdapter recommendAdapter;
	UserGridAdapter userAdapter;
	private ImageHelper helper;
	private int screenWidth;
	private int screenHeight;
	private RelativeLayout.LayoutParams topLayoutParams;

	/**
	 * Backing list handed to RecommendGridAdapter; userList plays the same role for
	 * UserGridAdapter.
	 */
	List<RecommendItem> recommendList = new ArrayList<RecommendItem>();
	List<UserItem> userList = new ArrayList<UserItem>();

	/**
	 * Receives both the loader's results and the image download batches.
	 */
	private Handler handler = new VisitorRecommendHandler(this);

	protected final void showRecommend(
			final ArrayList<RecommendItem> datalist) {

		// Returns only when there is no new data and nothing is already shown; if data is null or
		// empty but items were shown, the list is emptied and the grid refreshes to blank.
		if ((datalist == null || datalist.isEmpty())
				&& recommendList.isEmpty()) {
			return;
		}

		recommendList.clear();
		if (datalist != null) {
			recommendList.addAll(datalist);
		}

		// The adapter is built once on recommendList; because later calls refill that same list,
		// notifying it is enough.
		if (recommendAdapter == null) {
			recommendAdapter = new RecommendGridAdapter(this, recommendList);
			recommendGrid.setAdapter(recommendAdapter);
		} else {
			recommendAdapter.notifyDataSetChanged();
		}

		final List<RecommendItem> list = recommendList;
		final int count = list.size();

		for (int i = 0; i < count; i++) {
			final RecommendItem bean = list.get(i);
			if (!TextUtils.isEmpty(bean.imageUrl)) {
				// The request result is stored on the item; the second argument is 2 on large
				// screens and 6 otherwise.
				bean.imageDownInfo = helper.requestImage(bean.imageUrl,
						ToolUtil.isLargeScreen ? 2 : 6);
			}
		}
		// Starts the queued requests with batch number 90001; showUsers uses 90002.
		helper.startDownload(90001, handler);

	}

	protected final void showUsers(final ArrayList<UserItem> datalist) {

		if ((datalist == null || datalist.isEmpty()) && userList.isEmpty()) {
			return;
		}

		userList.clear();
		if (datalist != null) {
			userList.addAll(datalist);
		}

		if (userAdapter == null) {
			userAdapter = new UserGridAdapter(this, userList);
			userGrid.setAdapter(userAdapter);
		} else {
			userAdapter.notifyDataSetChanged();
		}

		final List<UserItem> list = userList;
		final int count = list.size();

		for (int i = 0; i < count; i++) {
			final UserItem user = list.get(i);

			// Requires user.userInfo to be a UserDetail at runtime, or the cast throws
			// ClassCastException.
			if (!TextUtils.isEmpty(user.userInfo.headphoto)) {
				((UserDetail) user.userInfo).imageDownInfo = helper.requestImage(
						user.userInfo.headphoto,
						ToolUtil.isLargeScreen ? 2 : 1);
			}
		}
		// Starts the queued user images with batch number 90002; requests were made with 2 on
		// large screens and 1 otherwise.
		helper.startDownload(90002, handler);

	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_visitor_home);
		WindowManager mWM = (WindowManager) getSystemService(this.WINDOW_SERVICE);
		// Display sizes are in pixels; only the height is used below.
		screenWidth = mWM.getDefaultDisplay().getWidth();
		screenHeight = mWM.getDefaultDisplay().getHeight();
		userGrid = (GridView) findViewById(R.id.user_grid);
		recommendGrid = (GridView) findViewById(R.id.recommend_grid);
		refreshButton = (Button) findViewById(R.id.refresh_btn);
		switchButton = (Button) findViewById(R.id.switch_btn);
		recommendTab = (TextView) findViewById(R.id.recommend_tab);
		userTab = (TextView) findViewById(R.id.user_tab);
		topLayout = (RelativeLayout) findViewById(R.id.top_layout);
		topLayoutParams = (RelativeLayout.LayoutParams) topLayout
				.getLayoutParams();
		// Integer division runs before multiplication: 1080 gives 1080/5*3 = 648, 1280 gives 426*2
		// = 852, 1920 gives 480*3 = 1440, and 800 falls to the last case, 160*4 = 640.
		if (screenHeight >= 1080 && screenHeight < 1280) {
			topLayoutParams.height = screenHeight / 5 * 3;
		} else if (screenHeight >= 1280 && screenHeight < 1920) {
			topLayoutParams.height = screenHeight / 3 * 2;
		} else if (screenHeight >= 1920) {
			topLayoutParams.height = screenHeight / 4 * 3;
		} else {
			topLayoutParams.height = screenHeight / 5 * 4;
		}
		// The modified params must be set again for the new height to apply.
		topLayout.setLayoutParams(topLayoutParams);
		refreshButton.setOnClickListener(new VisitorRefreshClickListener(this));
		switchButton.setOnClickListener(new VisitorSwitchClickListener(this));
		recommendTab.setOnClickListener(new VisitorRecommendTabClickListener(this));
		userTab.setOnClickListener(new VisitorUserTabClickListener(this));
		recommendGrid.setOnItemClickListener(new VisitorRecommendItemClickListener(this));
		userGrid.setOnItemClickListener(new VisitorUserItemClickListener(this));
		helper = ImageHelper.getInstance(this);
		// The loader is started once, here; repeat loads depend on the listeners.
		recommendLoader = new RecommendLoadTask(handler);
		recommendLoader.execute();
	}

	/**
	 * Does nothing beyond the base class, so no data is reloaded on resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

}
