/*
 * Shows the hot song-type list. onCreate checks the network first. Offline, it shows the offline
 * view and loads nothing. Online, it starts a HotTypesTask for the current user. That task reports
 * to a HotTypeHandler, which fills the list through a new HotTypeAdapter or shows the empty text.
 */
package voice.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import com.almefen.request.ktv.HotTypesTask;

import voice.adapter.HotTypeAdapter;
import voice.entity.LocalUsers;
import voice.global.GlobalState;
import voice.util.NetworkState;

public class KTVHotType extends KTVActivity{
	
	/**
	 * 列表
	 * */
	ListView listView;
	RelativeLayout listContainer;
	TextView emptyText; //空view
	
	private RelativeLayout backLayout;
	private RelativeLayout loadingLayout;
	private View offlineView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_hot_type);
		
		TextView titleText = (TextView)findViewById(R.id.top_title);
		titleText.setText(getString(R.string.nav_title_diange));
		
		backLayout = (RelativeLayout)findViewById(R.id.back_container);
		loadingLayout = (RelativeLayout)findViewById(R.id.tag_loading_container);
		// The loading indicator starts hidden, and this class never shows it.
		loadingLayout.setVisibility(View.GONE);
		
		GlobalState.applyVisibilityInverse(backLayout);
		
		backLayout.setOnClickListener(new HotTypeBackClickListener(this));
		
		listView = (ListView)findViewById(R.id.hot_type_listview);
		listContainer = (RelativeLayout)findViewById(R.id.hot_type_listview_container);
		offlineView = findViewById(R.id.offline_layout);
		listContainer.setVisibility(View.VISIBLE);
		
		// hasError is set only by the offline branch. It alone decides whether the request is
		// sent.
		boolean hasError = false;
		
		if(!NetworkState.isNetworkAvailable(this)) //判断有无网络连接问题
		{
			hasError = true;
			offlineView.setVisibility(View.VISIBLE);
			listContainer.setVisibility(View.GONE);
			// Offline, the list and its container are both hidden, so only the offline view shows.
			if(listView.getVisibility() == View.VISIBLE)
			{
				listView.setVisibility(View.GONE);
			}
			
		}else{
			offlineView.setVisibility(View.GONE);
			listContainer.setVisibility(View.VISIBLE);
		}
		
		if(!hasError)
		{
			// The handler field was set when the activity was constructed, so it is ready when the
			// task starts.
			new HotTypesTask(handler,
					LocalUsers.getCurrentUserId()).execute();
		}
		
	}
	
	Handler handler = new HotTypeHandler(this);

	private void showClassificationList(List list)
	{
		// A null or empty list changes nothing. A non-empty one replaces the adapter and sets the
		// item-click listener each time.
		if(list != null && list.size() > 0)
		{
			String tag = this.logTag;
			new StringBuilder("showClassificationListView list:").append(list.size());
			HotTypeAdapter adapter = new HotTypeAdapter(this, list);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new HotTypeItemClickListener(this));
		}
	}

	private void showEmptyView()
	{
		// The empty text view is looked up only the first time and then cached in the field.
		if(emptyText == null)
		{
			emptyText = (TextView)findViewById(2131165351);
		}
		listView.setVisibility(View.GONE);
		emptyText.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
