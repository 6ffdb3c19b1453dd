/*
 * Routes grid item clicks in WorkEditPhotos: an item whose toString() is exactly "add" opens the
 * photo picker, and any other item is previewed at its position; nothing happens before the
 * adapter exists.
 */
package voice.activity;

import android.view.View;
import android.widget.AdapterView;

final class WorkEditPhotosItemClickListener implements AdapterView.OnItemClickListener {

	WorkEditPhotosItemClickListener(WorkEditPhotos activity){
		this.activity = activity;
	}
	
	final WorkEditPhotos activity;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if(activity.adapter != null){
			if(activity.adapter.getItem(position).toString().equals("add")){
				activity.openPhotoPicker();
				return;
			}
			activity.previewPhoto(position);
		}
	}

}
