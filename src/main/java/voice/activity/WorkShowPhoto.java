package voice.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.image.ImageManager;
import com.almefen.network.task.WeiboWorkPhotoTask;
import com.almefen.network.task.WorkPhotoStatTask;
import com.mobile.ktv.chang.R;
import voice.entity.PhotoEntity;
import voice.util.ToastUtil;

/**
 * A work's photos full screen (extras "photos", "index", "workId"): swipe through them, make the
 * shown one the work's cover, or delete it.
 */
public class WorkShowPhoto extends BaseActivity {
	String tag = "WorkShowPhoto";
	ArrayList<PhotoEntity> photos;
	int currentIndex = 0;
	/** Index of the photo that is the cover, -1 while unknown. */
	int coverIndex = -1;
	PhotoEntity coverPhoto;
	PhotoEntity selectedPhoto;
	long workId;
	TextView indexText;
	Button setCoverButton;
	/** Deletes the shown photo. */
	Button weiboCoverButton;
	WorkPhotoStatTask setCoverTask;
	WeiboWorkPhotoTask weiboCoverTask;
	/** Set while the shown photo is being fetched; swiping is blocked meanwhile. */
	boolean swipeLocked = false;
	View loadingView;
	private ImageView photoView;
	private Bitmap loadedBitmap;
	private ImageManager imageLoader;
	Handler handler = new WorkShowPhotoHandler(this);

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_work_show_photo);
		photos = (ArrayList<PhotoEntity>) getIntent().getSerializableExtra("photos");
		currentIndex = getIntent().getIntExtra("index", 0);
		workId = getIntent().getLongExtra("workId", 0L);
		imageLoader = ImageManager.getInstance(this);
		indexText = (TextView) findViewById(R.id.show_photo_index);
		photoView = (ImageView) findViewById(R.id.show_photo_image);
		loadingView = findViewById(R.id.show_photo_loading);
		setCoverButton = (Button) findViewById(R.id.show_photo_set_cover);
		weiboCoverButton = (Button) findViewById(R.id.show_photo_delete);
		photoView.setOnTouchListener(new WorkShowPhotoSwipeListener(this));
		setCoverButton.setOnClickListener(new WorkShowPhotoCoverListener(this));
		weiboCoverButton.setOnClickListener(new WorkShowPhotoSetCoverListener(this));
		findViewById(R.id.show_photo_reload).setOnClickListener(new WorkShowPhotoButtonListener(this));
		// Closes when there is nothing to show, so showCurrentPhoto never indexes an empty list.
		if (photos == null || photos.isEmpty()) {
			finish();
			return;
		}
		// currentIndex is 0-based and shown 1-based: index 2 of 5 photos shows "3/5".
		indexText.setText(currentIndex + 1 + "/" + photos.size());
		showCurrentPhoto();
		updateButtons();
	}

	/** Shows the current photo from the cache and fetches it when it is not there. */
	final void showCurrentPhoto() {
		String url = photos.get(currentIndex).url;
		imageLoader.loadImageFromUrl(photoView, url);
		// loadImageFromUrl shows what it can at once. Only an uncached url starts the fetch thread
		// and the swipe lock.
		if (!imageLoader.isCached(url)) {
			loadWeiboPhoto();
		}
	}

	/** Fetches the current photo; message 100 shows it. */
	final void loadWeiboPhoto() {
		swipeLocked = true;
		loadingView.setVisibility(View.VISIBLE);
		// The url is taken on the UI thread, so a later index change can't change which photo the
		// thread fetches.
		final String url = photos.get(currentIndex).url;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the main thread. A null bitmap leaves whatever loadImageFromUrl put in
				// the view.
				loadedBitmap = imageLoader.getBitmap(url, -1);
				handler.sendEmptyMessage(100);
			}
		}).start();
	}

	/** 100: the fetched photo is shown. */
	final void onMessageTick() {
		swipeLocked = false;
		loadingView.setVisibility(View.GONE);
		if (loadedBitmap != null) {
			photoView.setImageBitmap(loadedBitmap);
		}
	}

	/** The cover button is off for the photo that already is the cover. */
	final void updateButtons() {
		// While coverIndex is -1, the button is on for every photo.
		setCoverButton.setEnabled(currentIndex != coverIndex);
		weiboCoverButton.setEnabled(true);
	}

	/** 20095: the chosen photo is now the cover. */
	final void onCoverSet(Integer count) {
		loadingView.setVisibility(View.GONE);
		ToastUtil.showToastRes(this, R.string.work_photo_cover_set);
		updateButtons();
	}

	/** 20098: the selected photo was deleted from the work. */
	final void onSetCoverError(Integer count) {
		loadingView.setVisibility(View.GONE);
		// The index is taken before removal to shift coverIndex. Cover 3 and removed 1 makes cover
		// 2; removing the cover itself makes it -1.
		int removed = photos.indexOf(selectedPhoto);
		photos.remove(selectedPhoto);
		// Deleting the last photo closes the screen.
		if (photos.isEmpty()) {
			finish();
			return;
		}
		if (coverIndex == removed) {
			coverIndex = -1;
		} else if (coverIndex > removed) {
			coverIndex--;
		}
		// When the shown photo was the last one, the view wraps to the first.
		if (currentIndex >= photos.size()) {
			currentIndex = 0;
		}
		indexText.setText(currentIndex + 1 + "/" + photos.size());
		showCurrentPhoto();
		updateButtons();
	}
}
