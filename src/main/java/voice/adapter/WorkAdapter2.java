/*
 * Backs the home feed list: a banner pager row, a recommend grid row, then rows of three works,
 * where the first work row has one large cover and two small ones and later rows three small ones.
 * setWorks, setBanners and setRecommends each fill their list and redraw; the banner and recommend
 * rows delegate to their own adapters. A RefreshHandler made here is handed to the image preload
 * and to those two adapters. Cell sizes come from the screen width split into three cells.
 */
package voice.adapter;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import app.image.ImageManager;
import com.almefen.adapter.ActivityBannerAdapter;
import com.almefen.adapter.ActivityRecommendAdapter;
import voice.entity.ActivityInfo;
import voice.entity.UserEntity;
import voice.entity.WorkInfo;
import voice.global.LogUtils;
import voice.propsbag.PageIndicator;
import voice.view.WorkView;

public final class WorkAdapter2 extends BaseAdapter
{
	Context context;
	Handler handler;
	
	ActivityBannerAdapter bannerAdapter;
	ActivityRecommendAdapter recommendAdapter;
	ArrayList<WorkInfo> works = new ArrayList<WorkInfo>();
	
	/**
	 * Banner page to restore when the banner row is rebound; written by PageCheckListener.
	 */
	int pageIndex = 0;
	private int itemWidth = 0;
	private int gridSpacing = 0;
	/**
	 * Message codes matching the cases in RefreshHandler; msgNotifyMain is passed to the image
	 * preload.
	 */
	private final int msgNotifyMain = 2015, msgNotifyBanner = 2016, msgNotifyRecommend = 2017;
	
	private LayoutInflater inflater;
	private ArrayList<UserEntity> banners = new ArrayList<UserEntity>();
	private ArrayList<ActivityInfo> recommends = new ArrayList<ActivityInfo>();
	private ImageManager imageLoader;
	
	public WorkAdapter2(Context context)
	{
		this.handler = new RefreshHandler(this);
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
        this.gridSpacing = this.context.getResources().getDimensionPixelSize(R.dimen.standard_work_grid_margin_small);
    	// A third of the width left after two grid spacings, plus one pixel. Example: width 1080
    	// and spacing 12 give (1080 - 24) / 3 + 1 = 353.
    	this.itemWidth = (int)((float)(dm.widthPixels - this.gridSpacing * 2) / 3f + 1);
    	this.imageLoader = ImageManager.getInstance(context);
    	// This placeholder keeps the banner list non-empty from the start, and setBanners only
    	// replaces it with a non-empty list, so the banner row and the fourth view type always
    	// exist.
    	this.banners.add(new UserEntity());
    	this.bannerAdapter = new ActivityBannerAdapter(this.context);
    	this.recommendAdapter = new ActivityRecommendAdapter(this.context);
	}

	private TripleWorkHolder buildWorkHolder(View v, int type)
	{
		TripleWorkHolder holder = new TripleWorkHolder(this);
		holder.first = (WorkView)v.findViewById(R.id.work_item_area_0);
		holder.second = (WorkView)v.findViewById(R.id.work_item_area_1);
		holder.third = (WorkView)v.findViewById(R.id.work_item_area_2);
		if (type == 2)
		{
			// The large cell spans two small cells and the gap between them. Example: itemWidth
			// 353 and spacing 12 give a 718-pixel square.
			sizeView(holder.first, this.itemWidth * 2 + this.gridSpacing, this.itemWidth * 2 + this.gridSpacing);
			holder.first.setItemSize(this.itemWidth * 2 + this.gridSpacing);
		}
		else
		{
			sizeView(holder.first, this.itemWidth, this.itemWidth);
			holder.first.setItemSize(this.itemWidth);
		}
		sizeView(holder.second, this.itemWidth, this.itemWidth);
		sizeView(holder.third, this.itemWidth, this.itemWidth);

		holder.second.setItemSize(this.itemWidth);
		holder.third.setItemSize(this.itemWidth);
		return holder;
	}
	
