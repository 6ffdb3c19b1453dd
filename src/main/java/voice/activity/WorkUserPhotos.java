/*
 * Lists the current user's photos in a grid so that one can become a work's cover. onCreate shows
 * a loading dialog and starts UserListTask with the handler. onPhotosLoaded keeps the entities in
 * photos and their urls in photoUrls, which the adapter draws, then downloads the thumbnails. A
 * tap records chosenIndex and sends PhotoCoverTask; onPhotoRemoved then returns the reordered list
 * and closes.
 */
package voice.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;

import app.image.EmojiParser;
import app.image.ImageUrlDownloadTask;
import com.almefen.network.task.PhotoCoverTask;
import com.almefen.network.task.UserListTask;
import com.mobile.ktv.chang.R;
import voice.adapter.UserPhotoAdapter;
import voice.entity.LocalUsers;
import voice.entity.PhotoEntity;
import voice.util.DialogFactory;

/**
 * The user's uploaded photos (extras "workId", "isSetCover"), for picking the work cover: tapping
 * one makes it the cover and returns the photos, the chosen one first, with result 101 and extra
 * "data".
 */
public class WorkUserPhotos extends BaseActivity {
	String tag = "WorkUserPhotos";
	UserPhotoAdapter adapter;
	View loadingView;
	private long workId;
	/**
	 * Starts empty, so openLargePhoto called before the list arrives returns instead of failing.
	 */
	private ArrayList<PhotoEntity> photos = new ArrayList<PhotoEntity>();
	private ArrayList<String> photoUrls = new ArrayList<String>();
	/**
	 * Stays -1 until a photo is tapped, in which case onPhotoRemoved keeps the list's order.
	 */
	private int chosenIndex = -1;
	private Dialog loadingDialog;
	Handler handler = new WorkUserPhotosHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_work_userphotos);
		workId = getIntent().getLongExtra("workId", 0L);
		loadingView = findViewById(R.id.user_photos_loading);
		GridView grid = (GridView) findViewById(R.id.user_photos_grid);
		adapter = new UserPhotoAdapter(this, photoUrls);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new WorkUserPhotosItemClickListener(this));
		findViewById(R.id.user_photos_close).setOnClickListener(new WorkUserPhotosCloseListener(this));
		findViewById(R.id.user_photos_large).setOnClickListener(new WorkUserPhotosLargeButtonListener(this));
		loadingDialog = DialogFactory.showLoadingDialog(this, getString(R.string.work_photos_loading));
		String uid = LocalUsers.getCurrentUserIdString();
		new UserListTask(handler, uid, uid).execute();
	}

	final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/** 20100: shows the photos and downloads their thumbnails (5010 redraws). */
	final void onPhotosLoaded(ArrayList<PhotoEntity> list) {
		photos = list;
		photoUrls.clear();
		for (PhotoEntity photo : list) {
			photoUrls.add(photo.url);
		}
		adapter.setPhotos(photoUrls);
		adapter.notifyDataSetChanged();
		// The task gets its own copy of the urls, so a later reload that clears photoUrls does not
		// change the list being downloaded.
		new ImageUrlDownloadTask(handler, new ArrayList<String>(photoUrls), EmojiParser.getStoragePath(this, "/photo/"), 5010, false).execute();
	}

	/** Makes the tapped photo the work's cover (20097). */
	final void openPhoto(int position) {
		chosenIndex = position;
		loadingView.setVisibility(View.VISIBLE);
		// The id is taken at the tapped grid position, so photos and photoUrls must stay in the
		// same order.
		new PhotoCoverTask(handler, LocalUsers.getCurrentUserIdString(),
				String.valueOf(photos.get(position).photoId), workId, 1).execute();
	}

	/** 20097: the cover is set; the photos go back with the cover first. */
	final void onPhotoRemoved(int count) {
		ArrayList<PhotoEntity> result = new ArrayList<PhotoEntity>(photos);
		if (chosenIndex >= 0 && chosenIndex < result.size()) {
			// For photos A, B, C and chosenIndex 2, C is removed and put at index 0, giving C, A,
			// B; the photos field itself stays unchanged.
			result.add(0, result.remove(chosenIndex));
		}
		Intent data = new Intent();
		data.putExtra("data", result);
		setResult(101, data);
		finish();
	}

	/** Opens the photos full screen. */
	final void openLargePhoto() {
		if (photos.isEmpty()) {
			return;
		}
		Intent intent = new Intent(this, WorkUserLargePhoto.class);
		// No "index" extra is passed, so the full-screen view starts at the first photo.
		intent.putExtra("photos", photos);
		startActivity(intent);
	}
}
