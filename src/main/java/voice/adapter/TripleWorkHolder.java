/*
 * Groups three WorkView cells with the WorkAdapter2 that constructed this holder.
 */
package voice.adapter;

import voice.view.WorkView;

final class TripleWorkHolder{

	final WorkAdapter2 adapter;
	
	TripleWorkHolder(WorkAdapter2 workAdapter2){
		adapter = workAdapter2;
	}
	
	WorkView first;
	
	WorkView second;
	
	WorkView third;
}
