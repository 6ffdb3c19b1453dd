package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.almefen.adapter.AttentionAdapter;
import com.almefen.adapter.GridPagerAdapter;
import com.almefen.network.ApiUrls;
import com.almefen.network.task.RecommendUsersTask;

import voice.activity.BaseActivity;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.entity.UserInfo;

/**
 * After registering: three pages of recommended users (recommended, wealth, singers), all ticked
 * to follow; follow follows the ticked ones and opens Home, skip opens Home.
 */
public class RecommendAttentionActivity extends BaseActivity {
	UserAccounts userInfo;
	ArrayList<UserInfo> recommendUsers;
	ArrayList<UserInfo> caifuUsers;
	ArrayList<UserInfo> singerUsers;
	/** Every shown user; followed on the follow button unless unticked. */
	ArrayList<Long> followIds = new ArrayList<Long>();
	/** Users the viewer unticked. */
	public List<Long> cancelAttentionIds = new ArrayList<Long>();
	List<GridView> gridViews = new ArrayList<GridView>();
	AttentionAdapter attentionAdapter;
	GridPagerAdapter pagerAdapter;
	ViewPager viewPager;
	TextView tabFirst;
	TextView tabSecond;
	TextView tabThird;
	View indicatorFirst;
	View indicatorSecond;
	View indicatorThird;
	View loadingView;
	Handler handler = new RecommendAttentionHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_recommend_attention);
		// userId is read below without a null check, so a signed-in current user is required here.
		userInfo = LocalUsers.getInstance().currentUser;
		viewPager = (ViewPager) findViewById(R.id.recommend_attention_pager);
		tabFirst = (TextView) findViewById(R.id.recommend_attention_tab_first);
		tabSecond = (TextView) findViewById(R.id.recommend_attention_tab_second);
		tabThird = (TextView) findViewById(R.id.recommend_attention_tab_third);
		indicatorFirst = findViewById(R.id.recommend_attention_indicator_first);
		indicatorSecond = findViewById(R.id.recommend_attention_indicator_second);
		indicatorThird = findViewById(R.id.recommend_attention_indicator_third);
		loadingView = findViewById(R.id.loading_view);
		viewPager.setOnPageChangeListener(new RecommendPageChangeListener(this, (byte) 0));
		findViewById(R.id.recommend_attention_follow).setOnClickListener(new RecommendFollowClickListener(this));
		// Skip opens Home without following anyone.
		findViewById(R.id.recommend_attention_skip).setOnClickListener(new RecommendHomeClickListener(this));
		// the three pages: recommended (20232), wealth (20233) and singers (20234)
		new RecommendUsersTask(handler, userInfo.userId, ApiUrls.selectByRecommendPath, 20232).execute();
		// The three requests run at once and can answer in any order; the message code tells the
		// pages apart.
		new RecommendUsersTask(handler, userInfo.userId, ApiUrls.focusUsersPath, 20233).execute();
		new RecommendUsersTask(handler, userInfo.userId, ApiUrls.focusUsersAllPath, 20234).execute();
	}

	/** Users the viewer already unticked stay out of the follow list when a page arrives. */
	final void onUserListLoaded(ArrayList<UserInfo> users) {
		// removeAll drops every occurrence, so a user shown on several pages and unticked on one
		// stays unfollowed. It runs on each page arrival so later pages cannot re-add an unticked
		// id.
		followIds.removeAll(cancelAttentionIds);
	}
}
