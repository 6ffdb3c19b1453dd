package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;

import com.almefen.adapter.PhotoAdapter;
import com.almefen.network.task.UserListTask;
import com.bramerel.PickImageManager;

import voice.activity.BaseActivity;
import voice.entity.LocalUsers;
import voice.entity.PhotoEntity;

/**
 * The signed-in user's photos (UserListTask, 20100) in a grid; thumbnails are downloaded to the
 * photo folder (1000, then 1001 redraws). A photo opens PhotoGallery; the cover button picks and
 * uploads a new photo (PickImageManager, 20028 reloads).
 */
public class MyPhotoActivity extends BaseActivity {
	ArrayList<PhotoEntity> photoList = new ArrayList<PhotoEntity>();
	/** The photos' urls, for the thumbnail download. */
	ArrayList<String> photoUrls = new ArrayList<String>();
	PhotoAdapter adapter;
	View emptyView;
	View photoGrid;
	PickImageManager pickImageManager;
	/**
	 * Created with the activity on the main thread, so its messages are handled there.
	 */
	Handler handler = new MyPhotoHandler(this);
	/** Set when PhotoGallery was opened; the gallery may delete photos, so they reload on return. */
	private boolean galleryOpened = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_photo);
		emptyView = findViewById(R.id.my_photo_empty);
		photoGrid = findViewById(R.id.my_photo_grid);
		((GridView) photoGrid).setOnItemClickListener(new MyPhotoItemClickListener(this));
		findViewById(R.id.my_photo_back).setOnClickListener(new MyPhotoBackClickListener(this));
		findViewById(R.id.my_photo_set_cover).setOnClickListener(new MyPhotoSetCoverClickListener(this));
		refreshPhotos();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared before reloading, so one return from the gallery reloads only once.
		if (galleryOpened) {
			galleryOpened = false;
			refreshPhotos();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Null until a pick has been started. After that, every result is passed on.
		if (pickImageManager != null) {
			pickImageManager.onPickResult(requestCode, resultCode, data);
		}
	}

	final void refreshPhotos() {
		String uid = LocalUsers.getCurrentUserIdString();
		// The signed-in user's id is passed for both arguments.
		new UserListTask(handler, uid, uid).execute();
	}

	static void onGalleryOpened(MyPhotoActivity activity) {
		activity.galleryOpened = true;
	}

	/** The cover can be set only from a photo, so its button shows only when there are photos. */
	static void updateCoverView(MyPhotoActivity activity) {
		activity.findViewById(R.id.my_photo_set_cover).setVisibility(
				activity.photoList.isEmpty() ? View.GONE : View.VISIBLE);
	}

	/** Shows the photos and starts downloading their thumbnails. */
	static void updatePhotoGrid(MyPhotoActivity activity) {
		// A new adapter is built each time the photo list is replaced.
		activity.adapter = new PhotoAdapter(activity, activity.photoList);
		((GridView) activity.photoGrid).setAdapter(activity.adapter);
		// Rebuilt in grid order, so the n-th url belongs to the n-th photo.
		activity.photoUrls.clear();
		for (PhotoEntity photo : activity.photoList) {
			activity.photoUrls.add(photo.url);
		}
		// Sent only after photoUrls is filled, because the thumbnail download started by 1000
		// reads that list.
		activity.handler.sendEmptyMessage(1000);
	}
}
