/*
 * Shows UserInfo entries three per row, and row 0 always uses the enlarged-first-cell layout
 * because the constructor sets hasHeader to true. The list is cut to a multiple of three, and
 * loadImages stores a head-photo request on each user. getView binds users 3n to 3n+2 of row n to
 * its cells, loads those requests and attaches WorkClickListener3 so that a tap can open that
 * user's space.
 */
package voice.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import app.image.ImageManager;
import voice.entity.UserInfo;
import voice.view.WorkView;
import com.mobile.ktv.chang.R;

public final class WorkGridAdapter extends BaseAdapter{

	Context context;
	
	/**
	 * create work view holder
	 * @param row
	 * @param isFirstHolder
	 * @return
	 */
	private WorkRowHolder createRowHolder(View row, int isFirstHolder){
		
		WorkRowHolder rowHolder = new WorkRowHolder(this);
		rowHolder.first = (WorkView) row.findViewById(R.id.first);
		rowHolder.second = (WorkView) row.findViewById(R.id.second);
		rowHolder.third = (WorkView) row.findViewById(R.id.third);
		
		// isFirstHolder is the row's view type. Type 0 cells span two cells plus the gap, e.g.
		// 353*2+12 = 718 px with a 353 px cell and 12 px spacing.
		if(isFirstHolder == 0) {
			//this is the first view of the Adapter
			setSize(rowHolder.first, itemSize*2+spacing, itemSize*2+spacing);
			rowHolder.first.setItemSize(itemSize*2+spacing);
		}else{
			setSize(rowHolder.first, itemSize, itemSize);
			rowHolder.first.setItemSize(itemSize);
		}
		
		setSize(rowHolder.second, itemSize, itemSize);
		setSize(rowHolder.third, itemSize, itemSize);
		rowHolder.second.setItemSize(itemSize);
		rowHolder.third.setItemSize(itemSize);

		return rowHolder;
	}
	
	/**
	 * spacing items
	 */
	private int spacing;
	
	/**
	 * the width of WorkView
	 */
	
	private int itemSize = 0;
	
	/**
	 * @param view
	 * @param width
	 * @param height
	 */
	private static void setSize(WorkView view, int width, int height){
		// Skips non-positive sizes; the cast relies on each cell sitting in a RelativeLayout.
		if(height > 0 && width > 0){
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
			params.width = width;
			params.height = height;
			view.setLayoutParams(params);
		}
	}
	
	/**
	 * image loader
	 */
	private ImageManager imageLoader;
	
	/**
	 * contain a header or not
	 */
	
	private boolean hasHeader = false;
	/**
	 * the data of list
	 */
	private ArrayList<UserInfo> items = new ArrayList<UserInfo>();
	
	/**
	 * a constructor
	 * @param context
	 * @param list
	 */
	public WorkGridAdapter(Context context, ArrayList<UserInfo> list){
		this.context = context;
		DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
		this.spacing = this.context.getResources().getDimensionPixelSize(R.dimen.spacing);
		// For example, a 1080 px screen with 12 px spacing gives (1080-24)/3+1 = 353 px per cell.
		itemSize = (int) ((displayMetrics.widthPixels-spacing*2)/3f+1.0f);  //width for each workView
		
		ArrayList<UserInfo> temp = trimToRows(list);
		// The caller's list object is kept, trimmed in place, when it has 3 or more users;
		// otherwise items stays empty.
		if(temp != null) items = temp;
		this.imageLoader = ImageManager.getInstance(context);
		// Set unconditionally, so this adapter always reports two view types and row 0 always uses
		// the header layout.
		hasHeader = true;
	}
	
	
	@Override
	public int getCount() {
		// Equals size/3 since items always hold a multiple of three, e.g. 9 users give 3 rows.
		return (items.size()+2)/3;
	} 
	
	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public int getViewTypeCount() {
		if(hasHeader) return 2;
		return 1;
	}
	
	@Override
	public int getItemViewType(int position){
		if(hasHeader && position == 0){
			return 0;
		}
		return 1;
	}

