package voice.adapter;

import voice.view.WorkView;

/**
 * ViewHolder for one row of the listen grid
 */
final class ListenRowHolder {

	final ListenGridAdapter adapter;
	
	/**
	 * constructor
	 * @param listenGridAdapter
	 */
	ListenRowHolder(ListenGridAdapter listenGridAdapter){
		adapter = listenGridAdapter;
	}
	/**
	 * first audio
	 */
	
	WorkView first;
	/**
	 * second audio
	 */
	
	WorkView second;
	
	/**
	 * third audio
	 */
	
	WorkView third;
	
}
