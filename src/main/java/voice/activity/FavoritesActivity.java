/*
 * Shows the current user's favorited works in a paging list. loadData starts a
 * SelectWorksByCollectTask that reports to a FavoritesHandler, and its results reach showFirstPage
 * or appendPage. canLoad stops a second request until it is set true again. page advances from the
 * adapter's item count. Scroll state tells the adapter whether the list is flinging, and images
 * are requested through MusicUtils after each page.
 */
package voice.activity;

import com.mobile.ktv.chang.R;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import com.almefen.network.task2.SelectWorksByCollectTask;

import voice.adapter.FavoritesAdapter;
import voice.entity.UserAccounts;
import voice.entity.LocalUsers;
import voice.entity.Work;
import voice.util.MusicUtils;
import voice.view.LoadMoreListView;

public class FavoritesActivity extends BaseActivity implements AbsListView.OnScrollListener{
	/**
	 * 作品列表
	 * */
	LoadMoreListView listView;
	View footerView;
	FavoritesAdapter adapter;
	/**
	 * 空视图
	 */
	RelativeLayout emptyLayout;
	TextView emptyText;
	
	private TextView titleText;
	private RelativeLayout backLayout;
	
	private RelativeLayout loadingLayout;
	UserAccounts userAccounts;

	/**
	 * page is sent as the request offset and is reset after each page to item count + 1.
	 */
	int page = 1;
	boolean canLoad = true;
	boolean loadingMore = false;
	private SelectWorksByCollectTask loadTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_favorites);
		
		// loadData reads userId from this account, so it must be set before loading starts.
		userAccounts = LocalUsers.getInstance().currentUser;
		
		titleText = (TextView)findViewById(R.id.top_title);
		backLayout = (RelativeLayout)findViewById(R.id.back_container);
		loadingLayout = (RelativeLayout)findViewById(R.id.tag_loading_container);
		
		listView = (LoadMoreListView)findViewById(R.id.home_listview);
		footerView = (View)this.findViewById(R.id.load_more_container);
		emptyLayout = (RelativeLayout)findViewById(R.id.list_empty_layout);
		emptyText = (TextView)findViewById(R.id.list_empty_text);
		
		titleText.setText(getString(R.string.nav_title_favorites));
		loadingLayout.setVisibility(View.GONE);
		listView.setOnScrollListener(this);
		// Must match the page size of 20 passed to SelectWorksByCollectTask.
		listView.setPageSize(20);
		// loadData runs in onCreate, so the list starts loading as soon as the screen opens.
		loadingMore = false;
		
		loadData();
		
		backLayout.setOnClickListener(new FavoritesBackClickListener(this));
		
		listView.setOnItemClickListener(new FavoritesItemClickListener(this));

		listView.setOnLoadMoreListener(new FavoritesLoadMoreListener(this));
		
		listView.setOnItemLongClickListener(new FavoritesItemLongClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			if(adapter != null)
			{
				// When scrolling stops, the adapter leaves flinging mode and redraws rows. A touch
				// scroll clears the flag without redrawing.
				adapter.setFlinging(false);
				adapter.notifyDataSetChanged();
			}
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			if(adapter != null)
			{
				adapter.setFlinging(false);
			}
			break;
		case SCROLL_STATE_FLING:
			if(adapter != null)
			{
				adapter.setFlinging(true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The handler is built when the activity object is constructed, so it exists before onCreate's
	 * loadData passes it on.
	 */
	Handler handler = new FavoritesHandler(this);
	
	/**
	 * 请求数据
	 * */
	final void loadData()
	{
		// Calls made while canLoad is false do nothing. A running task is cancelled before its
		// replacement starts.
		if(canLoad)
		{
			if(loadTask != null)
			{
				if(loadTask.getStatus() == AsyncTask.Status.RUNNING)
				{
					loadTask.cancel(true);
				}
			}
			
			// The user id is passed twice, with page size 20 and a final false flag.
			loadTask = new SelectWorksByCollectTask(
					handler,
					String.valueOf(userAccounts.userId),
					String.valueOf(userAccounts.userId),
					page,
					20, false);
			loadTask.execute();
			
			canLoad = false;
		}
		
	}

	private void showFirstPage(ArrayList list)
	{
		if(list != null && !list.isEmpty())
		{
			String tag = this.tag;
			new StringBuilder("SingerData.size()==").append(list.size());
			if(adapter != null)
			{
				adapter.setData(list);
			}else{
				adapter = new FavoritesAdapter(this, list);
				listView.setAdapter(adapter);
			}
			// After a first page of 20 works, page becomes 21.
			page = adapter.getCount() + 1;
			refreshImages();
		}else{
			if(adapter != null)
			{
				// An empty or null result clears old rows and shows the empty view with a fixed
				// string resource.
				adapter.clear();
			}
			emptyLayout.setVisibility(View.VISIBLE);
			emptyText.setText(getString(2131427404));
		}
	}

	private void removeWork(Work work)
	{
		if(adapter != null)
		{
			adapter.removeWork(work);
		}
	}
	
	final void refreshImages()
	{
		// The adapter must exist here, because getImageUrls is called on it directly.
		MusicUtils.getInstance().loadImages(adapter.getImageUrls());
	}

	private void appendPage(ArrayList list)
	{
		if(list != null && !list.isEmpty())
		{
			if(adapter != null)
			{
				adapter.addData(list);
				page = adapter.getCount() + 1;
			}
			refreshImages();
		}else{
			// An empty next page marks the list as having no more data, so page stays where it is.
			listView.setNoMoreData();
		}
	}

}