	/**
	 * adjust list size to mod 3==0
	 * @param items the list items
	 * @return the specified list or null
	 */
	private static ArrayList<UserInfo> trimToRows(ArrayList<UserInfo> items){
		ArrayList<UserInfo> result = null;
		
		// Under 3 users no full row exists, so returning null makes callers keep their current
		// list.
		if(items == null || items.size() < 3){
			return null;
		}else {
			result = items;
		}
		
		// Drops the last size%3 entries from the passed list itself, e.g. 7 users become 6.
		int mod = result.size()%3;
		for(int i=0;i<mod;i++){
			result.remove(result.size()-1);
		}
		return result;
	}
	

	
	/**
	 * set the listener
	 * @param whichWorkView
	 * @param userInfo
	 */
	private void setItemClickListener(WorkView whichWorkView, UserInfo userInfo) {
		if (userInfo != null) {
			whichWorkView.setOnClickListener(new WorkClickListener3(this, userInfo));
		}
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//get view type
		final int viewType = this.getItemViewType(position);
		WorkRowHolder workRowHolder = null;  //the work view to add
		if(convertView == null){
			switch (viewType) {
				case 0:
					convertView = LayoutInflater.from(this.context).inflate(R.layout.work_row_item_first, null);
					workRowHolder = createRowHolder(convertView, viewType);
					convertView.setTag(workRowHolder);
					break;
				case 1:
					convertView = LayoutInflater.from(this.context).inflate(R.layout.work_row_item, null);
					workRowHolder = createRowHolder(convertView, viewType);
					convertView.setTag(workRowHolder);
					break;
				default:
					break;
			}
		}else {
			// Recycled rows reuse the holder stored as the tag; the list reuses views only within
			// one view type, so the cell sizes still match.
			workRowHolder = (WorkRowHolder) convertView.getTag();
		}
		
		// Row n reads users 3n, 3n+1 and 3n+2, e.g. row 1 shows users 3 to 5.
		final UserInfo first = this.items.get(position*3);
		final UserInfo second = this.items.get(position*3+1);
		final UserInfo third = this.items.get(position*3+2);
		workRowHolder.first.setUser(first);
		workRowHolder.second.setUser(second);
		workRowHolder.third.setUser(third);
		// Only the enlarged header cell falls back to default_cover; every other cell uses spring.
		if(viewType == 0) workRowHolder.first.loadImage(imageLoader, first.imageDownInfo, R.drawable.default_cover);
		else workRowHolder.first.loadImage(imageLoader, first.imageDownInfo, R.drawable.spring);
		workRowHolder.second.loadImage(imageLoader, second.imageDownInfo, R.drawable.spring);
		workRowHolder.third.loadImage(imageLoader, third.imageDownInfo, R.drawable.spring);
		
		setItemClickListener(workRowHolder.first, first);
		setItemClickListener(workRowHolder.second, second);
		setItemClickListener(workRowHolder.third, third);
		
		return convertView;
	}
	
	/**
	 * set data to adapter
	 * @param items
	 */
	public final void setItems(ArrayList<UserInfo> items){
		ArrayList<UserInfo> temp = trimToRows(items);
		if(temp == null || temp.size() == 0 ) return;
		// Copying before clear keeps the data when the argument is the very list the constructor
		// stored, which clear would otherwise empty.
		temp = new ArrayList<UserInfo>(temp);
		this.items.clear();
		this.items.addAll(temp);
		this.notifyDataSetChanged();
	}
	
	public final void loadImages(Handler whichHandler){
		if(items == null || items.size()==0) return;
		if(imageLoader==null) return;
		int itemSize = items.size();
		for(int i=0;i<itemSize;i++){
			// Each user's headphoto becomes its image request; empty paths leave imageDownInfo as
			// it was.
			String path =items.get(i).headphoto;
			int type = 1;
			// Type 2 is used only for user 0, the enlarged header cell; the rest use type 1.
			if(hasHeader&&i==0)type=2;
			if(!TextUtils.isEmpty(path)) items.get(i).imageDownInfo= imageLoader.createRequest(path, type);
		}
		imageLoader.preload(10008, whichHandler);
	}

}