	private void bindWorkRow(TripleWorkHolder holder, int position, int type)
	{
		// Skips the banner and recommend rows. With the banner row present the offset is 2, so
		// list position 2 is row 0 with works 0 to 2, and position 3 is row 1 with works 3 to 5.
		int row = (position) - (this.getViewTypeCount() > 3 ? 2 : 1);
		if (row >= 0)
		{
			WorkInfo w0 = this.works.get(row * 3);
	    	WorkInfo w1 = this.works.get(row * 3 + 1);
	    	WorkInfo w2 = this.works.get(row * 3 + 2);
	    	
	    	switch (type)
	    	{
	    		case 2:
	    		{
	    			// The second argument to setWork is 0 for the large cell and 1 for the small
	    			// ones in this row; type 3 rows use 2 for all three.
	    			holder.first.setWork(w0, 0);
	    			holder.second.setWork(w1, 1);
	    			holder.third.setWork(w2, 1);
	    			LogUtils.logVerbose("showData_Work", "type = 2, holder.work1.setImage: " + w0.cover);
	    			// Only the large cover gets the medium default image; every other cell uses
	    			// the small one.
	    			holder.first.setCover(this.imageLoader, w0.cover, R.drawable.default_work_medi);
	    		}
	    		break;
	    		case 3:
	    		{
	    			holder.first.setWork(w0, 2);
	    			holder.second.setWork(w1, 2);
	    			holder.third.setWork(w2, 2);
	    			LogUtils.logVerbose("showData_Work", "type = 3, holder.work1.setImage: " + w0.cover);
	    			holder.first.setCover(this.imageLoader, w0.cover, R.drawable.default_work_smal);
	    		}
	    		break;
	    	}
	    	LogUtils.logVerbose("showData_Work", "work2 setImage: " + w1.cover);
	    	holder.second.setCover(this.imageLoader, w1.cover, R.drawable.default_work_smal);
	    	LogUtils.logVerbose("showData_Work", "work3 setImage: " + w2.cover);
	    	holder.third.setCover(this.imageLoader, w2.cover, R.drawable.default_work_smal);
	    	
	    	// Click indexes are positions in the full works list, which WorkClickListener2 uses as
	    	// the play list index.
	    	this.bindClick(holder.first, w0, row * 3);
	    	this.bindClick(holder.second, w1, row * 3 + 1);
	    	this.bindClick(holder.third, w2, row * 3 + 2);
		}
	}
	
