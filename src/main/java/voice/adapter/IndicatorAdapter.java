/*
 * Draws a row of page dots, one per count given at construction: the dot at the selected index
 * uses the selected icon and every other dot the normal one.
 */
package voice.adapter;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import voice.global.LogUtils;

public final class IndicatorAdapter extends BaseAdapter 
{
	private int count = 0;
	private int selected = 0;
	private int normalIcon = R.drawable.dot_normal_icon;
	private int selectedIcon = R.drawable.dot_focus_icon;

	private Context context;
	
	public IndicatorAdapter(Context c, int number)
	{
		count = number;
		LogUtils.logInfo("brightfox", "count===" + count);
		context = c;
	}

	public final void setAltIcon()
	{
		// Swaps only the selected dot's drawable; normal dots are unchanged.
		this.selectedIcon = R.drawable.dot_alt_icon;
	}

	public final void setSelected(int index)
	{
		// Only stores the index; dots already drawn keep their icons until the list asks for views
		// again.
		this.selected = index;
	}

	public final int getCount()
	{
		return this.count;
	}

	public final Object getItem(int position) 
	{
	    return position;
	}

	public final long getItemId(int position) 
	{
	    return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// A fresh view is inflated on every call; convertView is not reused.
		View v = View.inflate(context, R.layout.dot_item_layout, null);
		ImageView dot = (ImageView)v.findViewById(R.id.dot_item_icon);
		if (position == this.selected)
		{
			dot.setImageResource(this.selectedIcon);
		}
		else
		{
			dot.setImageResource(this.normalIcon);
		}
		return v;
	}
}
