package room.show;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.mobile.ktv.chang.R;

/**
 * The room's bottom toolbar views the gift panel points at: the gift button and its arrow.
 */
public final class ShowToolbar {
	final ImageView giftButton;
	final View giftArrow;

	/**
	 * Both views must be in the activity's layout, or these fields are null.
	 */
	ShowToolbar(Activity activity) {
		giftButton = (ImageView) activity.findViewById(R.id.toolbar_gift);
		giftArrow = activity.findViewById(R.id.toolbar_gift_arrow);
	}
}