	private static void sizeView(WorkView v, int width, int height)
	{
		if (height > 0 && width > 0)
		{
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) v.getLayoutParams();

			param.width = width;
			param.height = height;

			v.setLayoutParams(param);
		}
	}
	
	private void bindClick(WorkView v, WorkInfo w, int idx)
	{
		if (w != null)
		{
			v.setOnClickListener(new WorkClickListener2(this, idx, w));
		}
	}
	
	public final void setWorks(ArrayList<WorkInfo> works)
    {
		// Keep only full rows of three
    	if (works != null && works.size() >= 3)
    	{
    		// Drops trailing works in place, changing the caller's list. Example: 10 works give
    		// mod 1, so the last one is removed and 9 stay for three rows.
    		int mod = works.size() % 3;
    		for (int x = 0; x < mod; x++)
    		{
    			works.remove(works.size() - 1);
    		}
    	}
    	else
    	{
    		// Fewer than three works, or null, leave the current works and the list unchanged.
    		works = null;
    	}
    	
    	if (works != null && !works.isEmpty())
    	{
    		this.works.clear();
    		this.works.addAll(works);
    		Handler handler = this.handler;
    		if (this.works != null && this.works.size() != 0 && this.imageLoader != null)
    		{
    			int size = this.works.size();
    			for (int x = 0; x < size; x++)
    			{
    				// Each work's cover is replaced by the URL of an image request for its
    				// author's head photo; a work with no head photo keeps its cover.
    				String headphoto = this.works.get(x).user.headphoto;
    				// The first work is shown large, the others small
    				int sizeType = x == 0 ? 2 : 1;
    				if (!TextUtils.isEmpty(headphoto))
    				{
    					this.works.get(x).cover = this.imageLoader.createRequest(headphoto, sizeType).url;
    				}
    			}
    			// Starts the image preload, handing it msgNotifyMain and the handler, which maps
    			// that code to notifyDataSetChanged.
    			this.imageLoader.preload(this.msgNotifyMain, handler);
    		}
    		this.notifyDataSetChanged();
    	}
    }

	public final void setBanners(ArrayList<UserEntity> banners)
    {
		// Null or empty input is ignored, keeping the placeholder or the earlier banners.
		if (banners != null && !banners.isEmpty())
		{
			this.banners.clear();
    		this.banners.addAll(banners);
    		this.bannerAdapter.setData(this.banners);
    		// The banner adapter gets the shared handler, whose 2016 case refreshes it.
    		this.bannerAdapter.setHandler(this.handler);
    		this.notifyDataSetChanged();
		}
    }
	
	public final void setRecommends(ArrayList<ActivityInfo> recommends)
    {
		if (recommends != null && !recommends.isEmpty())
		{
			this.recommends.clear();
			this.recommends.addAll(recommends);
    		this.recommendAdapter.setData(this.recommends);
    		this.recommendAdapter.setHandler(this.handler);
    		this.notifyDataSetChanged();
		}
    }
	
	@Override
	public final int getCount() 
	{
		int count = this.works.size();
	    // Rows: work rows rounded up, plus the banner row when banners exist, plus the recommend
	    // row. Example: 9 works and one banner give 3 + 1 + 1 = 5; no works give 2.
	    return (count + 2) / 3 + (this.banners.size() > 0 ? 1 : 0) + 1;
	}

	@Override
	public final Object getItem(int position) 
	{
	    return null;
	}

	@Override
	public final long getItemId(int position) 
	{
	    return position;
	}
	
	@Override
	public final int getViewTypeCount()
	{
		// Four types while banners exist: banner, recommend, large-first work row and small work
		// row.
		return 3 + (this.banners.size() > 0 ? 1 : 0);
	}

	@Override
	public final int getItemViewType(int position) 
	{
		int systemCap = this.banners.size() > 0 ? 0 : 1;
		// With banners, positions 0 to 3 map to types 0 to 3 and every later position to type 3;
		// without banners, position 0 maps to type 1, 1 to 2, and 2 onward to 3.
		return position < 4 - systemCap ? systemCap + position : 3;
	}

	@Override
    public final View getView(int position, View convertView, ViewGroup parent) 
	{
		PagerHolder pagerHolder;
    	GridHolder gridHolder;
    	TripleWorkHolder workHolder;
		int type = getItemViewType(position);
		switch (type)
		{
			case 0:
				if (convertView == null)
				{
					convertView = inflater.inflate(R.layout.work_item_top_banner, null);
					pagerHolder = new PagerHolder(this);
					pagerHolder.pager = (ViewPager)convertView.findViewById(R.id.work_top_banner);
					pagerHolder.indicator = (PageIndicator)convertView.findViewById(R.id.action_indicator);
					pagerHolder.indicator.setItemLayout(R.layout.dot_alt_item_layout);
					convertView.setTag(pagerHolder); 
				}
				else
				{
					pagerHolder = (PagerHolder)convertView.getTag();
				}
				pagerHolder.pager.setAdapter(this.bannerAdapter);
				// The check listener is cleared while the pager and dots are rebuilt, and set
				// again only when there is more than one banner page.
				pagerHolder.indicator.setOnCheckedChangeListener(null);
				pagerHolder.indicator.setViewPager(pagerHolder.pager);
				pagerHolder.indicator.addPageDots(this.bannerAdapter.getCount());
				if (this.bannerAdapter.getCount() > 1)
				{
					pagerHolder.pager.setCurrentItem(pageIndex, true);
					pagerHolder.indicator.setOnCheckedChangeListener(new PageCheckListener(this));
				}
				break;
		    case 1:
		    	if (convertView == null)
		    	{
		    		convertView = inflater.inflate(R.layout.work_item_recommend, null);
		    		gridHolder = new GridHolder(this);
		    		gridHolder.gridView = (GridView)convertView.findViewById(R.id.recommend_grid_view);
		    		convertView.setTag(gridHolder);
		    	}
		    	else
		    	{
		    		gridHolder = (GridHolder)convertView.getTag();
		    	}
		    	gridHolder.gridView.setAdapter(this.recommendAdapter);
		    	break;
		    case 2:
		    	if (convertView == null)
		    	{
		    		convertView = inflater.inflate(R.layout.work_item_grid_0, null);
		            workHolder = this.buildWorkHolder(convertView, type);
	            	convertView.setTag(workHolder);
		    	}
		    	else
		    	{
		    		workHolder = (TripleWorkHolder)convertView.getTag();
		    	}
		    	this.bindWorkRow(workHolder, position, type);
		    	break;
		    case 3:
		    	if (convertView == null)
		    	{
		    		convertView = inflater.inflate(R.layout.work_item_grid_1, null);
		        	workHolder = this.buildWorkHolder(convertView, type);
		        	convertView.setTag(workHolder);
		    	}
		    	else
		    	{
		    		workHolder = (TripleWorkHolder)convertView.getTag();
		    	}
		    	this.bindWorkRow(workHolder, position, type);
		    	break;
		}
	    return convertView;
	}
}
