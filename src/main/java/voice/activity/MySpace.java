/*
 * Shows the signed-in user's own space screen. A header holds the cover image, avatar, nickname,
 * level, location and counts. Below it sits a four-page pager: works, a second works list,
 * favourites and an achievement page. Each list loads through an AsyncTask whose result reaches a
 * Handler built with this activity, and the static helpers near the end read and write the
 * activity's fields for those callers. Each list keeps its own next-page counter plus refreshing,
 * first-load and loading flags, and a request is skipped while its loading flag is set. Picking,
 * cropping and uploading cover and head photos runs through onActivityResult request codes 101 to
 * 108, with tempFilePath carrying the image path from one step to the next.
 */
package voice.activity;

import com.mobile.ktv.chang.R;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.BitmapCache;
import app.image.EmojiParser;
import app.image.ImageDownloadTask;

import com.sliding.MSlidingDrawer;
import com.almefen.adapter.WorkListAdapter;
import com.almefen.model.UserLevelInfo;
import voice.util.DialogFactory;
import com.almefen.network.task.GetWeiboUserInfoTask;
import com.almefen.network.task.PhotoUploadTask;
import com.almefen.network.task.PhotoUploadType;
import com.almefen.network.task.UserAchievementTask;
import com.almefen.h.tasks.UserInfoTask;
import com.almefen.network.task.UserListTask;
import com.almefen.network.task.WeiboUserInfoTask;
import com.almefen.network.task2.GetAttentionWorksTask;
import com.almefen.network.task2.SelectWorksByCollectTask;
import com.almefen.network.task2.SelectWorksByUserTask;
import com.almefen.push.NotificationReceiver;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import room.show.ListenRoom;

import voice.adapter.RecordListAdapter;
import voice.entity.AchievementInfo;
import voice.entity.LocalUsers;
import voice.entity.PhotoEntity;
import voice.entity.UserAccounts;
import voice.entity.WeiboUserInfo;
import voice.entity.WorkInfo;
import voice.entity.TrendList;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.util.BaoHelper;
import voice.util.NetworkState;
import voice.util.ToastUtil;
import voice.util.ToolUtil;
import voice.view.RefreshLayout;
import voice.view.RoundCornerImageView;

public class MySpace extends BaseActivity {
	private ImageView refreshButtonImage;
	View infoNoNetView;
	private MSlidingDrawer drawer;
	private int pageTabIndex = 0;
	private RelativeLayout titleLayout;
	private TextView titleText;
	private RelativeLayout backLayout;
	/**
	 * Each task field keeps the last task started of its kind, so a still-running one can be
	 * cancelled before a replacement is executed.
	 */
	private PhotoUploadTask photoUploadTask;
	private WeiboUserInfoTask coverLoader;
	private GetWeiboUserInfoTask statsLoader;
	private UserListTask spaceInfoLoader;
	private UserAchievementTask userInfoTask;

	List<UserLevelInfo> userWorks = new ArrayList<UserLevelInfo>();
	/**
	 * Every Handler here is built with this activity. userWorkHandler is shared by the cover and
	 * stats requests from refreshAll and by the space-info request that onCreate and onNewIntent
	 * start through loadUserStats.
	 */
	Handler userWorkHandler = new UserWorkHandler(this);
	Handler imageHandler = new AvatarHandler(this);
	RecordListAdapter userWorkAdapter;
	View userWorkFooter;
	GetAttentionWorksTask userWorkTask;
	RefreshLayout userWorkRefresh;
	private RelativeLayout userWorkLoadingBar;
	private View userWorkNoNetView;
	private TextView userWorkLoadingText;
	/**
	 * Guards the works list: loadWorks and loadMoreWorks start no request while it is true.
	 * loadMoreWorks sets it, and it is cleared by clearWorkLoading or by a load-more attempt made
	 * offline.
	 */
	boolean userWorkLoading;

	/**
	 * Read from the launching intent's extras; the value 2 makes the back key try to return to the
	 * current listen room.
	 */
	int fromWhere = 0;

	Dialog dialog;

	UserAccounts currentUser;
	ArrayList<PhotoEntity> coverImages;
	/**
	 * App temp folder resolved in onCreate; used as the base for a fallback file name when
	 * tempFilePath is still empty at a camera or gallery result.
	 */
	String tempDir;
	/**
	 * Set when a crop starts and read again when the crop result arrives, in the handle methods
	 * and in onPhotoUploaded. Nothing here clears it, so a later flow reuses the last path unless
	 * it sets its own.
	 */
	String tempFilePath;// 存放裁剪后的图片的路径

	private UserInfoTask userInfoLoader;
	File tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");

	private android.net.Uri tempPhotoUri = Uri.fromFile(tempPhotoFile);
	/** 上传照片类型 */
	PhotoUploadType uploadPhotoType = PhotoUploadType.NewUploadPhotoTypeSetHeadCover;
	/**
	 * Receives PhotoUploadTask results, and also the space-info reload that request 106 starts
	 * through loadUserStats.
	 */
	Handler photoHandler = new PhotoUploadHandler(this);

	RelativeLayout topLayout1;
	private ImageView backgroundImage;// 用户背景
	RoundCornerImageView headImage;// 用户头像
	private Button addPhotoButton;// 添加照片按钮
	private Button setCoverButton;// 封面设置按钮
	private ImageView avatarEditIcon;// 头像编辑图标
	private RelativeLayout locationLayout;// 地点信息栏
	private Button editButton;// 个人信息编辑按钮

	private TextView nicknameText;// 昵称
	private TextView levelLabel;// 等级
	private TextView incomeText;// 收入计数
	private TextView contributionText;// 贡献计数
	private TextView fansText;// 粉丝数
	private TextView followText;// 朋友数
	private BitmapCache imageCache;
	private TextView locationText;// 地点
	ViewPager viewPager;
	ImageView tabWorks;
	ImageView tabPhotos;
	ImageView tabFavs;
	ImageView tabInfo;
	ArrayList<View> pageViews;
	ListView workListView;
	ListView photoListView;
	ListView favListView;

	int workPageIndex = 0;
	Handler workHandler = new TrendHandler(this);
	/**
	 * Value passed as the page argument of the next works request. It starts at 1, and after a
	 * load it becomes one more than the rows held, e.g. 20 rows give 21.
	 */
	int workNextPage = 1;
	/**
	 * Set by loadMoreWorks; while it is true, a pull-down call to loadWorks starts no request.
	 */
	boolean workRefreshing = false;
	boolean workFirstLoad = false;

	RecordListAdapter photoAdapter;
	SelectWorksByUserTask photoListTask;
	Handler photoListHandler = new WorksHandler(this);
	/**
	 * Same counter rule as workNextPage, for the second list.
	 */
	int photoNextPage = 1;
	boolean photoRefreshing = false;
	/**
	 * While true, a pull-down call to loadPhotos starts no request; onNewIntent resets it.
	 */
	boolean photoFirstLoad = false;
	/**
	 * Guards the second list the way userWorkLoading guards the works list; loadPhotos and
	 * loadMorePhotos set it before their task starts.
	 */
	boolean photoLoading;
	View photoFooter;
	RefreshLayout photoRefresh;
	View photoNoNetView;
	private RelativeLayout photoLoadingBar;
	private TextView photoLoadingText;

