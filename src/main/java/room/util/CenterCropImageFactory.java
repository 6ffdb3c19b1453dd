/*
 * Supplies the views a ViewSwitcher swaps between. Each call builds a new ImageView on the owner's
 * activity that fills its FrameLayout parent and center-crops its image.
 */
package room.util;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

final class CenterCropImageFactory implements ViewSwitcher.ViewFactory {
	final RoomTopController owner;

	private CenterCropImageFactory(RoomTopController the) {
		owner = the;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	CenterCropImageFactory(RoomTopController the, byte unused) {
		this(the);
	}

	@Override
	public final View makeView() {
		ImageView i = new ImageView(owner.activity);
		i.setScaleType(ImageView.ScaleType.CENTER_CROP);
		i.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));
		return i;
	}
}
