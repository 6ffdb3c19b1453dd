/*
 * Retry step for ImageManager.loadImage: on a retryWhat message with a pending view, it
 * re-displays pendingRequest from cache or file and falls back to placeholderResId.
 */
package app.image;

import android.os.Handler;
import android.os.Message;

import voice.global.LogUtils;

final class ImageHandler extends Handler {
	final ImageManager owner;

	ImageHandler(ImageManager manager) {
		super();
		this.owner = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		try {
			if (this.owner.imageView != null
					&& msg.what == this.owner.retryWhat) {
				this.owner.displayRequest(this.owner.imageView,
						this.owner.pendingRequest, this.owner.placeholderResId,
						false);
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
}