	RecordListAdapter favAdapter;
	SelectWorksByCollectTask favTask;
	Handler favHandler = new FavHandler(this);
	Handler spaceHandler = new AchievementHandler(this);
	/**
	 * Same counter rule as workNextPage, for favourites.
	 */
	int favNextPage = 1;
	boolean favRefreshing = false;
	/**
	 * Set through setFavFirstLoad; while true, a pull-down call to loadFavs starts no request.
	 */
	boolean favFirstLoad = false;
	boolean favLoading;
	View favFooter;
	RefreshLayout favRefresh;
	RelativeLayout favLoadingBar;
	TextView favLoadingText;
	View favNoNetView;
	ListView infoListView;
	RelativeLayout contributionLayout;
	RelativeLayout incomeLayout;
	private TextView levelText;
	private TextView expText;
	private ProgressBar expProgressBar;
	TextView fansCountText;
	TextView followCountText;
	TextView songCountText;
	ProgressBar songProgressBar;
	View emptyInfoView;
	View emptyInfoView2;
	WorkListAdapter rankAdapter;
	AchievementInfo incomeStats;
	boolean favLoaded = false;
	/**
	 * Set through setInfoRefreshing and cleared at the start of refreshAll.
	 */
	boolean infoRefreshing = false;
	/**
	 * infoUpdateHandler receives the achievement task started in onCreate; notificationHandler is
	 * handed to the NotificationReceiver registered in onCreate.
	 */
	Handler infoUpdateHandler = new ProfileHandler(this);
	Handler notificationHandler = new LevelCheckHandler(this);

	/**
	 * A null work does nothing; otherwise the confirm dialog is kept in dialog, and its click
	 * listener is given the work.
	 */
	public final void showDeleteDialog(WorkInfo work) {
		if (work == null) {

		} else {
			dialog = DialogFactory.showConfirmDialog(context, getString(R.string.dialog_deletework_title), new DeleteWorkClickListener(this, work));
		}
	}

	/**
	 * privacy 0 picks the close-work title and any other value the open-work title; the listener
	 * receives the work either way.
	 */
	public final void showPrivacyDialog(WorkInfo work) {
		if (work == null) {

		} else {
			String str = "";
			if (work.privacy == 0) {
				str = getString(R.string.dialog_closework_title);
			} else {
				str = getString(R.string.dialog_openwork_title);
			}
			dialog = DialogFactory.showConfirmDialog(context, str, new WorkOptionClickListener(this, work));
		}
	}

