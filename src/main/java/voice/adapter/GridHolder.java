/*
 * Holds a GridView and the WorkAdapter2 that constructed this holder.
 */
package voice.adapter;

import android.widget.GridView;

final class GridHolder{

	final WorkAdapter2 adapter;
	
	GridHolder(WorkAdapter2 workAdapter2){
		adapter = workAdapter2;
	}

	GridView gridView;
}
