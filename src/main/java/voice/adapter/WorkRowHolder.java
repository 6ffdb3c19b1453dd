/*
 * Holds the three WorkView cells of one WorkGridAdapter row, which createRowHolder fills after
 * construction.
 */
package voice.adapter;

import voice.view.WorkView;

final class WorkRowHolder{

	final WorkGridAdapter adapter;
	
	WorkRowHolder(WorkGridAdapter workGridAdapter){
		adapter = workGridAdapter;
	}
	
	WorkView first;
	
	WorkView second;
	
	WorkView third;
	
}
