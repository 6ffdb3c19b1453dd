/*
 * Feeds a grid of emoji icons: the cell count comes from the key array, and each cell is an
 * ImageView whose drawable is looked up in the emoji resource map. Cell views are recycled, and
 * the ImageView is kept as the view tag so a reused cell skips findViewById.
 */
package voice.adapter;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.HashMap;

import voice.entity.EmojiMap;

public final class IconAdapter extends BaseAdapter 
{
	private Context context;
	private String[] keys;
	private HashMap<String, Integer> iconMap;
	
	public IconAdapter(Context c, String[] metas)
	{
		this.context = c;
		this.keys = metas;
		this.iconMap = EmojiMap.getEmojiMap();
	}

	public final int getCount()
	{
		// A null key array gives an empty grid.
		return this.keys == null ? 0 : this.keys.length;
	}

	public final Object getItem(int position) 
	{
	    // Returns the position itself; no item object is kept.
	    return position;
	}

	public final long getItemId(int position) 
	{
	    return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) 
	{
		ImageView icon;
		
		if (convertView == null)
		{
			convertView = View.inflate(context, R.layout.icon_item_layout, null);
			
			icon = (ImageView)convertView.findViewById(R.id.icon_image);
			
			convertView.setTag(icon);
		}
		else
		{
			icon = (ImageView)convertView.getTag();
		}
		
		// Icons are looked up by EmojiMap.emojis at the same position, not by keys. Every
		// position must therefore be below emojiNames.length.
		if (this.iconMap.containsKey(EmojiMap.emojis[position]))
		{
			icon.setImageResource(this.iconMap.get(EmojiMap.emojis[position]));
		}
		
		return convertView;
	}
}
