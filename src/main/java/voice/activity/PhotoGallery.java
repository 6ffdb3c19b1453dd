package voice.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageManager;
import com.almefen.network.task.PhotoCountTask;
import com.almefen.network.task.PhotoStatTask;
import com.almefen.task.photo.PhotoFavoriteTask;
import com.mobile.ktv.chang.R;
import voice.entity.PhotoEntity;
import voice.util.ToastUtil;

/**
 * Full-screen viewer of a photo list (extras "photos", "index", "isMySelf"): swipe or prev/next
 * to move, and like, share or favourite another user's photo.
 */
public class PhotoGallery extends BaseActivity {
	List<PhotoEntity> photos;
	int index = 0;
	/** Set while the current photo is being fetched; moving is blocked meanwhile. */
	boolean loading = false;
	TextView pageText;
	private ImageView photoView;
	private TextView likeCountText;
	private TextView shareCountText;
	private ImageManager imageLoader;
	private Bitmap loadedBitmap;
	PhotoEntity currentPhoto;
	PhotoEntity favoritePhoto;
	PhotoStatTask likeTask;
	PhotoCountTask shareTask;
	PhotoFavoriteTask favoriteTask;
	Handler handler = new PhotoGalleryHandler(this);

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_gallery);
		// The extra must hold an ArrayList of PhotoEntity. A missing extra leaves an empty list,
		// not null.
		photos = (ArrayList<PhotoEntity>) getIntent().getSerializableExtra("photos");
		if (photos == null) {
			photos = new ArrayList<PhotoEntity>();
		}
		// The index is used without a range check, so callers must pass one inside the list or
		// photos.get throws.
		index = getIntent().getIntExtra("index", 0);
		imageLoader = ImageManager.getInstance(this);
		photoView = (ImageView) findViewById(R.id.gallery_photo);
		pageText = (TextView) findViewById(R.id.gallery_page_text);
		likeCountText = (TextView) findViewById(R.id.gallery_like_count);
		shareCountText = (TextView) findViewById(R.id.gallery_share_count);
		photoView.setOnTouchListener(new GallerySwipeTouchListener(this));
		findViewById(R.id.gallery_back).setOnClickListener(new GalleryBackClickListener(this));
		findViewById(R.id.gallery_prev).setOnClickListener(new GalleryPrevClickListener(this));
		findViewById(R.id.gallery_next).setOnClickListener(new GalleryNextClickListener(this));
		findViewById(R.id.gallery_like).setOnClickListener(new GalleryLikeClickListener(this));
		findViewById(R.id.gallery_share).setOnClickListener(new GalleryShareClickListener(this));
		findViewById(R.id.gallery_favorite).setOnClickListener(new GalleryFavoriteClickListener(this));
		if (getIntent().getBooleanExtra("isMySelf", false)) {
			// Own photos are not liked, shared or favourited.
			findViewById(R.id.gallery_actions).setVisibility(View.GONE);
		}
		// With no photos nothing is shown or fetched, so photos.get is never reached with an empty
		// list.
		if (photos.isEmpty()) {
			return;
		}
		// The page text counts from 1: index 0 of 5 photos shows "1/5".
		pageText.setText((index + 1) + "/" + photos.size());
		showCurrentPhoto();
		loadPhotoInfo();
	}

	/** Shows the current photo from the cache, or the placeholder until it is fetched. */
	final void showCurrentPhoto() {
		imageLoader.loadImageFromUrl(photoView, photos.get(index).url);
		// The counts stay empty until a like or share answer for this photo fills them.
		likeCountText.setText("");
		shareCountText.setText("");
	}

	/** Fetches the current photo; message 100 shows it. */
	final void loadPhotoInfo() {
		loading = true;
		// The url is read here on the main thread, so the fetch keeps the photo chosen at this
		// moment.
		final String url = photos.get(index).url;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This runs off the main thread. The bitmap is passed through loadedBitmap and
				// only the handler shows it, on message 100.
				loadedBitmap = imageLoader.getBitmap(url, -1);
				handler.sendEmptyMessage(100);
			}
		}).start();
	}

	/** 100: the current photo has been fetched. */
	static void updateGallery(PhotoGallery gallery) {
		// This is cleared even when the fetch gave no bitmap, so moving is not blocked for good.
		// The photo set by showCurrentPhoto then stays.
		gallery.loading = false;
		if (gallery.loadedBitmap != null) {
			gallery.photoView.setImageBitmap(gallery.loadedBitmap);
		}
	}

	/** 20043: the photo was added to the favourites. */
	static void handlePhotoResult(PhotoGallery gallery, Integer result) {
		ToastUtil.showToastRes(gallery, R.string.gallery_favorite_done);
	}

	/** 20094: the like was counted; result is the photo's like count. */
	static void removeJoin(PhotoGallery gallery, Integer count) {
		gallery.likeCountText.setText(String.valueOf(count));
	}

	/** 20093: the share was counted; result is the photo's share count. */
	static void handleJoinResult(PhotoGallery gallery, Integer count) {
		gallery.shareCountText.setText(String.valueOf(count));
	}
}
