package app.mirivo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;

import java.util.ArrayList;

import app.image.ImageManager;
import com.almefen.network.task.UserListTask;
import voice.entity.LocalUsers;
import voice.entity.PhotoEntity;

/**
 * Fades a user's photos one after another in an ImageSwitcher, one every 5 seconds; with repeat
 * it starts over after the last one.
 */
public final class ImageSwitcherSlideshow {
	private static final int SHOW_NEXT = 1;
	private static final int PHOTO_READY = 2;
	private final Activity activity;
	private final ImageSwitcher switcher;
	private final boolean repeat;
	private final ImageManager imageLoader;
	private final ArrayList<String> urls = new ArrayList<String>();
	private int index = 0;
	private boolean stopped = false;

	private final Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// After stop() every late message is dropped, a photo from a fetch still running
			// included.
			if (stopped) {
				return;
			}
			switch (msg.what) {
			case 20100:
				// The user's photos: the show starts with the first one.
				urls.clear();
				for (PhotoEntity photo : (ArrayList<PhotoEntity>) msg.obj) {
					urls.add(photo.url);
				}
				index = 0;
				showNext();
				break;
			case SHOW_NEXT:
				showNext();
				break;
			case PHOTO_READY:
				// A failed load (null) keeps the current picture, and the timer goes on anyway.
				if (msg.obj != null) {
					switcher.setImageDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) msg.obj));
				}
				// Without repeat the show ends on the last photo: index then equals the size, so
				// nothing more is queued.
				if (repeat || index < urls.size()) {
					sendEmptyMessageDelayed(SHOW_NEXT, 5000);
				}
				break;
			}
		}
	};

	public ImageSwitcherSlideshow(Activity activity, ImageSwitcher switcher, boolean repeat) {
		this.activity = activity;
		this.switcher = switcher;
		this.repeat = repeat;
		this.imageLoader = ImageManager.getInstance(activity);
		switcher.setInAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
		switcher.setOutAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
	}

	/** Starts the show of the user's photos, replacing any running one. */
	public void loadUserCover(String userId) {
		// Queued messages are dropped, but a fetch thread already running still posts its photo
		// later.
		handler.removeCallbacksAndMessages(null);
		new UserListTask(handler, LocalUsers.getCurrentUserIdString(), userId).execute();
	}

	/** Fetches the next photo off the main thread. */
	private void showNext() {
		if (urls.isEmpty()) {
			return;
		}
		// Only reached past the end with repeat, or through resume(); it wraps to the first photo.
		if (index >= urls.size()) {
			index = 0;
		}
		final String url = urls.get(index++);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The bitmap is fetched on this thread and handed back to the handler's thread,
				// where the view is set.
				handler.obtainMessage(PHOTO_READY, imageLoader.getBitmap(url, -1)).sendToTarget();
			}
		}).start();
	}

	/** Goes on with the next photo at once. */
	public void resume() {
		if (!stopped) {
			// The queued step is dropped first, so two photos do not follow each other at once.
			handler.removeMessages(SHOW_NEXT);
			showNext();
		}
	}

	public void stop() {
		// stopped is never reset, so a stopped show stays stopped, new photo lists included.
		stopped = true;
		handler.removeCallbacksAndMessages(null);
	}
}
