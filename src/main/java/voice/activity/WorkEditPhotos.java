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
import com.almefen.network.task.PhotoSelectByWorkTask;
import com.almefen.network.task.PhotoUploadType;
import com.bramerel.PickImageManager;
import com.mobile.ktv.chang.R;
import voice.adapter.PhotoGridAdapter;
import voice.entity.LocalUsers;
import voice.entity.PhotoEntity;
import voice.util.DialogFactory;
import voice.util.ToastUtil;

/**
 * The photos of a work (extra "id"): a grid with an add cell that uploads a new photo (taken or
 * picked, then cropped), and a preview that opens them full screen to set the cover.
 */
public class WorkEditPhotos extends BaseActivity {
	String tag = "WorkEditPhotos";
	PhotoGridAdapter adapter;
	View loadingView;
	/** Set while an upload is pending, so a failed reply shows the upload-failed toast. */
	boolean hasError = false;
	private long workId;
	private ArrayList<PhotoEntity> photos = new ArrayList<PhotoEntity>();
	private ArrayList<String> photoUrls = new ArrayList<String>();
	private PickImageManager pickImageManager;
	private Dialog loadingDialog;
	private Dialog progressDialog;
	Handler handler = new WorkEditPhotosHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_work_editphotos);
		workId = getIntent().getLongExtra("id", 0L);
		loadingView = findViewById(R.id.work_photos_loading);
		GridView grid = (GridView) findViewById(R.id.work_photos_grid);
		// The adapter keeps this list, so onPhotosLoaded refills it in place rather than replacing
		// it.
		adapter = new PhotoGridAdapter(this, photoUrls);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new WorkEditPhotosItemClickListener(this));
		findViewById(R.id.work_photos_add).setOnClickListener(new WorkEditPhotosButtonListener(this));
		findViewById(R.id.work_photos_large).setOnClickListener(new WorkEditPhotosLargeButtonListener(this));
		pickImageManager = new PickImageManager(this, handler, PhotoUploadType.NewUploadPhotoTypeSetWorkCover);
		pickImageManager.setWorkId(workId);
		// Shown until the photo list arrives; dismissLoading closes it.
		loadingDialog = DialogFactory.showLoadingDialog(this, getString(R.string.work_photos_loading));
		refreshView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 3 with OK is the crop result; hasError stays set until dismissProgress clears
		// it.
		if (requestCode == 3 && resultCode == RESULT_OK) {
			// The cropped photo is being uploaded.
			hasError = true;
			progressDialog = DialogFactory.showLoadingDialog(this, getString(R.string.work_photos_uploading));
		}
		// Every result, not only the crop, goes to the pick manager.
		pickImageManager.onPickResult(requestCode, resultCode, data);
	}

	/** Loads the work's photo list (20096). */
	final void refreshView() {
		loadingView.setVisibility(View.VISIBLE);
		new PhotoSelectByWorkTask(handler, LocalUsers.getCurrentUserIdString(), workId).execute();
	}

	/** Shows the photos and downloads their thumbnails (5010 redraws). */
	final void onPhotosLoaded(ArrayList<PhotoEntity> list) {
		// The list replaces photos, which the preview and the pick manager both use.
		photos = list;
		photoUrls.clear();
		for (PhotoEntity photo : list) {
			photoUrls.add(photo.url);
		}
		pickImageManager.setPhotoList(photos);
		// The download task gets its own copy, so later changes to photoUrls do not change the
		// list it downloads.
		ArrayList<String> downloads = new ArrayList<String>(photoUrls);
		adapter.setPhotos(photoUrls);
		adapter.notifyDataSetChanged();
		new ImageUrlDownloadTask(handler, downloads, EmojiParser.getStoragePath(this, "/photo/"), 5010, false).execute();
	}

	/** Take or pick a photo for the work. */
	final void openPhotoPicker() {
		pickImageManager.showDialog();
	}

	/** Opens the work's photos full screen at position, where the cover is set. */
	final void previewPhoto(int position) {
		// Without photos there is nothing to preview.
		if (photos.isEmpty()) {
			return;
		}
		Intent intent = new Intent(this, WorkShowPhoto.class);
		intent.putExtra("photos", photos);
		intent.putExtra("index", position);
		intent.putExtra("workId", workId);
		startActivity(intent);
	}

	final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	final void dismissProgress() {
		// Cleared first, so a later failed reply is not shown as an upload failure.
		hasError = false;
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	final void showToast(int resId) {
		ToastUtil.showToastRes(this, resId);
	}
}
