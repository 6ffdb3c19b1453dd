/*
 * Shows WorkInfo items three per row: the list is cut to a multiple of three, and row n binds
 * items 3n to 3n+2 to its three WorkView cells. When the header flag is set, row 0 uses its own
 * layout whose first cell is enlarged. loadImages stores an image request on each item, which
 * getView later hands to the cells. Each cell's click opens the player through
 * ListenClickListener.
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
import voice.entity.WorkInfo;
import voice.view.WorkView;
import com.mobile.ktv.chang.R;

public final class ListenGridAdapter extends BaseAdapter{

	/**
	 * the context
	 */
	
	Context context;
	
	/**
	 * a constructor
	 * @param context
	 * @param list
	 */
	public ListenGridAdapter(Context context, ArrayList<WorkInfo> list, boolean hasHead){
		this.context = context;
		DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
		this.spacing = this.context.getResources().getDimensionPixelSize(R.dimen.spacing);
		// Screen width minus two gaps, split in three; e.g. a 1080 px screen with 12 px spacing
		// gives (1080-24)/3+1 = 353.
		itemSize = (int) ((displayMetrics.widthPixels-spacing*2)/3f+1.0f);  //width for each workView
		
		// With 3 or more entries the adapter keeps the caller's list object, already trimmed in
		// place; otherwise items stays empty and getCount is 0.
		ArrayList<WorkInfo> temp = trimToRows(list);
		if(temp != null) items = temp;
		this.hasHeader = hasHead;
		this.imageLoader = ImageManager.getInstance(context);
	}
	
	/**
	 * the data of list
	 */
	ArrayList<WorkInfo> items = new ArrayList<WorkInfo>();
	

	
	/**
	 * adjust list size to mod 3==0
	 * @param items the list items
	 * @return the specified list or null
	 */
	private static ArrayList<WorkInfo> trimToRows(ArrayList<WorkInfo> items){
		ArrayList<WorkInfo> result = null;
		
		if(items == null || items.size() < 3){
			return null;
		}else {
			result = items;
		}
		
		// Removes the last size%3 entries from the given list itself, e.g. 8 items lose 2 and
		// leave 6.
		int mod = result.size()%3;
		for(int i=0;i<mod;i++){
			result.remove(result.size()-1);
		}
		return result;
	}

	@Override
	public int getCount() {
		// Items are a multiple of three, so this equals size/3, e.g. 6 items give 2 rows.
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
	public int getItemViewType(int position) {
		// Only row 0 of a header adapter is type 0; getViewTypeCount reports 2 types in that case,
		// so the two layouts are recycled apart.
		if(hasHeader&&position==0){
			return 0;
		}
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int viewType = this.getItemViewType(position);
		ListenRowHolder listenRowHolder = null;
		if(convertView == null){
			switch (viewType) {
			case 0:
				convertView = LayoutInflater.from(this.context).inflate(R.layout.work_row_item_first, null);
				listenRowHolder = createRowHolder(convertView, 0);
				convertView.setTag(listenRowHolder);
				break;
			case 1:
				convertView = LayoutInflater.from(this.context).inflate(R.layout.work_row_item, null);
				listenRowHolder = createRowHolder(convertView, 1);
				convertView.setTag(listenRowHolder);
				break;
			default:
				break;
			}
			
		}else {
			// A recycled view already carries a holder sized for its type, since the list only
			// reuses views of the same type.
			listenRowHolder = (ListenRowHolder) convertView.getTag();
		}
		
		// Row 2, for example, reads items 6, 7 and 8; the trimmed size keeps index 3n+2 in range.
		final WorkInfo first = this.items.get(position*3);
		final WorkInfo second = this.items.get(position*3+1);
		final WorkInfo third = this.items.get(position*3+2);
		switch (viewType) {
		case 0:
			// Header rows pass 0 to the enlarged cell and 1 to the others, while plain rows pass 2
			// to all three; the enlarged cell also gets default_cover instead of spring as its
			// placeholder.
			listenRowHolder.first.setWork(first, 0);
			listenRowHolder.second.setWork(second, 1);
			listenRowHolder.third.setWork(third, 1);
			listenRowHolder.first.loadImage(imageLoader, first.imageDownInfo,R.drawable.default_cover);
			break;
		case 1:
			listenRowHolder.first.setWork(first, 2);
			listenRowHolder.second.setWork(second, 2);
			listenRowHolder.third.setWork(third, 2);
			listenRowHolder.first.loadImage(imageLoader, first.imageDownInfo, R.drawable.spring);
			break;
		default:
			break;
		}
		listenRowHolder.second.loadImage(imageLoader, second.imageDownInfo, R.drawable.spring);
		listenRowHolder.third.loadImage(imageLoader, third.imageDownInfo, R.drawable.spring);
		
		// Listeners get the flat item index because ListenClickListener uses it as the play-list
		// position.
		setItemClickListener(listenRowHolder.first, first, position*3);
		setItemClickListener(listenRowHolder.second, second, position*3+1);
		setItemClickListener(listenRowHolder.third, third, position*3+2);
		
		return convertView;
	}
	
	/**
	 * contain a header or not
	 */
	private boolean hasHeader = false;
	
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
		// Non-positive sizes leave the layout params unchanged; the cast needs each cell's parent
		// to be a RelativeLayout.
		if(height > 0 && width > 0){
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
			params.width = width;
			params.height = height;
			view.setLayoutParams(params);
		}
	}
	
	private ListenRowHolder createRowHolder(View row, int isFirstHolder){
		
		ListenRowHolder listenRowHolder = new ListenRowHolder(this);
		listenRowHolder.first = (WorkView) row.findViewById(R.id.first);
		listenRowHolder.second = (WorkView) row.findViewById(R.id.second);
		listenRowHolder.third = (WorkView) row.findViewById(R.id.third);
		
		// The header cell spans two cells plus the gap, e.g. 353*2+12 = 718 px square.
		if(isFirstHolder == 0) {
			//this is the first view of the Adapter
			setSize(listenRowHolder.first, itemSize*2+spacing, itemSize*2+spacing);
			listenRowHolder.first.setItemSize(itemSize*2+spacing);
		}else{
			setSize(listenRowHolder.first, itemSize, itemSize);
			listenRowHolder.first.setItemSize(itemSize);
		}
		
		setSize(listenRowHolder.second, itemSize, itemSize);
		setSize(listenRowHolder.third, itemSize, itemSize);
		listenRowHolder.second.setItemSize(itemSize);
		listenRowHolder.third.setItemSize(itemSize);

		return listenRowHolder;
	}
	
	
	/**
	 * set the listener
	 * @param whichWorkView
	 * @param workInfo
	 */
	private void setItemClickListener(WorkView whichWorkView, WorkInfo workInfo, final int position) {
		if (workInfo != null) {
			whichWorkView.setOnClickListener(new ListenClickListener(this, position, workInfo));
		}
	}
	

	
	/**
	 * image loader
	 */
	private ImageManager imageLoader;

	public final void loadImages(Handler whichHandler){
		if(items == null || items.size()==0) return;
		if(imageLoader==null) return;
		int itemSize = items.size();
		for(int i=0;i<itemSize;i++){
			String path =items.get(i).user.headphoto;
			int type = 1;
			// Item 0 of a header adapter, shown in the enlarged cell, is requested as type 2 and
			// all others as type 1; empty paths request nothing.
			if(hasHeader&&i==0)type=2;
			if(!TextUtils.isEmpty(path)) items.get(i).imageDownInfo= imageLoader.createRequest(path, type);
		}
		imageLoader.preload(10008, whichHandler);
	}

	/**
	 * set data to adapter
	 * @param items
	 */
	public  final void setItems(ArrayList<WorkInfo> items){
		// Fewer than 3 entries leave the current data unchanged.
		ArrayList<WorkInfo> temp = trimToRows(items);
		if(temp == null || temp.size() == 0 ) return;
		// Copying before clear matters when the argument is the same list the constructor stored:
		// clearing would otherwise empty the source before addAll.
		temp = new ArrayList<WorkInfo>(temp);
		this.items.clear();
		this.items.addAll(temp);
		this.notifyDataSetChanged();
	}
	
	

}
