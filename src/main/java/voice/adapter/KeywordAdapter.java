/*
 * Lists either Follower names or keyword strings in one view. The choice follows showKeywords,
 * which getCount, getItem and getView all read. Rows are recycled through a KeywordHolder kept in
 * the view's tag.
 */
package voice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import voice.entity.Follower;

public final class KeywordAdapter extends BaseAdapter {
	
	private Context context;
	
	private List<Follower> items = new ArrayList<Follower>();
	
	private List<String> keywords = new ArrayList<String>();
	
	/**
	 * False selects the Follower list and true selects keywords, for the count, the item lookup
	 * and the row text.
	 */
	private boolean showKeywords = false;
	
	/**
	 * Holder of the row last built or reused by getView; each call overwrites it.
	 */
	private KeywordHolder holder =  null;
	
	public KeywordAdapter(Context context , List<Follower> items) {
		this.context = context;
		 
		// A null or empty argument is ignored, so items keeps its own empty list and getCount
		// never dereferences null.
		if (null!=items && items.size()>0)
			this.items = items;
	}
	
	@Override
	public int getCount() {
		return showKeywords ? keywords.size() : items.size();
	}

	@Override
	public Object getItem(int position) {
		return showKeywords ? keywords.get(position) : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			holder = new KeywordHolder(this);
			convertView = LayoutInflater.from(context).inflate(2130903330, null);
			holder.text = (TextView)convertView.findViewById(2131362180);
		    holder.divider = (View)convertView.findViewById(2131363271);
			convertView.setTag(holder);
		} else {
			holder = (KeywordHolder)convertView.getTag();
		}
		
		Follower user = null;
		String keyword = null;
		
		
		/**
		 * 在搜索词中
		 * 找到对应是item
		 * 设置其正确的文本
		 * 空也不会怎样
		 */
		if (position>=0 && position <items.size())
			user = items.get(position);
		if (position>=0 && position<keywords.size()) 
			keyword = keywords.get(position);
		
		// The divider is hidden only where position equals items.size()-1. With three followers,
		// position 2 hides it and positions 0 and 1 show it.
		if (position == items.size()-1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		// Text is written only when a Follower exists at this position; otherwise the row is
		// returned as it was inflated or recycled.
		if (user != null) {
			try {
				if (!showKeywords && user != null && user.name != null && user.name.length() > 0) {
					holder.text.setText(user.name);
					ImageView label = (ImageView)convertView.findViewById(2131362255);
					label.setVisibility(View.VISIBLE);
				} else if (showKeywords && keyword != null && keyword.length() > 0) {
					holder.text.setText(keyword);
				}
			} catch (Exception e) {
				
			}
		}
		
		
		return convertView;
	}
	

}
