/*
 * Opens the player for one tapped work. It stores the adapter's whole list and the tapped index as
 * the AppStatus play list, starts MiriVoActivity with the work as the "work" extra, then sets play
 * source 0 and the play index.
 */
package voice.adapter;

import android.content.Intent;
import android.view.View;

import voice.activity.MiriVoActivity;
import voice.entity.WorkInfo;
import voice.global.AppStatus;

final class ListenClickListener implements View.OnClickListener{

	/**
	 * the position of work
	 */
	
	private final int position;
	
	/**
	 * the data
	 */
	
	private final WorkInfo item;
	
	/**
	 * adapter
	 */
	
	final ListenGridAdapter adapter;
	
	/**
	 * constructor
	 * @param listenGridAdapter
	 * @param position
	 * @param workInfo
	 */
	ListenClickListener(ListenGridAdapter listenGridAdapter, int position, WorkInfo workInfo){
		adapter = listenGridAdapter;
		// A flat index into adapter.items (row*3 + column), not the row position.
		this.position = position;
		item = workInfo;
	}
	
	@Override
	public final void onClick(View view) {
		AppStatus.getInstance().setPlayList(adapter.items, position);
		Intent intent = new Intent(adapter.context,MiriVoActivity.class);
		intent.putExtra("work", item);
		adapter.context.startActivity(intent);
		AppStatus.playSource = 0;
		AppStatus.playIndex = position;
	}

}
