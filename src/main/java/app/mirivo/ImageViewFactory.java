/*
 * Supplies the child views for a ViewSwitcher: each makeView call builds a new ImageView from the
 * owner's activity that fills its parent and center-crops its image.
 */
package app.mirivo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

final class ImageViewFactory implements ViewSwitcher.ViewFactory {

	final MiriVoPagerController owner;

	ImageViewFactory(MiriVoPagerController controller) {
		owner = controller;
	}
	
	@Override
	public final View makeView() {
		ImageView imageView = new ImageView(owner.activity);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// FrameLayout params fit here because ViewSwitcher is a FrameLayout subclass.
		imageView.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return imageView;
	}
	
}
