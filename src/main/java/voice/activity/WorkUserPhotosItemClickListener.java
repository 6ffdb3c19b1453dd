/*
 * Passes the clicked grid position straight to openPhoto of WorkUserPhotos, which decides what
 * opening a photo means for that index.
 */
package voice.activity;

import android.view.View;
import android.widget.AdapterView;

final class WorkUserPhotosItemClickListener implements AdapterView.OnItemClickListener {

	WorkUserPhotosItemClickListener(WorkUserPhotos activity){
		this.activity = activity;
	}
	
	final WorkUserPhotos activity;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.openPhoto(position);
	}

}
