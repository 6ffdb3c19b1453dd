/*
 * Plain holder for a row's container, cover image and two text views, with no behavior of its own.
 */
package room.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class RowViews {
	RelativeLayout container;
	ImageView coverImage;
	TextView titleText;
	TextView artistText;

	RowViews() {
	}
	
}