	/**
	 * Created and registered in onCreate, unregistered in onDestroy.
	 */
	private NotificationReceiver notificationReceiver = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.logVerbose(logTag, "onActivityResult()：：requestCode==" + requestCode + ";resultCode->"
				+ resultCode);
		// Request codes form chains. 101 and 104 set tempFilePath and start a crop that returns as
		// 108 and 107, which then upload the cropped file. 102, 103, 105 and 106 go through
		// handleImageResult or handleCameraResult. Result code 101 on requests 103 and 106 carries
		// a new cover list under the "data" extra.
		switch (requestCode) {
		case 101:
			if (resultCode == RESULT_OK) {
				if (ToolUtil.isExternalStorageReady()) {
					// The path must be set before cropImage, because the crop writes its output
					// there and case 108 reads it back.
					tempFilePath = Environment.getExternalStorageDirectory() + "/headphoto.jpg";
					/** 调用系统裁剪图片方法 */
					cropImage(Uri.fromFile(new File(tempFilePath)), 1);
				} else {
					ToastUtil.showToastText(this, "SD卡不可用");
				}
			}
			break;
		case 102:
			if (resultCode == RESULT_OK) {
				// Ends in an upload as a head photo under the name hardcache.jpg.
				handleImageResult(data, 102);
			}
			break;
		case 103:
			if (resultCode == RESULT_OK) {
				// Only reloads the head image from currentUser; nothing is uploaded.
				handleImageResult(data, 103);
			} else if (resultCode == 101) {
				LogUtils.logError("MySpace", "3333333333333333333");
				/** 解析ArrayList<PhotoEntity>返回结果 刷新背景图 */
				ArrayList<PhotoEntity> photos = (ArrayList<PhotoEntity>) data.getExtras().get("data");
				showCoverImages(photos);
			}
			break;
		case 104:
			if (resultCode == RESULT_OK) {
				if (ToolUtil.isExternalStorageReady()) {
					// Case 107 reads this path back once the crop returns.
					tempFilePath = Environment.getExternalStorageDirectory() + "/addphoto.jpg";
					/** 裁剪图片 */
					cropImage(Uri.fromFile(new File(tempFilePath)), 0);

				} else {
					ToastUtil.showToastText(this, "SD卡不可用");
				}
			}
			break;

		case 105:
			if (resultCode == RESULT_OK) {
				// Ends in an upload as a cover under the name photocache.jpg.
				handleCameraResult(data, 105);
			}
			break;
		case 106:
			if (resultCode == RESULT_OK) {
				// Applies the list under the "cover" extra, if any, then reloads space info
				// through photoHandler.
				handleCameraResult(data, 106);
			} else if (resultCode == 101) {
				/** 解析ArrayList<PhotoEntity>返回结果 刷新背景图 */
				ArrayList<PhotoEntity> photos = (ArrayList<PhotoEntity>) data.getExtras().get("data");
				showCoverImages(photos);
			} else {
				// Any other result code still reloads the space info through photoHandler.
				loadUserStats(photoHandler);
			}
			break;

		case 107:// 裁剪完成后上传
			if (resultCode == RESULT_OK) {
				// The image is read from tempFilePath, not from data; data is only checked for
				// null. The decoded bitmap is written back to the same path before the upload
				// starts.
				if (data != null) {
					Uri uri = Uri.fromFile(new File(tempFilePath));
					Bitmap b = decodeUri(uri);
					if (b != null) {
						EmojiParser.saveBitmap(b, tempFilePath);
						// A running upload is cancelled, so a second upload does not run beside
						// it.
						if ((photoUploadTask != null) && (photoUploadTask.getStatus() == AsyncTask.Status.RUNNING)) {
							photoUploadTask.cancel(true);
						}
						// Uploaded as a cover under the name addphoto.jpg.
						photoUploadTask = new PhotoUploadTask(photoHandler, String.valueOf(currentUser.userId), "addphoto.jpg", tempFilePath,
								PhotoUploadType.NewUploadPhotoTypeSetCover, 0L);
						photoUploadTask.execute();
					} else {
						ToastUtil.showToastText(this, getString(R.string.operator_failure));
					}
				} else {
					ToastUtil.showToastText(this, getString(R.string.operator_failure));
				}
			}
			break;

		case 108:// 裁剪完成后上传

			if (resultCode == RESULT_OK) {
				if (data != null) {
					// Same flow as the cover crop, except the upload name is headphoto.jpg and the
					// type is the head photo.
					// tempFilePath must still hold the path set when the crop was started.
					Uri uri = Uri.fromFile(new File(tempFilePath));
					Bitmap b = decodeUri(uri);
					if (b != null) {
						EmojiParser.saveBitmap(b, tempFilePath);
						if ((photoUploadTask != null) && (photoUploadTask.getStatus() == AsyncTask.Status.RUNNING)) {
							photoUploadTask.cancel(true);
						}
						photoUploadTask = new PhotoUploadTask(photoHandler, String.valueOf(currentUser.userId), "headphoto.jpg", tempFilePath,
								PhotoUploadType.NewUploadPhotoTypeSetHeadCover, 0L);
						photoUploadTask.execute();
					} else {
						ToastUtil.showToastText(this, getString(R.string.operator_failure));
					}
				} else {
					ToastUtil.showToastText(this, getString(R.string.operator_failure));
				}
			}
			break;
		}
	}

	/**
	 * Returns null when the content resolver cannot open the URI, such as when the crop wrote no
	 * file. BitmapFactory also returns null for a stream it cannot decode.
	 */
	private Bitmap decodeUri(Uri uri) {
		Bitmap temp = null;
		try {
			temp = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			temp = null;
		}
		return temp;
	}

	/**
	 * Handles image results that end in a head-photo upload. Without an earlier path, the image
	 * goes to hardcache.jpg under tempDir. Only a zero result from GlobalState.saveImageFromIntent
	 * makes it fall back to the bitmap in the "data" extra, and missing extras then end with a
	 * failure toast and no upload.
	 */
	private void handleImageResult(Intent data, int requestCode) {
		Bitmap photo = null;
		if (TextUtils.isEmpty(tempFilePath)) {
			tempFilePath = tempDir + "hardcache.jpg";
		}
		switch (requestCode) {
		case 102:
		case 101:
			int result = GlobalState.saveImageFromIntent(data, this, tempFilePath);

			if (result == 0) {
				if ((data == null) || (data.getExtras() == null)) {
					ToastUtil.showToastText(this, getString(R.string.operator_failure));
					break;
				}
				Bundle extras = data.getExtras();
				photo = (Bitmap) extras.get("data");
				if (photo != null) {
					EmojiParser.saveBitmap(photo, tempFilePath);
					photo = null;
				}
			}
			// Reached both when saveImageFromIntent returned non-zero and after the extra's bitmap
			// was saved, so the upload starts in either case.
			if ((photoUploadTask != null) && (photoUploadTask.getStatus() == AsyncTask.Status.RUNNING)) {
				photoUploadTask.cancel(true);
			}
			photoUploadTask = new PhotoUploadTask(photoHandler, String.valueOf(currentUser.userId), "hardcache.jpg", tempFilePath,
					PhotoUploadType.NewUploadPhotoTypeSetHeadCover, 0L);
			photoUploadTask.execute();
			break;
		case 103:
			loadHeadPhoto(currentUser, headImage);
			break;
		}

	}

	/**
	 * Same pattern as handleImageResult, for the cover. The fallback file is photocache.jpg under
	 * tempDir, and cases 104 and 105 upload as a cover. Case 106 instead applies a cover list from
	 * the "cover" extra and reloads space info through photoHandler.
	 */
	private void handleCameraResult(Intent data, int requestCode) {
		if (TextUtils.isEmpty(tempFilePath)) {
			tempFilePath = new StringBuilder().append(tempDir).append("photocache.jpg").toString();
		}

		Bitmap photo = null;
		switch (requestCode) {
		case 104:
		case 105: {
			int result = GlobalState.saveImageFromIntent(data, this, tempFilePath);

			if (result == 0) {
				if ((data == null) || (data.getExtras() == null)) {
					ToastUtil.showToastText(this, getString(R.string.operator_failure));
					break;
				}
				Bundle extras = data.getExtras();
				photo = (Bitmap) extras.get("data");
				if (photo != null) {
					EmojiParser.saveBitmap(photo, tempFilePath);
					photo = null;
				}
			}

			if (photoUploadTask != null && photoUploadTask.getStatus() == AsyncTask.Status.RUNNING) {
				photoUploadTask.cancel(true);
			}
			LogUtils.logVerbose(logTag, "PHOTO_TEMP_NAME==photocache.jpg");
			LogUtils.logVerbose(logTag, "filePath==" + tempFilePath);
			LogUtils.logVerbose(logTag, "photoType==" + (uploadPhotoType == null ? "null" : uploadPhotoType.toString()));
			photoUploadTask = new PhotoUploadTask(photoHandler, String.valueOf(currentUser.userId), "photocache.jpg", tempFilePath,
					PhotoUploadType.NewUploadPhotoTypeSetCover, 0L);
			photoUploadTask.execute();

			break;
		}
		case 106:

			if (data != null && data.getExtras() != null) {
				showCoverImages((ArrayList<PhotoEntity>) data.getExtras().get("cover"));
			}
			loadUserStats(photoHandler);

			break;
		}

	}

	/**
	 * A null bitmap leaves the current cover untouched; otherwise the new one is drawn with the
	 * photoref animation.
	 */
	private void showBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			Animation ainm = AnimationUtils.loadAnimation(context, R.anim.photoref);
			backgroundImage.setImageBitmap(bitmap);
			backgroundImage.setAnimation(ainm);
		}
	}

	/**
	 * Asks the system crop activity for a square 1:1 crop, scaled to a 640 by 640 JPEG and written
	 * to tempFilePath instead of being returned in the intent, so tempFilePath must be set first.
	 * A ckid of 0 comes back as request 107 (cover upload) and any other value as 108 (head
	 * upload).
	 */
	private void cropImage(Uri uri, int ckid) {
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 裁剪框的比例，1：1
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 裁剪后输出图片的尺寸大小
		intent.putExtra("outputX", 640);
		intent.putExtra("outputY", 640);
		intent.putExtra("scale", true);
		// 输出路径与图片格式
		intent.putExtra("output", Uri.fromFile(new File(tempFilePath)));
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		if (ckid == 0) {
			startActivityForResult(intent, 107);
		} else {
			startActivityForResult(intent, 108);
		}
	}

	/**
	 * 已登录且有网络时请求用户空间信息
	 *
	 * @param callback 结果回调
	 */
	private void loadUserStats(Handler callback) {
		if (LocalUsers.isLoggedIn()) {
			// 关闭此前的任务
			if ((spaceInfoLoader != null) && (spaceInfoLoader.getStatus() == AsyncTask.Status.RUNNING)) {
				spaceInfoLoader.cancel(true);
			}
			if (!isOffline()) {
				spaceInfoLoader = new UserListTask(callback, String.valueOf(currentUser.userId), String.valueOf(currentUser.userId));
				spaceInfoLoader.execute();

			}
		}
	}

	/**
	 * 显示封面图
	 *
	 * @param images
	 */
	private void showCoverImages(ArrayList<PhotoEntity> images) {
		// coverImages is replaced even by null or an empty list. Only the first entry is shown,
		// and an entry with an empty URL leaves the current cover as it is.
		coverImages = images;
		if ((images == null) || (images.isEmpty())) {
			showBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.user_space));
		} else {
			PhotoEntity photo = images.get(0);
			String url = photo.url;
			if (!TextUtils.isEmpty(url)) {
				LogUtils.logVerbose(logTag, "CoverImage::" + url);
				if (imageCache == null) {
					imageCache = BitmapCache.getInstance();
				}

				// Covers and head photos use the same folder path from EmojiParser.getPath, for
				// both the cache lookup and the download.
				String p = EmojiParser.getPath("/happychang/photo/", getFilesDir().getAbsolutePath() + "/photo/");
				Bitmap bitmap = imageCache.get(url, p);
				if (bitmap != null) {
					showBitmap(bitmap);
				} else {
					if (!isOffline()) {
						// On a cache miss while online, the cover is fetched by an
						// ImageDownloadTask whose last argument is 1, and its result comes back
						// through imageHandler. An offline miss keeps the current image.
						ImageDownloadTask task = new ImageDownloadTask(imageHandler, url, p, 1);
						task.execute();
					}
				}
			}
		}
	}

	/**
	 * Progress is the share of experience earned inside the current level. Example: self_exp 150,
	 * curlevel_exp 100 and nextlevel_exp 300 give current 50 and max 200, so the text reads 50/200
	 * and the progress is (int)(50 / 200.0 * 100) = 25. A null user leaves the views unchanged.
	 */
	private void showLevel(UserAccounts user) {
		if (user != null) {
			levelText.setText(String.valueOf(user.level));
			int current = user.self_exp - user.curlevel_exp;
			int max = user.nextlevel_exp - user.curlevel_exp;
			expText.setText(new StringBuilder().append(current).append("/").append(max).toString());
			expProgressBar.setMax(100);
			expProgressBar.setProgress((int) (current / (double) max * 100.0));
		}
	}

	/**
	 * An empty URL from getHeadPhoto100 shows the default image. A download passes 2 as its last
	 * argument, where covers pass 1, and uses the same folder as covers.
	 */
	private void loadHeadPhoto(UserAccounts user, ImageView view) {
		String p = user.getHeadPhoto100();
		if (!TextUtils.isEmpty(p)) {
			if (imageCache == null) {
				imageCache = BitmapCache.getInstance();
			}
			String path = EmojiParser.getPath("/happychang/photo/", getFilesDir().getAbsolutePath() + "/photo/");
			Bitmap bitmap = imageCache.get(p, path);
			// A cache hit is drawn at once; only a miss starts a download, whose result arrives
			// through imageHandler.
			if (bitmap == null) {
				if (!isOffline()) {
					ImageDownloadTask task = new ImageDownloadTask(imageHandler, p, path, 2);
					task.execute();
				}
			} else {
				view.setImageBitmap(bitmap);
			}
		} else {
			BaoHelper.showDefaultImage(view);
		}
	}

	/**
	 * A null user shows zero for both counts; onNewIntent relies on this to clear the header.
	 */
	private void showFollowCounts(WeiboUserInfo user) {
		if (user == null) {
			followText.setText(getString(R.string.user_following_count, 0));
			fansText.setText(getString(R.string.user_fans_count, 0));
		} else {
			followText.setText(getString(R.string.user_following_count, user.followCount));
			fansText.setText(getString(R.string.user_fans_count, user.fansCount));
		}
	}

	/**
	 * Null stats show 0 for both values; onNewIntent relies on this to clear the header.
	 */
	private void showIncomeCounts(AchievementInfo stats) {
		if (stats != null) {
			contributionText.setText(String.valueOf(stats.contribution));
			incomeText.setText(String.valueOf(stats.income));
		} else {
			contributionText.setText("0");
			incomeText.setText("0");
		}
	}

	/**
	 * The loading bar doubles as the placeholder when the works list comes back empty. Its text is
	 * set only when it turns visible, and each branch changes visibility only if it differs from
	 * the current state.
	 */
	private void setLoadingVisible(boolean visible) {
		if (visible) {
			if (userWorkLoadingBar.getVisibility() != View.VISIBLE) {
				userWorkLoadingBar.setVisibility(View.VISIBLE);
				userWorkLoadingText.setText(getString(R.string.loading_in_trend));
			}
		} else {
			if (userWorkLoadingBar.getVisibility() != View.GONE) {
				userWorkLoadingBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Same as setLoadingVisible, for the second list's page.
	 */
	private void setPhotoLoadingVisible(boolean visible) {
		if (visible) {
			if (photoLoadingBar.getVisibility() != View.VISIBLE) {
				photoLoadingBar.setVisibility(View.VISIBLE);
				photoLoadingText.setText(getString(2131165290));
			}
		} else {
			if (photoLoadingBar.getVisibility() != View.GONE) {
				photoLoadingBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Same as setLoadingVisible, for the favourites page.
	 */
	final void setFavLoadingVisible(boolean visible) {
		if (visible) {
			if (favLoadingBar.getVisibility() != View.VISIBLE) {
				favLoadingBar.setVisibility(View.VISIBLE);
				favLoadingText.setText(getString(2131165292));
			}
		} else {
			if (favLoadingBar.getVisibility() != View.GONE) {
				favLoadingBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * True when NetworkState reports no usable network; the request paths below check it before
	 * starting a task.
	 */
	final boolean isOffline() {
		return !NetworkState.isNetworkAvailable(this);
	}

	static boolean isLoggedIn() {
		return LocalUsers.isLoggedIn();
	}

	/**
	 * Starts a refresh or the next page of the works list. Offline, it swaps the list for the
	 * no-network view; online but logged out, it returns without touching the views. A refresh
	 * hides the footer, and any other call shows it. The request is skipped while userWorkLoading
	 * is set, or when both pullDown and workRefreshing are true. Unlike loadPhotos and loadFavs,
	 * it does not set the loading flag itself.
	 */
	private void loadWorks(boolean pullDown, boolean refresh) {
		if (!isOffline()) {
			if(!isLoggedIn()){
				return;
			}
			userWorkNoNetView.setVisibility(View.GONE);
			userWorkRefresh.setVisibility(View.VISIBLE);
			if (!refresh) {
				userWorkFooter.setVisibility(View.VISIBLE);
			} else {
				userWorkFooter.setVisibility(View.GONE);
			}
			userWorkLoadingText.setVisibility(View.VISIBLE);
			if (!(workRefreshing && pullDown) && (!userWorkLoading)) {
				if ((userWorkTask != null) && (userWorkTask.getStatus() == AsyncTask.Status.RUNNING)) {
					userWorkTask.cancel(true);
				}
				// Sends workNextPage and the refresh flag; the result goes to workHandler.
				userWorkTask = new GetAttentionWorksTask(workHandler, String.valueOf(currentUser.userId), String.valueOf(currentUser.userId), workNextPage, refresh);
				userWorkTask.execute();
			}
		} else {
			LogUtils.logError(logTag, "无网络了-----------");
			userWorkRefresh.setVisibility(View.GONE);
			userWorkNoNetView.setVisibility(View.VISIBLE);
			userWorkFooter.setVisibility(View.GONE);
			userWorkLoadingText.setVisibility(View.GONE);
		}
	}

	/**
	 * The edit button is always hidden here. loadHeadPhoto reads currentUser without a null check,
	 * so it is called only when currentUser is set.
	 */
	private void refreshUserInfo() {
		editButton.setVisibility(View.GONE);
		if (currentUser != null) {
			if (TextUtils.isEmpty(currentUser.nickname)) {
				nicknameText.setText("");
			} else if (!TextUtils.isEmpty(currentUser.nickname)) {
				nicknameText.setText(BaoHelper.parseEmoji(currentUser.nickname,MySpace.this));
	
			}

			if (!TextUtils.isEmpty(currentUser.nickname)) {
				// The gender icon is shown only next to a non-empty nickname; otherwise all
				// compound drawables are cleared.
				int icon = BaoHelper.getIconRes(currentUser.gender);
				nicknameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
			} else {
				nicknameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			// The location is left blank when showLocationFlag is non-zero, when the name is
			// empty, or when it is the literal text "null".
			if ((currentUser.showLocationFlag != 0) || TextUtils.isEmpty(currentUser.locationName)
					|| currentUser.locationName.equals("null")) {
				locationText.setText("");
			} else {
				locationText.setText(currentUser.locationName);
			}
			String lv = "Lv." + currentUser.level;
			levelLabel.setText(lv);
			loadHeadPhoto(currentUser, headImage);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_space);

		// 注册接受推送
		notificationReceiver = new NotificationReceiver(notificationHandler);
		// The receiver is registered before any view is set up and is unregistered again in
		// onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.mobile.ktv.chang.notice.notificationReceiver");
		registerReceiver(notificationReceiver, filter);

		currentUser = LocalUsers.getInstance().currentUser;

		tempDir = EmojiParser.getPath("/happychang/temp/", getFilesDir().getAbsolutePath() + "/temp/");

		viewPager = (ViewPager) findViewById(R.id.space_pager);
		tabWorks = (ImageView) findViewById(R.id.works_tab);
		tabPhotos = (ImageView) findViewById(R.id.photos_tab);
		tabFavs = (ImageView) findViewById(R.id.fav_tab);
		tabInfo = (ImageView) findViewById(R.id.info_tab);
		// Tab indices 0 to 3 match the order of pageViews below: works, second list, favourites,
		// info.
		viewPager.setOnPageChangeListener(new MySpacePageListener(this));
		tabWorks.setOnClickListener(new TabClickListener(this, 0));
		tabPhotos.setOnClickListener(new TabClickListener(this, 1));
		tabFavs.setOnClickListener(new TabClickListener(this, 2));
		tabInfo.setOnClickListener(new TabClickListener(this, 3));

		LayoutInflater inflater = LayoutInflater.from(this);
		// Three pages inflate the same list layout, so each page's views are looked up from its
		// own inflated root, not from the activity.
		View worksVew = inflater.inflate(R.layout.list_rpc, null);
		View photosView = inflater.inflate(R.layout.list_rpc, null);
		View favView = inflater.inflate(R.layout.list_rpc, null);
		View infoView = inflater.inflate(R.layout.activity_space_achievement, null);

		pageViews = new ArrayList<View>();
		pageViews.add(worksVew);
		pageViews.add(photosView);
		pageViews.add(favView);
		pageViews.add(infoView);
		PageAdapter pageAdapter = new PageAdapter(this);
		viewPager.setAdapter(pageAdapter);
		tabWorks.setSelected(true);

		userWorkRefresh = (RefreshLayout) worksVew.findViewById(R.id.rpc_refresh);
		workListView = (ListView) worksVew.findViewById(R.id.rpc_list);
		userWorkFooter = worksVew.findViewById(R.id.rpc_footer);
		userWorkLoadingBar = (RelativeLayout) worksVew.findViewById(R.id.rpc_loading);
		userWorkLoadingText = (TextView) worksVew.findViewById(R.id.rpc_loadingText);
		userWorkNoNetView = worksVew.findViewById(R.id.rpc_nonetwork);
		userWorkAdapter = new RecordListAdapter(this, new ArrayList<WorkInfo>(), true, 4);
		workListView.setAdapter(userWorkAdapter);

		photoRefresh = (RefreshLayout) photosView.findViewById(R.id.rpc_refresh);
		photoListView = (ListView) photosView.findViewById(R.id.rpc_list);
		photoFooter = photosView.findViewById(R.id.rpc_footer);
		photoLoadingBar = (RelativeLayout) photosView.findViewById(R.id.rpc_loading);

		photoLoadingText = (TextView) photosView.findViewById(R.id.rpc_loadingText);
		photoNoNetView = photosView.findViewById(R.id.rpc_nonetwork);
		photoAdapter = new RecordListAdapter(this, new ArrayList<WorkInfo>(), false, 4);
		photoListView.setAdapter(photoAdapter);

		favRefresh = (RefreshLayout) favView.findViewById(R.id.rpc_refresh);
		favListView = (ListView) favView.findViewById(R.id.rpc_list);
		favFooter = favView.findViewById(R.id.rpc_footer);
		favLoadingBar = (RelativeLayout) favView.findViewById(R.id.rpc_loading);
		favLoadingText = (TextView) favView.findViewById(R.id.rpc_loadingText);
		favNoNetView = favView.findViewById(R.id.rpc_nonetwork);
		favAdapter = new RecordListAdapter(this, new ArrayList<WorkInfo>(), true, 2);
		favListView.setAdapter(favAdapter);

		LogUtils.logVerbose("happychang", "initAchView==>1");

		infoListView = (ListView) infoView.findViewById(R.id.space_achievement_listview);

		contributionLayout = (RelativeLayout) infoView.findViewById(R.id.space_achievement_top_layout1);
		incomeLayout = (RelativeLayout) infoView.findViewById(R.id.space_achievement_top_layout2);

		levelText = (TextView) infoView.findViewById(R.id.achievement_level_text);
		expText = (TextView) infoView.findViewById(R.id.achievement_level_exp_text);
		expProgressBar = (ProgressBar) infoView.findViewById(R.id.achievement_level_progress);
		fansCountText = (TextView) infoView.findViewById(R.id.achievement_fans_count_text);
		followCountText = (TextView) infoView.findViewById(R.id.achievement_follow_count_text);
		songCountText = (TextView) infoView.findViewById(R.id.achievement_song_count_text);
		songProgressBar = (ProgressBar) infoView.findViewById(R.id.achievement_song_progress);
		emptyInfoView = infoView.findViewById(R.id.space_achievement_view1);
		emptyInfoView2 = infoView.findViewById(R.id.space_achievement_top_line1);
		refreshButtonImage = (ImageView) infoView.findViewById(R.id.space_achievement_refresh_btn);

		infoNoNetView = infoView.findViewById(R.id.app_net_connect_error_layout);// 无网络提示

		// 隐藏贡献，收入布局
		infoListView.setVisibility(View.GONE);
		contributionLayout.setVisibility(View.GONE);
		incomeLayout.setVisibility(View.GONE);
		emptyInfoView.setVisibility(View.GONE);
		emptyInfoView2.setVisibility(View.GONE);
		showLevel(currentUser);
		infoListView.setOnItemClickListener(new AchievementItemClickListener(this));
		refreshButtonImage.setOnClickListener(new RefreshButtonClickListener(this));
		// Achievement data is requested only when online; offline, the page shows its no-network
		// view instead.
		if (!isOffline()) {
			infoNoNetView.setVisibility(View.GONE);
			userInfoTask = new UserAchievementTask(this, infoUpdateHandler, LocalUsers.getCurrentUserId(),
					LocalUsers.getCurrentUserId());
			userInfoTask.execute();
		} else {
			infoNoNetView.setVisibility(View.VISIBLE);
		}

		backLayout = (RelativeLayout) findViewById(R.id.backLayout);
		topLayout1 = (RelativeLayout) findViewById(R.id.topLayout1);
		backgroundImage = (ImageView) findViewById(R.id.space_picture);
		headImage = (RoundCornerImageView) findViewById(R.id.space_head_ima);

		addPhotoButton = (Button) findViewById(R.id.space_add_photo);
		setCoverButton = (Button) findViewById(R.id.space_setting);
		setCoverButton.setVisibility(View.GONE);
		avatarEditIcon = (ImageView) findViewById(R.id.space_head_iv);
		locationLayout = (RelativeLayout) findViewById(R.id.location_layout);
		editButton = (Button) findViewById(R.id.edit_user_iv);

		nicknameText = (TextView) findViewById(R.id.space_nickname);
		levelLabel = (TextView) findViewById(R.id.myspace_user_level);
		incomeText = (TextView) findViewById(R.id.myspace_income);
		contributionText = (TextView) findViewById(R.id.myspace_contribution);
		fansText = (TextView) findViewById(R.id.myspace_user_fans);
		followText = (TextView) findViewById(R.id.myspace_user_follow);
		locationText = (TextView) findViewById(R.id.myspace_location);
		setCoverButton.setVisibility(View.GONE);
		
		    
		titleLayout = (RelativeLayout) findViewById(R.id.space_title_bar);
		titleText = (TextView) findViewById(R.id.space_title_text);
		titleText.setText(R.string.title_activity_space);
		drawer = (MSlidingDrawer) findViewById(R.id.drawer);
		drawer.setup();

		// myspaceFromWhere stays 0 when the intent has no extras.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			fromWhere = bundle.getInt("myspaceFromWhere");
		}
		// The header and lists load only if the device is online at creation; offline, the header
		// fields keep what the layout gives them. These calls come after the findViewById calls
		// above because they write to those views.
		if (!isOffline()) {
			refreshUserInfo();// 刷新用户信息
			refreshAll();
			loadUserStats(userWorkHandler);// 网络请求用户信息
		}
		addPhotoButton.setOnClickListener(new PhotoPickerClickListener(this));

		setCoverButton.setOnClickListener(new SetCoverClickListener(this));

		editButton.setOnClickListener(new EditClickListener(this));

		locationLayout.setOnClickListener(new LocationClickListener(this));
		// Tapping the cover image opens the same kind of picker listener as the add-photo button.
		backgroundImage.setOnClickListener(new PhotoPickerClickListener(this));
		workListView.setOnItemClickListener(new WorkItemClickListener(this));
		userWorkRefresh.setOnRefreshListener(new TrendPullListener(this));
		userWorkRefresh.setOnLoadListener(new TrendLoadMoreListener(this));
		workListView.setOnScrollListener(new TrendScrollListener(this));

		photoListView.setOnItemClickListener(new WorksItemClickListener(this));
		photoListView.setOnItemLongClickListener(new WorksItemLongClickListener(this));
		photoRefresh.setOnRefreshListener(new WorksPullListener(this));
		photoRefresh.setOnLoadListener(new WorksLoadMoreListener(this));
		photoListView.setOnScrollListener(new WorksScrollListener(this));

		favListView.setOnItemClickListener(new FavItemClickListener(this));
		favListView.setOnItemLongClickListener(new FavItemLongClickListener(this));
		favRefresh.setOnRefreshListener(new FavPullListener(this));
		favRefresh.setOnLoadListener(new FavLoadMoreListener(this));
		favListView.setOnScrollListener(new FavScrollListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(notificationReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always sets RESULT_OK and finishes. With fromWhere 2 and a current listen
		// room, it first calls ListenRoom.returnToRoom.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (fromWhere == 2) {
				if (GlobalState.currentListenRoom != null) {
					ListenRoom.returnToRoom(this);
				}
			}
			setResult(RESULT_OK);
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Reuses this instance, possibly for a different signed-in user. Paging counters and flags
		// are reset, the second list and favourites are emptied, and the pager returns to the
		// works tab. currentUser is read again before the header is cleared to defaults and
		// everything is reloaded.
		super.onNewIntent(intent);
		LogUtils.logVerbose(logTag, "onNewIntent!!!");
		workNextPage = 1;
		workRefreshing = false;

		photoNextPage = 1;
		photoRefreshing = false;
		photoFirstLoad = false;
		if (photoAdapter != null) {
			photoAdapter.clearItems();
		}

		favNextPage = 1;
		favRefreshing = false;
		favFirstLoad = false;
		if (favAdapter != null) {
			favAdapter.clearItems();
		}
		favLoaded = false;

		viewPager.setCurrentItem(0);
		tabWorks.setSelected(true);

		currentUser = LocalUsers.getInstance().currentUser;
		coverImages = null;
		BaoHelper.showDefaultImage(headImage);

		showIncomeCounts(null);
		showFollowCounts(null);
		showCoverImages(null);

		refreshUserInfo();

		/** 刷新！ */
		refreshAll();
		// 网络请求用户信息
		loadUserStats(userWorkHandler);
		
		// Sent with the action the receiver from onCreate listens for, so that receiver is among
		// those notified.
		sendBroadcast(new Intent("com.mobile.ktv.chang.notice.notificationReceiver"));
	}

	/**
	 * Both user-info tasks share userWorkHandler. The works list is reloaded with pullDown and
	 * refresh both true even when logged out; in that case loadWorks returns early if online.
	 */
	private void refreshAll() {
		/** 刷新用户资料与作品 */
		if (isLoggedIn()) {
			infoRefreshing = false;
			if ((coverLoader != null) && (coverLoader.getStatus() == AsyncTask.Status.RUNNING)) {
				coverLoader.cancel(true);
			}
			if ((userInfoLoader != null) && (userInfoLoader.getStatus() == AsyncTask.Status.RUNNING)) {
				userInfoLoader.cancel(true);
			}
			if ((statsLoader != null) && (statsLoader.getStatus() == AsyncTask.Status.RUNNING)) {
				statsLoader.cancel(true);
			}
			if (!isOffline()) {
				coverLoader = new WeiboUserInfoTask(userWorkHandler, String.valueOf(currentUser.userId), String.valueOf(currentUser.userId));
				coverLoader.execute();

				statsLoader = new GetWeiboUserInfoTask(userWorkHandler, String.valueOf(currentUser.userId), String.valueOf(currentUser.userId));
				statsLoader.execute();
			}
		}
		loadWorks(true, true);
	}

	/**
	 * These small static helpers are called with the activity as their argument, and each sets one
	 * private field.
	 */
	static void setFavFirstLoad(MySpace space) {
		space.favFirstLoad = true;
	}

	static void setFavLoaded(MySpace space) {
		space.favLoaded = true;
	}

	static void resetWorkPage(MySpace space) {
		space.workNextPage = 1;
	}

	/** 作品列表加载更多 */
	static void loadMoreWorks(MySpace space) {
		// Both flags are set before the task starts. Offline, only userWorkLoading is cleared
		// again, and workRefreshing stays true.
		if (!space.userWorkLoading) {
			space.userWorkLoading = true;
			space.workRefreshing = true;
			if ((space.userWorkTask != null) && (space.userWorkTask.getStatus() == AsyncTask.Status.RUNNING)) {
				space.userWorkTask.cancel(true);
			}
			if (!space.isOffline()) {
				space.userWorkTask = new GetAttentionWorksTask(space.workHandler, String.valueOf(space.currentUser.userId),
						String.valueOf(space.currentUser.userId), space.workNextPage, false);
				space.userWorkTask.execute();
			} else {
				space.userWorkLoading = false;
			}
		}
	}

	static void resetPhotoPage(MySpace space) {
		space.photoNextPage = 1;
	}

	/** 第二页列表加载更多 */
	static void loadMorePhotos(MySpace space) {
		// Same steps as loadMoreWorks for the second list, using photoLoading, photoRefreshing and
		// photoNextPage.
		if (!space.photoLoading) {
			space.photoLoading = true;
			space.photoRefreshing = true;
			if ((space.photoListTask != null) && (space.photoListTask.getStatus() == AsyncTask.Status.RUNNING)) {
				space.photoListTask.cancel(true);
			}
			if (!space.isOffline()) {
				space.photoListTask = new SelectWorksByUserTask(space.photoListHandler, String.valueOf(space.currentUser.userId),
						String.valueOf(space.currentUser.userId), space.photoNextPage, false);
				space.photoListTask.execute();
			} else {
				space.photoLoading = false;
			}
		}
	}

	static void resetFavPage(MySpace space) {
		space.favNextPage = 1;
	}

	static void setInfoRefreshing(MySpace space) {
		space.infoRefreshing = true;
	}

	static void showCover(MySpace space, Bitmap bitmap) {
		space.showBitmap(bitmap);
	}

	static void requestUserStats(MySpace space, Handler handler) {
		space.loadUserStats(handler);
	}

	/** 头像地址更新后保存并重新加载头像 */
	static void updateHeadPhoto(MySpace space, String headphoto) {
		// Empty values are ignored. The new URL is written into currentUser and stored back
		// through LocalUsers before the head image is reloaded.
		if (!TextUtils.isEmpty(headphoto)) {
			space.currentUser.headphoto = headphoto;
			LocalUsers.getInstance().setCurrentUser(space.currentUser);
			space.loadHeadPhoto(space.currentUser, space.headImage);
		}
	}

	static void updateCoverImages(MySpace space, ArrayList list) {
		space.showCoverImages(list);
	}

	static void updateLevel(MySpace space, UserAccounts user) {
		space.showLevel(user);
	}

	static void updateFollowCounts(MySpace space, WeiboUserInfo user) {
		space.showFollowCounts(user);
	}

	static void updateIncomeCounts(MySpace space, AchievementInfo stats) {
		space.showIncomeCounts(stats);
	}

	static void removeFavItem(MySpace space, WorkInfo work) {
		// Does nothing until a favourites adapter exists.
		if (space.favAdapter != null) {
			space.favAdapter.removeItem(work);
		}
	}

	/** 显示作品列表第一页 */
	static void showWorks(MySpace space, TrendList result) {
		// result must be non-null. A non-empty page replaces the adapter with a new one instead of
		// refilling it, and workNextPage becomes one more than the rows, e.g. 20 rows give 21. An
		// empty page clears any rows and, when logged in, shows the loading bar as the empty-list
		// placeholder.
		ArrayList<WorkInfo> works = result.works;
		if ((works != null) && !works.isEmpty()) {
			space.setLoadingVisible(false);
			space.userWorkAdapter = new RecordListAdapter(space, works, true, 0);
			space.userWorkAdapter.enableImages();
			space.workListView.setAdapter(space.userWorkAdapter);
			space.workNextPage = works.size() + 1;
		} else {
			if ((space.userWorkAdapter != null) && (space.userWorkAdapter.getCount() > 0)) {
				space.userWorkAdapter.clearItems();
			}
			if (isLoggedIn()) {
				space.setLoadingVisible(true);
			}
			LogUtils.logError(space.logTag, "UserWork == null or isEmpty()");
		}
	}

	static void requestWorks(MySpace space, boolean pullDown, boolean refresh) {
		space.loadWorks(pullDown, refresh);
	}

	/** 收藏列表加载更多 */
	static void loadMoreFavs(MySpace space) {
		// Same steps as loadMoreWorks for favourites, asking for 20 items per request starting
		// from favNextPage.
		if (!space.favLoading) {
			space.favLoading = true;
			space.favRefreshing = true;
			if ((space.favTask != null) && (space.favTask.getStatus() == AsyncTask.Status.RUNNING)) {
				space.favTask.cancel(true);
			}
			if (!space.isOffline()) {
				space.favTask = new SelectWorksByCollectTask(space.favHandler, String.valueOf(space.currentUser.userId),
						String.valueOf(space.currentUser.userId), space.favNextPage, 20, false);
				space.favTask.execute();
			} else {
				space.favLoading = false;
			}
		}
	}

	static void appendWorks(MySpace space, TrendList result) {
		// Appends a later page to the current adapter; null works or a missing adapter does
		// nothing. The counter follows the adapter's total, e.g. 20 rows held plus 15 new give 36.
		ArrayList<WorkInfo> works = result.works;
		if ((works != null) && (space.userWorkAdapter != null)) {
			space.userWorkAdapter.enableImages();
			space.userWorkAdapter.appendItems(works);
			space.workNextPage = space.userWorkAdapter.getCount() + 1;
		}
	}

	static void loadPhotos(MySpace space, boolean pullDown, boolean refresh) {
		// Logged out, it empties the second list and hides its footer and loading bar. Otherwise
		// the request is skipped while photoLoading is set, or when both pullDown and
		// photoFirstLoad are true. photoLoading is set before the task starts and cleared here
		// only on the offline path.
		if (!isLoggedIn()) {
			if (space.photoFooter.getVisibility() == View.VISIBLE) {
				space.photoFooter.setVisibility(View.GONE);
			}
			if (space.photoAdapter != null) {
				space.photoAdapter.clearItems();
			}
			space.setPhotoLoadingVisible(false);
		} else if (!(space.photoFirstLoad && pullDown) && !space.photoLoading) {
			space.photoLoading = true;
			if ((space.photoListTask != null) && (space.photoListTask.getStatus() == AsyncTask.Status.RUNNING)) {
				space.photoListTask.cancel(true);
			}
			if (!space.isOffline()) {
				space.photoNoNetView.setVisibility(View.GONE);
				space.photoListTask = new SelectWorksByUserTask(space.photoListHandler, String.valueOf(space.currentUser.userId),
						String.valueOf(space.currentUser.userId), space.photoNextPage, refresh);
				space.photoListTask.execute();
			} else {
				space.photoNoNetView.setVisibility(View.VISIBLE);
				space.photoFooter.setVisibility(View.GONE);
				space.photoLoading = false;
			}
		}
	}

	static void showPhotos(MySpace space, ArrayList list) {
		// list must be non-null. Same rules as showWorks for the second list, built with the
		// two-argument RecordListAdapter constructor.
		if (list.isEmpty()) {
			if ((space.photoAdapter != null) && (space.photoAdapter.getCount() > 0)) {
				space.photoAdapter.clearItems();
			}
			if (isLoggedIn()) {
				space.setPhotoLoadingVisible(true);
			}
			LogUtils.logError(space.logTag, "UserWork == null or isEmpty()");
		} else {
			space.setPhotoLoadingVisible(false);
			space.photoAdapter = new RecordListAdapter(space, list);
			space.photoAdapter.enableImages();
			space.photoListView.setAdapter(space.photoAdapter);
			space.photoNextPage = list.size() + 1;
		}
	}

	static void loadFavs(MySpace space, boolean pullDown, boolean refresh) {
		// Same gating as loadPhotos for favourites, at 20 items per request. Online, it shows the
		// footer, the list and the loading views; offline, it hides them behind the no-network
		// view.
		if (!isLoggedIn()) {
			if (space.favFooter.getVisibility() == View.VISIBLE) {
				space.favFooter.setVisibility(View.GONE);
			}
			if (space.favAdapter != null) {
				space.favAdapter.clearItems();
			}
			space.setFavLoadingVisible(false);
		} else if (!(space.favFirstLoad && pullDown) && !space.favLoading) {
			space.favLoading = true;
			if ((space.favTask != null) && (space.favTask.getStatus() == AsyncTask.Status.RUNNING)) {
				space.favTask.cancel(true);
			}
			if (!space.isOffline()) {
				space.favNoNetView.setVisibility(View.GONE);
				space.favFooter.setVisibility(View.VISIBLE);
				space.favRefresh.setVisibility(View.VISIBLE);
				space.favLoadingText.setVisibility(View.VISIBLE);
				space.favLoadingBar.setVisibility(View.VISIBLE);
				space.favTask = new SelectWorksByCollectTask(space.favHandler, String.valueOf(space.currentUser.userId),
						String.valueOf(space.currentUser.userId), space.favNextPage, 20, refresh);
				space.favTask.execute();
			} else {
				space.favNoNetView.setVisibility(View.VISIBLE);
				space.favLoading = false;
				space.favFooter.setVisibility(View.GONE);
				space.favRefresh.setVisibility(View.GONE);
				space.favLoadingText.setVisibility(View.GONE);
				space.favLoadingBar.setVisibility(View.GONE);
			}
		}
	}

	static void appendPhotos(MySpace space, ArrayList list) {
		// After appending, the counter follows the adapter's total, as in appendWorks.
		if (space.photoAdapter != null) {
			space.photoAdapter.enableImages();
			space.photoAdapter.appendItems(list);
			space.photoNextPage = space.photoAdapter.getCount() + 1;
		}
	}

	static void showFavs(MySpace space, ArrayList list) {
		// Same rules as showPhotos for favourites, with the same adapter arguments as in onCreate.
		if (list.isEmpty()) {
			if ((space.favAdapter != null) && (space.favAdapter.getCount() > 0)) {
				space.favAdapter.clearItems();
			}
			if (isLoggedIn()) {
				space.setFavLoadingVisible(true);
			}
			LogUtils.logError(space.logTag, "Fav == null or isEmpty()");
		} else {
			space.setFavLoadingVisible(false);
			space.favAdapter = new RecordListAdapter(space, list, true, 2);
			space.favAdapter.enableImages();
			space.favListView.setAdapter(space.favAdapter);
			space.favNextPage = list.size() + 1;
		}
	}

	static void appendFavs(MySpace space, ArrayList list) {
		if (space.favAdapter != null) {
			space.favAdapter.enableImages();
			space.favAdapter.appendItems(list);
			space.favNextPage = space.favAdapter.getCount() + 1;
		}
	}

	/** 上传完成：封面类型时显示新封面，然后删除临时文件 */
	static void onPhotoUploaded(MySpace space) {
		try {
			// The choice reads the uploadPhotoType field, not the type given to the
			// PhotoUploadTask that just finished.
			if (space.uploadPhotoType == PhotoUploadType.NewUploadPhotoTypeSetCover) {
				Bitmap bitmap = EmojiParser.loadBitmap(space.tempFilePath);
				if (bitmap != null) {
					space.showBitmap(bitmap);
				}
			} else if (space.uploadPhotoType == PhotoUploadType.NewUploadPhotoTypeSetHeadCover) {
				// 头像类型无需刷新封面
			}
			// Deletion has its own try, so a failure there is logged apart from a failure loading
			// the bitmap. The temp file is removed for both upload types, so no later step can
			// read it again.
			try {
				if (!TextUtils.isEmpty(space.tempFilePath)) {
					File file = new File(space.tempFilePath);
					if (file.exists()) {
						file.delete();
					}
				}
			} catch (Exception e) {
				LogUtils.logException(e);
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}

	/**
	 * Apart from loads made offline, these clear methods are the only places the loading flags
	 * reset, so each request's handler must call them or later loads stay blocked.
	 */
	static void clearWorkLoading(MySpace space) {
		space.userWorkLoading = false;
	}

	static void clearPhotoLoading(MySpace space) {
		space.photoLoading = false;
	}

	static void clearFavLoading(MySpace space) {
		space.favLoading = false;
	}

}
