/*
 * Caches a props cell's views so a recycled cell, found through its tag, can be rebound without
 * searching the layout again.
 */
package voice.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class PropsHolder 
{
	final PropsAdapter3 owner;
	
	RelativeLayout container, cell;
	TextView nameText, countText;
	ImageView icon;
	
	PropsHolder(PropsAdapter3 the)
	{
		this.owner = the;
	}
}
