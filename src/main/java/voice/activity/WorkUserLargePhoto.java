/*
 * Shows a serializable list of photos one at a time in full screen, starting at the "index" extra.
 * onCreate reads the extras, wires the swipe and close listeners and shows the first photo.
 * showPhoto paints whatever the image manager has at once, then starts a background fetch that
 * posts message 100 to handler. onLoaded puts the fetched bitmap in place and lifts the swipe
 * lock.
 */
package voice.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.image.ImageManager;
import com.mobile.ktv.chang.R;
import voice.entity.PhotoEntity;

/** The user's photos full screen (extras "photos", "index"), swiped one by one. */
public class WorkUserLargePhoto extends BaseActivity {
	String tag = "WorkUserLargePhoto";
	ArrayList<PhotoEntity> photos;
	int photoCount;
	int currentIndex = 0;
	TextView indexText;
	/** Set while the shown photo is being fetched; swiping is blocked meanwhile. */
	boolean swipeLocked = false;
	private ImageView photoView;
	private Bitmap loadedBitmap;
	private ImageManager imageLoader;
	Handler handler = new WorkUserLargePhotoHandler(this);

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_work_show_photo);
		photos = (ArrayList<PhotoEntity>) getIntent().getSerializableExtra("photos");
		// A missing extra counts as zero photos, which closes the screen below.
		photoCount = photos == null ? 0 : photos.size();
		currentIndex = getIntent().getIntExtra("index", 0);
		imageLoader = ImageManager.getInstance(this);
		indexText = (TextView) findViewById(R.id.show_photo_index);
		photoView = (ImageView) findViewById(R.id.show_photo_image);
		photoView.setOnTouchListener(new WorkUserLargePhotoSwipeListener(this));
		findViewById(R.id.show_photo_close).setOnClickListener(new WorkUserLargePhotoCloseListener(this));
		if (photoCount == 0) {
			finish();
			return;
		}
		// The int addition happens before the string join, so index 0 of 5 photos reads "1/5".
		indexText.setText(currentIndex + 1 + "/" + photoCount);
		showPhoto();
	}

	/** Shows the current photo from the cache, then fetches it; message 100 shows it. */
	final void showPhoto() {
		final String url = photos.get(currentIndex).url;
		imageLoader.loadImageFromUrl(photoView, url);
		swipeLocked = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the main thread; a null result leaves the picture that loadImageFromUrl
				// set.
				loadedBitmap = imageLoader.getBitmap(url, -1);
				handler.sendEmptyMessage(100);
			}
		}).start();
	}

	final void onLoaded() {
		swipeLocked = false;
		if (loadedBitmap != null) {
			photoView.setImageBitmap(loadedBitmap);
		}
	}
}
