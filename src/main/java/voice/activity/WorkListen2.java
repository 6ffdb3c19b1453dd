/*
 * Drives a playback screen for one work, a recorded song, through MusicPlayerService. It shows
 * lyrics, a slideshow of photos, singer details and counters for flowers, comments, favourites and
 * reposts. Commands go to the service as Intents whose integer "action" extra selects the
 * operation (80001 start, 80002 resume, 80003 pause, 80004 stop, 80005 seek, 80006 change track).
 * Progress and state come back through a broadcast receiver registered in onCreate and three
 * handlers. Most behaviour lives in static helpers that take the activity as their first argument
 * and share its package-private fields (work, singer, song, record and the play flags) instead of
 * returning values. A screen starts with onCreate binding views and listeners, then initFromIntent
 * reading extras, working out ownership and starting the service.
 */
package voice.activity;

import com.mobile.ktv.chang.R;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.player.LrcLine;
import com.player.LrcModule;
import com.almefen.history.HistoryManager;
import com.almefen.http.ImageDownloadTask;
import com.almefen.http.UrlUtils;
import com.almefen.http.action.AddFavoriteTask;
import com.almefen.http.action.DeleteFavoriteTask;
import com.almefen.http.action.FavoriteListTask;
import com.almefen.http.action.PlayCountTask;
import com.almefen.http.action.WorkStatusTask;
import com.almefen.http.task.GiftListTask;
import com.almefen.http.task.SendFlowerTask;
import com.almefen.http.task.SingerInfoTask;
import com.almefen.http.task.SingerPhotosTask;
import com.almefen.http.task.UserInfoTask;
import com.almefen.http.task.UserItemsTask;
import com.almefen.http.task.UserRelationTask;
import com.almefen.http.task.WorkExtraTask;
import com.almefen.http.task.WorkPhotosTask;
import com.almefen.service.MusicPlayerService;
import com.weibo.sdk.android.api.StatusesAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import music.util.MusicLyricView;

import org.json.JSONArray;
import org.json.JSONObject;

import room.show.ShowResultHandler;
import room.util.GiftManager;
import voice.adapter.IndicatorAdapter;
import voice.adapter.PagerViewAdapter;
import voice.dialog.LoginDialog;
import voice.entity.Photo;
import voice.entity.Record;
import voice.entity.Singer;
import voice.entity.Song;
import voice.entity.UserAccounts;
import voice.entity.LocalUsers;
import voice.entity.Work;
import voice.global.AppStatus;
import voice.global.ViewHelper;
import voice.util.AppInitializer;
import voice.util.CommonUtils;
import voice.util.FavoriteManager;
import voice.util.FlowerCounter;
import voice.util.GenderUtils;
import voice.util.MediaUtils;
import voice.util.SystemInfo;
import voice.util.NetworkState;
import voice.util.ToastUtil;

/**
 * Implements ViewSwitcher.ViewFactory so imageSwitcher can build its own child ImageViews through
 * makeView; onCreate sets the factory before giving the switcher its first image.
 */
public class WorkListen2 extends BaseActivity implements ViewSwitcher.ViewFactory {
	private View btnBack;
	private TextView tvWorkTitle;
	private TextView tvEvaluate;
	private TextView tvNickname;
	private TextView tvLevel;
	private TextView tvSignature;
	ImageView ivSendFlower;
	ViewPager viewPager;
	private GridView gridView;
	private List<View> pageViews;
	ImageView ivItem1;
	TextView tvItem1;
	TextView tvItemCount1;
	ImageView ivItem2;
	private TextView tvItem2;
	TextView tvItemCount2;
	private ImageView ivItem3;
	private TextView tvItem3;
	TextView tvItemCount3;
	private ImageView ivItem4;
	private TextView tvItem4;
	TextView tvItemCount4;
	ImageView ivItem5;
	private TextView tvItem5;
	private TextView tvItemCount5;
	private ImageView ivItem6;
	private TextView tvItem6;
	Work work;
	Singer singer;
	Record record;
	Song song;
	ImageView ivSinger;
	ImageView ivSingerBg;
	ImageSwitcher imageSwitcher;
	MusicLyricView lyricView;
	private TextView tvPlayState;
	TextView tvPlayTime;
	TextView tvPlayTotal;
	LinearLayout playLayout;
	private LinearLayout flowerLayout;
	TextView tvPlayHint;
	LinearLayout titleLayout;
	int stateCode = 0;
	/**
	 * Latches for onProgress: each is set once, when playback first passes 30 s or 60 s, so
	 * message 1005 goes out at most once per threshold.
	 */
	boolean shown30k = false;
	boolean shown60k = false;
	/**
	 * nowMs and lastProgressTime throttle message 1004 in onProgress to at most one every 5000 ms
	 * of wall-clock time.
	 */
	long nowMs = 0L;

	long lastProgressTime = 0;

	/**
	 * progressMs is the last reported position in milliseconds, while durationSec is the track
	 * length in whole seconds; onProgress mixes the two when it computes the seek bar percentage.
	 */
	int progressMs = 0;
	int durationSec = 0;

	// 从 Intent 读取作品信息并开始播放
	static void initFromIntent(WorkListen2 listen) {
		CommonUtils.clearNotification(listen);
		Bundle extras = listen.getIntent().getExtras();
		boolean backgroundPlaying = listen.getIntent().getBooleanExtra("backgroundPlaying", false);
		if (extras != null) {
			if (extras.containsKey("work")) {
				listen.work = (Work) extras.getSerializable("work");
				if (listen.work != null) {
					listen.isLocalRecord = listen.work.isLocal;
					listen.singer = listen.work.singer;
					listen.song = listen.work.song;
				}
			}
			if (extras.containsKey("record")) {
				listen.record = (Record) extras.getSerializable("record");
				if (listen.record != null && listen.record.state != 1) {
					listen.isRecord = true;
				} else {
					listen.isRecord = false;
				}
			}
			if (extras.containsKey("playBack")) {
				listen.isPlayBack = extras.getBoolean("playBack", false);
			}
			// Unlike "playBack", a missing "fav" key resets isFav to false, so a re-delivered
			// intent cannot keep an earlier favourite flag.
			if (extras.containsKey("fav")) {
				listen.isFav = extras.getBoolean("fav", false);
			} else {
				listen.isFav = false;
			}
		}
		listen.initOwnership();
		listen.mainHandler.sendEmptyMessage(1007);
		listen.mainHandler.sendMessage(listen.mainHandler.obtainMessage(1014, Integer.valueOf(0)));
		listen.uiHandler.sendEmptyMessage(-10000);
		listen.mainHandler.sendEmptyMessage(1009);
		if (!backgroundPlaying) {
			// Any exception thrown while starting the service is swallowed, so the screen stays
			// open without playback.
			try {
				listen.startPlayService();
			} catch (Exception e) {
			}
		} else {
			int curTime = listen.getIntent().getIntExtra("curTime", 0);
			listen.mainHandler.sendMessage(listen.mainHandler.obtainMessage(1066, curTime, 0));
		}
	}

	// 播放/暂停切换
	static void togglePlay(WorkListen2 listen) {
		Intent intent = new Intent(listen, MusicPlayerService.class);
		if (listen.isPlaying) {
			intent.putExtra("action", 80003);
			listen.updateButtons(1002);
		} else {
			intent.putExtra("action", 80002);
			if (listen.work != null) {
				intent.putExtra("musicurl", listen.getMusicUrl());
			}
			intent.putExtra("song", listen.song);
			listen.updateButtons(1001);
		}
		listen.startService(intent);
		listen.isPlaying = !listen.isPlaying;
	}

	/**
	 * Builds a pop-in scale animation whose pivot is the centre of ivItem1, given as a pixel
	 * offset from ivFlowerFly's own top-left corner. Pivot type 0 is Animation.ABSOLUTE. For
	 * example, with the flower at (100, 800) and a 60x60 item at (40, 900), dx1 = 40 + 30 - 100 =
	 * -30 and dy1 = 900 + 30 - 800 = 130. singerScaleOut is worked out the same way towards
	 * ivSingerBg's centre and stored in a field. This method starts only lyricScaleIn.
	 */
	static void startFlyFlowerAnimation(WorkListen2 listen) {
		int[] startLoc = new int[2];
		listen.ivFlowerFly.getLocationOnScreen(startLoc);
		int[] targetLoc = new int[2];
		listen.ivItem1.getLocationOnScreen(targetLoc);
		int[] singerLoc = new int[2];
		listen.ivSingerBg.getLocationOnScreen(singerLoc);
		// Width and height are halved with integer division before the float conversion, so an odd
		// size loses half a pixel.
		float dx1 = targetLoc[0] + listen.ivItem1.getMeasuredWidth() / 2 - startLoc[0];
		float dy1 = targetLoc[1] + listen.ivItem1.getMeasuredHeight() / 2 - startLoc[1];
		listen.lyricScaleIn = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 0, dx1, 0, dy1);
		listen.lyricScaleIn.setDuration(1000L);
		listen.lyricScaleIn.setFillAfter(false);
		listen.lyricScaleIn.setAnimationListener(new ListenFlowerFlyInListener(listen));
		float dx2 = singerLoc[0] + listen.ivSingerBg.getMeasuredWidth() / 2 - startLoc[0];
		float dy2 = singerLoc[1] + listen.ivSingerBg.getMeasuredHeight() / 2 - startLoc[1];
		listen.singerScaleOut = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, 0, dx2, 0, dy2);
		listen.singerScaleOut.setDuration(500L);
		listen.singerScaleOut.setFillAfter(false);
		listen.singerScaleOut.setAnimationListener(new ListenFlowerFlyOutListener(listen));
		listen.ivFlowerFly.startAnimation(listen.lyricScaleIn);
	}

	// 送花动画并提交送花请求
	static void sendFlower(WorkListen2 listen) {
		listen.remainFlowers--;
		int[] startLoc = new int[2];
		listen.ivFlowerStart.getLocationOnScreen(startLoc);
		int[] targetLoc = new int[2];
		listen.ivItem2.getLocationOnScreen(targetLoc);
		int[] singerLoc = new int[2];
		listen.ivSingerBg.getLocationOnScreen(singerLoc);
		float dx1 = targetLoc[0] + listen.ivItem2.getMeasuredWidth() / 2 - startLoc[0];
		float dy1 = targetLoc[1] + listen.ivItem2.getMeasuredHeight() / 2 - startLoc[1];
		String tag1 = listen.logTag;
		new StringBuilder("iv_send_flower x,y: ").append(startLoc[0]).append(", ").append(startLoc[1]);
		String tag2 = listen.logTag;
		new StringBuilder("flowerButton x,y: ").append(targetLoc[0]).append(", ").append(targetLoc[1]);
		String tag3 = listen.logTag;
		new StringBuilder("iv_send_flower width, height: ").append(listen.ivFlowerStart.getMeasuredWidth()).append(", ")
				.append(listen.ivFlowerStart.getMeasuredHeight());
		String tag4 = listen.logTag;
		new StringBuilder("flowerButton width, height: ").append(listen.ivItem2.getMeasuredWidth()).append(", ")
				.append(listen.ivItem2.getMeasuredHeight());
		listen.flowerStartAnim = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 0, dx1, 0, dy1);
		listen.flowerStartAnim.setDuration(500L);
		listen.flowerStartAnim.setFillAfter(false);
		listen.flowerStartAnim.setAnimationListener(new ListenFlowerSendInListener(listen));
		float dx2 = singerLoc[0] + listen.ivSingerBg.getMeasuredWidth() / 2 - startLoc[0];
		float dy2 = singerLoc[1] + listen.ivSingerBg.getMeasuredHeight() / 2 - startLoc[1];
		String tag5 = listen.logTag;
		new StringBuilder("singerIcon x,y: ").append(singerLoc[0]).append(", ").append(singerLoc[1]);
		String tag6 = listen.logTag;
		new StringBuilder("singerIcon width, height: ").append(listen.ivSingerBg.getMeasuredWidth()).append(", ")
				.append(listen.ivSingerBg.getMeasuredHeight());
		String tag7 = listen.logTag;
		new StringBuilder("dx2: ").append(dx2).append(", dy2: ").append(dy2);
		listen.flowerEndAnim = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, 0, dx2, 0, dy2);
		listen.flowerEndAnim.setDuration(1000L);
		listen.flowerEndAnim.setFillAfter(false);
		listen.flowerEndAnim.setAnimationListener(new ListenFlowerSendOutListener(listen));
		listen.ivFlowerStart.startAnimation(listen.flowerStartAnim);
		// Accounts whose accounttypeid is 3 send their pwd as the credential; every other account
		// type sends its token.
		new SendFlowerTask(listen.uiHandler, String.valueOf(listen.userAccounts.userId), String.valueOf(listen.work.id),
				ViewHelper.flowerGift.id, listen.userAccounts.accounttypeid,
				listen.userAccounts.accounttypeid == 3 ? listen.userAccounts.pwd : listen.userAccounts.token)
				.execute(new Void[0]);
		ViewHelper.coins -= ViewHelper.flowerGift.price;
	}

	// 显示/隐藏歌词
	static void toggleLyrics(WorkListen2 listen) {
		if (!listen.isTogglingLyric) {
			if (listen.layoutInAnim == null && listen.lyricView.getMeasuredHeight() > 0) {
				int measuredHeight = listen.lyricView.getMeasuredHeight();
				String tag = listen.logTag;
				listen.layoutInAnim = new AlphaAnimation(0.0F, 1.0F);
				listen.layoutInAnim.setDuration(500L);
				listen.layoutInAnim.setFillAfter(true);
				listen.layoutOutAnim = new AlphaAnimation(1.0F, 0.0F);
				listen.layoutOutAnim.setDuration(500L);
				listen.layoutOutAnim.setFillAfter(true);
				listen.lyricInAnim = new TranslateAnimation(0.0F, 0.0F, measuredHeight, 0.0F);
				listen.lyricInAnim.setDuration(500L);
				listen.lyricInAnim.setFillAfter(true);
				listen.lyricOutAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F, measuredHeight);
				listen.lyricOutAnim.setDuration(500L);
				listen.lyricOutAnim.setFillAfter(true);
				listen.inAnimA = AnimationUtils.loadAnimation(listen, 2130968585);
				listen.inAnimB = AnimationUtils.loadAnimation(listen, 2130968584);
				listen.lyricInListenAnim = new TranslateAnimation(0.0F, 0.0F, measuredHeight, 0.0F);
				listen.lyricInListenAnim.setDuration(500L);
				listen.lyricInListenAnim.setFillAfter(false);
				listen.lyricInListenAnim.setAnimationListener(new ListenLyricShowListener(listen));
				listen.lyricOutListenAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F, measuredHeight);
				listen.lyricOutListenAnim.setDuration(500L);
				listen.lyricOutListenAnim.setAnimationListener(new ListenLyricHideListener(listen));
			}
			// The send-flower slide distance is the button's own measured width, so this also
			// waits for layout. setFlowerAnimations assigns flowerInAnim and flowerOutAnim
			// together, which is why the show branch below can test flowerOutAnim and then start
			// flowerInAnim.
			if (listen.flowerInAnim == null && listen.ivSendFlower.getMeasuredWidth() > 0) {
				listen.setFlowerAnimations(listen.ivSendFlower.getMeasuredWidth());
			}
			listen.isTogglingLyric = true;
			try {
				if (listen.lyricsVisible) {
					listen.titleLayout.clearAnimation();
					listen.titleLayout.startAnimation(listen.layoutOutAnim);
					listen.lyricView.clearAnimation();
					listen.lyricView.startAnimation(listen.lyricOutListenAnim);
					if (listen.isOwnWork && listen.flowerOutAnim != null) {
						listen.ivSendFlower.clearAnimation();
						listen.ivSendFlower.startAnimation(listen.flowerOutAnim);
					}
					listen.lyricsVisible = false;
					AppStatus.lyricHidden = true;
				} else {
					listen.titleLayout.clearAnimation();
					listen.titleLayout.startAnimation(listen.layoutInAnim);
					listen.lyricView.clearAnimation();
					listen.lyricView.startAnimation(listen.lyricInListenAnim);
					if (listen.isOwnWork && listen.flowerOutAnim != null) {
						listen.ivSendFlower.clearAnimation();
						listen.ivSendFlower.startAnimation(listen.flowerInAnim);
					}
					listen.lyricsVisible = true;
					AppStatus.lyricHidden = false;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Flips AppStatus.playMode between 0 and 1, and any value other than 0 becomes 0. Both
	 * branches post message 1014 with 1, where initFromIntent posts it with 0. switchSong refuses
	 * to change tracks while the mode is 1.
	 */
	static void togglePlayMode(WorkListen2 listen) {
		if (AppStatus.playMode == 0) {
			AppStatus.playMode = 1;
			listen.mainHandler.sendMessage(listen.mainHandler.obtainMessage(1014, Integer.valueOf(1)));
		} else {
			AppStatus.playMode = 0;
			listen.mainHandler.sendMessage(listen.mainHandler.obtainMessage(1014, Integer.valueOf(1)));
		}
	}

	// 收藏/取消收藏
	static void toggleFavorite(WorkListen2 listen) {
		if (!LocalUsers.isLoggedIn()) {
			listen.initShare();
		} else if (!NetworkState.isNoNetwork(listen)) {
			if (!listen.isRecord && !listen.isPlayBack) {
				if (System.currentTimeMillis() - listen.lastFavTime > 2000L) {
					listen.lastFavTime = System.currentTimeMillis();
					listen.btnFavorite.setEnabled(false);
					if (listen.isFavorite) {
						FavoriteManager.getInstance().removeFavorite(listen.work);
						listen.btnFavorite.setBackgroundResource(2130837637);
						new DeleteFavoriteTask(listen.uiHandler, LocalUsers.getCurrentUserIdString(), String.valueOf(listen.work.id))
								.execute(new Void[0]);
					} else {
						FavoriteManager.getInstance().addFavorite(listen.work);
						new AddFavoriteTask(listen.uiHandler, LocalUsers.getCurrentUserIdString(), String.valueOf(listen.work.id))
								.execute(new Void[0]);
					}
				}
			} else {
				ToastUtil.showToastRes(listen, 2131427524);
			}
		}
	}

	/**
	 * Package-level entry to the private parser; returns 0 whenever the response cannot be read.
	 */
	static int readCommentCount(String result) {
		return parseCommentCount(result);
	}

	@Override
	public View makeView() {
		ImageView ivImage = new ImageView(this);
		ivImage.setBackgroundColor(0x00000000);
		ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
		ivImage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		return ivImage;
	}

	/**
	 * Maps play-state codes to the mode button background, the singer icon and the status text
	 * with its left icon. 1000 is used on load by refreshInfo, 1001 while playing and 1002 when
	 * paused. 1003 and 1004 produce the same appearance, and any other code changes nothing.
	 * setBounds is needed before setCompoundDrawables, because that call uses the drawable's
	 * existing bounds rather than its intrinsic size.
	 */
	private void updateButtons(int state) {
		Drawable drawable;
		switch (state) {
			case 1000:
				btnPlayMode.setBackgroundResource(2130837873);
				ivSinger.setImageResource(2130837810);
				tvPlayState.setText(getString(2131427514));
				drawable = getResources().getDrawable(2130838188);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tvPlayState.setCompoundDrawables(drawable, null, null, null);
				break;
			case 1001:
				btnPlayMode.setBackgroundResource(2130837853);
				ivSinger.setImageResource(2130837809);
				tvPlayState.setText(getString(2131427515));
				drawable = getResources().getDrawable(2130838188);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tvPlayState.setCompoundDrawables(drawable, null, null, null);
				break;
			case 1002:
				btnPlayMode.setBackgroundResource(2130837873);
				ivSinger.setImageResource(2130837810);
				tvPlayState.setText(getString(2131427516));
				drawable = getResources().getDrawable(2130838187);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tvPlayState.setCompoundDrawables(drawable, null, null, null);
				break;
			case 1003:
				btnPlayMode.setBackgroundResource(2130837873);
				ivSinger.setImageResource(2130837810);
				tvPlayState.setText(getString(2131427517));
				drawable = getResources().getDrawable(2130838189);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tvPlayState.setCompoundDrawables(drawable, null, null, null);
				break;
			case 1004:
				btnPlayMode.setBackgroundResource(2130837873);
				ivSinger.setImageResource(2130837810);
				tvPlayState.setText(getString(2131427517));
				drawable = getResources().getDrawable(2130838189);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tvPlayState.setCompoundDrawables(drawable, null, null, null);
				break;
			default:
				break;
		}
	}

	/**
	 * Appends five transition pairs. In each pair, index 0 moves the old image out and index 1
	 * brings the new one in, which is how changePhotos applies them. The pairs are: up and in from
	 * below, down and in from above, left and in from the right, right and in from the left, and a
	 * fade. Each runs 500 ms and keeps its end state.
	 */
	final void initAnimations(int wScreen, int hScreen) {
		Animation inAnimA = new TranslateAnimation(0, 0, 0, -hScreen);
		Animation inAnimB = new TranslateAnimation(0, 0, hScreen, 0);
		animPairs.add(new Animation[]{inAnimA, inAnimB});

		Animation outAnimA = new TranslateAnimation(0, 0, 0, hScreen);
		Animation outAnimB = new TranslateAnimation(0, 0, -hScreen, 0);
		animPairs.add(new Animation[]{outAnimA, outAnimB});

		Animation leftInAnim = new TranslateAnimation(0, -wScreen, 0, 0);
		Animation rightInAnim = new TranslateAnimation(wScreen, 0, 0, 0);
		animPairs.add(new Animation[]{leftInAnim, rightInAnim});

		Animation rightOutAnim = new TranslateAnimation(0, wScreen, 0, 0);
		Animation leftOutAnim = new TranslateAnimation(-wScreen, 0, 0, 0);
		animPairs.add(new Animation[]{rightOutAnim, leftOutAnim});

		Animation inAnim = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		Animation outAnim = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		animPairs.add(new Animation[]{inAnim, outAnim});

		for (int i = 0; i < animPairs.size(); i++) {
			Animation[] animations = animPairs.get(i);
			animations[0].setDuration(500);
			animations[0].setFillAfter(true);
			animations[1].setDuration(500);
			animations[1].setFillAfter(true);
		}
		// The modulo can be negative, so Math.abs maps it into 0..size-1; with five pairs a draw
		// of -7 gives |-7 % 5| = 2. changePhotos advances animIndex before use, so the first
		// transition shown is the pair after this one.
		animIndex = Math.abs(new Random().nextInt() % animPairs.size());
	}

	static void showToast(WorkListen2 listen, int resId) {
		ToastUtil.showToastRes(listen, resId);
	}

	// 切换到新的作品
	static void switchWork(WorkListen2 listen, Bundle bundle) {
		listen.isLocalRecord = bundle.getBoolean("isLocalRecord");
		if (listen.isLocalRecord) {
			listen.record = (Record) bundle.get("record");
		} else {
			listen.record = null;
		}
		listen.work = (Work) bundle.get("work");
		listen.singer = listen.work.singer;
		listen.song = listen.work.song;
		if (listen.record != null && listen.record.state != 1) {
			listen.isRecord = true;
		} else {
			listen.isRecord = false;
		}
		listen.needReload = true;
		listen.resetPhotos();
		listen.resetLyric();
		listen.lrcReady = false;
		listen.playStatsSent = false;
		listen.seekBar.setProgress(0);
		listen.tvCurrentTimeSeek.setText("00:00");
		listen.tvTotalTimeSeek.setText("00:00");
		listen.updateFavState();
		listen.refreshInfo();
		listen.uiHandler.sendEmptyMessage(-10000);
		listen.startPlayService();
	}

	// 根据可用内存决定要下载的照片
	static void loadPhotos(WorkListen2 listen, List list) {
		if (list != null && list.size() > 0) {
			int size = list.size();
			try {
				if (SystemInfo.getAvailableMemory(listen) < listen.lowMemoryThreshold) {
					if (size > 1) {
						list = list.subList(0, 1);
					}
				} else if (size > listen.maxPhotos) {
					int start = size - listen.maxPhotos;
					size--;
					list = list.subList(start, size);
				}
				listen.resetPhotos();
				for (Photo photo : (List<Photo>) list) {
					if (photo.url != null && photo.url.length() > 0) {
						String url = UrlUtils.buildUrl(photo.url, 3);
						if (!listen.photoUrls.contains(url)) {
							listen.photoUrls.add(url);
						}
					}
				}
				MediaUtils.downloadImages(listen, listen.mainHandler, listen.photoUrls);
				return;
			} catch (Exception e) {
				String tag = listen.logTag;
			}
		}
	}

	/**
	 * Merges fresh server data into the current work. A higher local collectNum, for example one
	 * just raised by a favourite, and a non-empty local playUrl win over the new values. A null
	 * newWork changes nothing. The flower count is written only when positive, while the other
	 * three counters are hidden when they are zero.
	 */
	static void updateWork(WorkListen2 listen, Work newWork) {
		if (newWork != null) {
			if (listen.work.collectNum > newWork.collectNum) {
				newWork.collectNum = listen.work.collectNum;
			}
			if (!TextUtils.isEmpty(listen.work.playUrl)) {
				newWork.playUrl = listen.work.playUrl;
			}
			listen.work = newWork;
			if (listen.work.flowerNum > 0) {
				listen.tvFlowerCount.setText("" + listen.work.flowerNum);
			}
			if (listen.work.commentNum > 0) {
				listen.tvItemCount2.setText(String.valueOf(listen.work.commentNum));
				listen.tvItemCount2.setVisibility(View.VISIBLE);
			} else {
				listen.tvItemCount2.setVisibility(View.INVISIBLE);
			}
			if (listen.work.collectNum > 0) {
				listen.tvItemCount3.setText(String.valueOf(listen.work.collectNum));
				listen.tvItemCount3.setVisibility(View.VISIBLE);
			} else {
				listen.tvItemCount3.setVisibility(View.INVISIBLE);
			}
			if (listen.work.repostNum > 0) {
				listen.tvItemCount4.setText(String.valueOf(listen.work.repostNum));
				listen.tvItemCount4.setVisibility(View.VISIBLE);
			} else {
				listen.tvItemCount4.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Request code 1015 is the one onActivityResult treats as "photos edited", reloading the work
	 * photos on RESULT_OK.
	 */
	static void openEditPhotos(WorkListen2 listen) {
		Intent intent = new Intent(listen, WorkEditPhotos.class);
		intent.putExtra("id", listen.work.id);
		listen.startActivityForResult(intent, 1015);
	}

	/**
	 * Releases the guard set in toggleLyrics so the next toggle can start.
	 */
	static void finishLyricToggle(WorkListen2 listen) {
		listen.isTogglingLyric = false;
	}

	TextView tvCurrentTimeSeek = null;
	TextView tvTotalTimeSeek = null;
	private Button btnPlayMode;
	private Button btnNextSong;
	private Button btnMore;
	/**
	 * Mirrors whether work.id is in FavoriteManager's map; updateFavState sets it and
	 * toggleFavorite reads it to choose between delete and add.
	 */
	boolean isFavorite = false;
	boolean isSeeking = false;
	boolean isFirstLoad = true;
	RelativeLayout coverLayout;
	LinearLayout commentLayout;
	/**
	 * Set by updateFlowerState: false for server states 0 and 1, true for any other state.
	 */
	boolean isFlowerEnabled = false;
	/**
	 * Set true by initOwnership when the singer's user id equals the signed-in user's; it gates
	 * the send-flower button and its animations.
	 */
	boolean isOwnWork = false;
	boolean isLocalRecord = false;
	/**
	 * True when the screen plays a record whose state is not 1. Records skip favourites, work
	 * photos and the detail requests.
	 */
	boolean isRecord = false;
	boolean isPlayBack = false;
	boolean isFav = false;
	RelativeLayout containerLayout;
	private PowerManager.WakeLock wakeLock = null;
	private ListenPlayerReceiver playerReceiver = null;
	/**
	 * Last code given to updateButtons from onPrepared; it starts at 1000.
	 */
	int playState = 1000;
	boolean isPlaying = false;
	/**
	 * Becomes true only after loadLyric has handed lines to lyricView; onProgress sends lyric
	 * updates only while it is set.
	 */
	boolean lrcReady = false;
	/**
	 * Guards onPrepared so the work-photo request runs once per loaded work; switchWork and
	 * onNewIntent clear it.
	 */
	boolean playStatsSent = false;
	boolean needReload = false;
	boolean isTogglingLyric = false;
	List<LrcLine> lrcLines;
	private int animIndex;
	/**
	 * Timestamps for the 5000 ms track-change throttle in switchSong and the 2000 ms throttle in
	 * toggleFavorite.
	 */
	long lastDirectionTime = 0L;
	long lastFavTime = 0L;

	/**
	 * Expects a JSON array and reads the integer "comments" from its first object. For example,
	 * "[{\"comments\":7}]" gives 7. An empty array, a null "comments" value or unparsable text
	 * gives 0.
	 */
	private static int parseCommentCount(String result) {
		int cnt = 0;
		try {
			JSONArray arr = new JSONArray(result);
			if (arr.length() > 0) {
				JSONObject statusJson = arr.getJSONObject(0);
				if (!statusJson.isNull("comments")) {
					cnt = statusJson.getInt("comments");
				}
			}
		} catch (Exception e) {
		}
		return cnt;
	}

	/**
	 * w is the slide distance in pixels. flowerInAnim moves the button from w pixels to the right
	 * back to its place, and flowerOutAnim moves it w pixels right. Because fill-after is set, a
	 * hidden button stays shifted until the in-animation runs. Each call replaces both animations
	 * and their listeners.
	 */
	private void setFlowerAnimations(int w) {
		String tag = logTag;
		flowerInAnim = new TranslateAnimation(w, 0, 0, 0);
		flowerInAnim.setDuration(500);
		flowerInAnim.setFillAfter(true);
		flowerInAnim.setAnimationListener(new ListenSendFlowerShowListener(this));
		flowerOutAnim = new TranslateAnimation(0, w, 0, 0);
		flowerOutAnim.setDuration(500);
		flowerOutAnim.setFillAfter(true);
		flowerOutAnim.setAnimationListener(new ListenSendFlowerHideListener(this));
	}

	// 时长准备好后更新界面
	static void onPrepared(WorkListen2 listen, int durationMs) {
		listen.playLayout.setVisibility(View.GONE);
		listen.durationSec = durationMs / 1000;
		listen.tvPlayTotal.setText(CommonUtils.formatTime(durationMs));
		listen.tvTotalTimeSeek.setText(CommonUtils.formatTime(durationMs));
		if (!listen.playStatsSent) {
			listen.loadData(true);
			listen.playStatsSent = true;
		}
		if (listen.needReload) {
			listen.needReload = false;
		}
		listen.isPlaying = true;
		listen.playState = 1001;
		listen.updateButtons(listen.playState);
	}

	/**
	 * Parses the lyric file at path with a zero time offset and passes the lines, along with the
	 * current display metrics, to lyricView. The new DisplayMetrics object is replaced at once by
	 * the resources' own instance.
	 */
	static void loadLyric(WorkListen2 listen, String path) {
		LrcModule module = new LrcModule();
		module.LoadMdmFile(path, 0L);
		listen.lrcLines = module.GetLrcArray();
		listen.displayMetrics = new DisplayMetrics();
		listen.displayMetrics = listen.getResources().getDisplayMetrics();
		listen.lyricView.setLines(listen.lrcLines, listen.displayMetrics);
		listen.lrcReady = true;
	}

	// 加载头像
	final void loadHeadPhoto(String headUrl) {
		try {
			// 过滤掉空格
			String photoUrl = UrlUtils.buildUrl(headUrl, 0).trim();
			// 目标路径
			StringBuilder path = new StringBuilder("/happychang/icon/");
			// 基础路径
			StringBuilder basePath = new StringBuilder().append(getFilesDir().getAbsolutePath()).append("/icon/");
			// MediaUtils.resolveDir picks the target directory from the two candidates; the same
			// directory is used for the lookup and for the download, so a finished download is
			// found on the next call.
			String dstPath = MediaUtils.resolveDir(path.toString(), basePath.toString());
			// 获取图片名称
			String localName = CommonUtils.fileNameOf(photoUrl);
			if (localName != null && localName.length() > 0) {
				StringBuilder sb = new StringBuilder().append(dstPath).append(localName);
				File f = new File(sb.toString());
				if (f != null && f.exists()) {
					StringBuilder sb2 = new StringBuilder().append(dstPath).append(localName);
					headBitmap = MediaUtils.loadBitmap(sb2.toString());
					// 显示
					if (headBitmap != null) {
						ivSingerBg.setImageBitmap(headBitmap);
						return;
					}
				}
			}
			if (headPhotoRetries > 0) {
				headPhotoRetries--;
				List<String> photoUrls = new ArrayList<String>();
				// 添加完整的头像路径
				photoUrls.add(photoUrl);
				// 拉取头像
				new ImageDownloadTask(mainHandler, photoUrls, dstPath, 1002, true, 0).execute(new Void[0]);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Re-enables the flower item that loadWorkDetail disabled while its requests were running.
	 * State 0 and 1 leave it clickable with isFlowerEnabled false. Any other state selects and
	 * disables it, changes its label and sets isFlowerEnabled.
	 */
	static void updateFlowerState(WorkListen2 listen, int state) {
		listen.ivItem1.setEnabled(true);
		if (state == 0) {
			listen.isFlowerEnabled = false;
		} else if (state == 1) {
			listen.isFlowerEnabled = false;
		} else {
			listen.ivItem1.setSelected(true);
			listen.ivItem1.setEnabled(false);
			listen.tvItem1.setText(listen.getString(2131427527));
			listen.isFlowerEnabled = true;
		}
	}

	/**
	 * Created during field initialisation and holds this activity; the helpers post its numbered
	 * messages and background tasks report to it.
	 */
	Handler mainHandler = new ListenMainHandler(this);

	private Bitmap headBitmap;

	private LoginDialog shareHelper;
	boolean shareReady = false;

	final boolean isOffline() {
		return !NetworkState.isNetworkAvailable(this);
	}

	/**
	 * Copies singer and work fields into the views. Most setters run only for non-empty or
	 * positive values, so after switchWork a field that is empty in the new work keeps the
	 * previous text. It also loads remainFlowers from a FlowerCounter keyed by work id, which
	 * onPause saves back. For the user's own non-record, non-playback works it slides the
	 * send-flower button in while lyrics are visible. Playbacks get a disabled download item.
	 */
	final void refreshInfo() {
		if (singer != null) {
			if (!TextUtils.isEmpty(singer.nickname)) {
				if (!TextUtils.isEmpty(singer.nickname)) {
					tvNickname.setText(MediaUtils.toDisplayText(this, singer.nickname, 0));
				}
				int icon = GenderUtils.getGenderIcon(singer.gender, 2);
				tvNickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
			}
			if (singer.level > 0) {
				// Reads work.singer.level rather than singer.level; these match when singer came
				// from the work, as in initFromIntent and switchWork.
				tvLevel.setText(String.valueOf(work.singer.level));
			}
			if (!TextUtils.isEmpty(singer.title)) {
				tvSignature.setText(singer.title);
			}
			if (singer != null) {
				if (!TextUtils.isEmpty(singer.headphoto)) {
					loadHeadPhoto(singer.headphoto);// 加载大头像
				}
			}
		}
		if (work != null) {
			// 花数目
			if (work.flowerNum > 0) {

				tvFlowerCount.setText(String.valueOf(work.flowerNum));
			}
			// 评论数目
			if (work.evaluateNum > 0) {
				flowerLayout.setVisibility(View.VISIBLE);
				tvEvaluate.setText(String.valueOf(work.evaluateNum));
			} else {
				flowerLayout.setVisibility(View.GONE);
			}
			if (work.commentNum > 0) {

				tvItemCount2.setText(String.valueOf(work.commentNum));
				tvItemCount2.setVisibility(View.VISIBLE);
			} else {
				tvItemCount2.setVisibility(View.INVISIBLE);
			}
			if (work.collectNum > 0) {
				tvItemCount3.setText(String.valueOf(work.collectNum));
				tvItemCount3.setVisibility(View.VISIBLE);
			} else {
				tvItemCount3.setVisibility(View.INVISIBLE);
			}
			if (work.repostNum > 0) {
				tvItemCount4.setText(String.valueOf(work.repostNum));
				tvItemCount4.setVisibility(View.VISIBLE);
			} else {
				tvItemCount4.setVisibility(View.INVISIBLE);
			}

			String tag = logTag;

			if (song != null) {
				if (!TextUtils.isEmpty(song.name)) {
					tvWorkTitle.setText(song.name);
				}

				// Both time labels show "00:00" until onPrepared and onProgress set real values,
				// and the loading hint is shown only for non-local works.
				tvPlayTime.setText(getEmptyTime());
				tvPlayTotal.setText(getEmptyTime());
				if (!isLocalRecord) {
					playLayout.setVisibility(View.VISIBLE);
				}
			}

			this.updateButtons(1000);

			// 花朵数目
			flowerRecord = new FlowerCounter(this, work.id);
			remainFlowers = flowerRecord.getRemain();

			String tag2 = logTag;
			new StringBuilder("refreshWorkParams remainFlowerNum: ").append(remainFlowers);
		}
		if (isOwnWork && userAccounts.userId != 0 && !AppStatus.lyricHidden) {

			if (!isRecord && !isPlayBack) {
				setFlowerAnimations(ivSendFlower.getLayoutParams().width);
				ivSendFlower.setVisibility(View.VISIBLE);
				ivSendFlower.clearAnimation();
				ivSendFlower.startAnimation(flowerInAnim);
			}
		}
		if (isPlayBack) {
			ivItem5.setEnabled(false);
			ivItem5.setImageResource(2130837815);

		} else {
			ivItem5.setEnabled(true);
			ivItem5.setImageResource(2130837814);
		}
		String tag = logTag;
	}

	// 加载本地缓存的照片
	static void setBitmaps(WorkListen2 listen) {
		String tag = listen.logTag;
		new StringBuilder("setBitmaps images.size():").append(listen.photoUrls.size());
		if (listen.photoUrls != null && listen.photoUrls.size() > 0) {
			String dir = MediaUtils.resolveDir("/happychang/cash/",
					new StringBuilder(String.valueOf(listen.getFilesDir().getAbsolutePath())).append("/cash/")
							.toString());
			for (String url : listen.photoUrls) {
				if (url != null) {
					try {
						if (url.length() > 0 && !listen.photoCache.containsKey(url)) {
							String name = CommonUtils.fileNameOf(url);
							if (new File(new StringBuilder(String.valueOf(dir)).append(name).toString()).exists()) {
								try {
									listen.photoBitmap = MediaUtils.loadBitmap(new StringBuilder(String.valueOf(dir))
											.append(name).toString());
									if (listen.photoBitmap != null) {
										listen.photoDrawable = new BitmapDrawable(listen.photoBitmap);
										listen.photoDrawables.add(listen.photoDrawable);
										listen.photoCache.put(url, listen.photoDrawable);
									}
								} catch (OutOfMemoryError e) {
									if (listen.photoBitmap != null) {
										listen.photoBitmap.recycle();
										listen.photoBitmap = null;
									}
									System.gc();
								}
							}
						}
					} catch (Exception e) {
					}
				}
			}
			if (!listen.photosLoaded && listen.imageSwitcher.getMeasuredWidth() > 0
					&& listen.imageSwitcher.getMeasuredHeight() > 0) {
				listen.photosLoaded = true;
				listen.initAnimations(listen.imageSwitcher.getMeasuredWidth(), listen.imageSwitcher.getMeasuredHeight());
				listen.changePhotos();
			}
			return;
		}
	}

	static void showToastMessage(WorkListen2 listen, String msg) {
		ToastUtil.showToastText(listen, msg);
	}

	UserAccounts userAccounts;
	/**
	 * The running tasks are kept so loadWorkDetail can cancel any that are still RUNNING before it
	 * starts replacements for a new work.
	 */
	SingerInfoTask singerInfoTask;
	UserItemsTask wearTask;
	UserRelationTask workDetailTask;
	GiftListTask giftTask;
	WorkExtraTask extraTask;
	WorkStatusTask workStatusTask;
	FavoriteListTask favListTask;
	/**
	 * Gift total shown on the flower item.
	 */
	int giftCount;

	/**
	 * Needs LocalUsers' current user to be non-null, because userAccounts is dereferenced when
	 * singer is set. It never sets isOwnWork back to false.
	 */
	final void initOwnership() {
		userAccounts = LocalUsers.getInstance().currentUser;
		if (singer != null) {
			// 本人作品
			if (singer.userId == userAccounts.userId) {
				isOwnWork = true;
			}
		}
	}

	/**
	 * A count of zero or less leaves tvItemCount1 as it was, which is INVISIBLE from onCreate
	 * unless an earlier positive count showed it.
	 */
	static void setGiftCount(WorkListen2 listen, int count) {
		listen.giftCount = count;
		if (listen.giftCount > 0) {
			listen.tvItemCount1.setText(String.valueOf(listen.giftCount));
			listen.tvItemCount1.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * When the screen was opened without a "record" extra, it unregisters the receiver. It then
	 * keeps the service playing behind a notification (returnResult) if playback is active, or
	 * stops the service. With a "record" extra, the service is always stopped and the receiver
	 * stays registered until onDestroy. AppStatus.listenState becomes 1 before the activity
	 * finishes.
	 */
	final void exitPage() {
		if (!getIntent().getExtras().containsKey("record")) {
			// 注销播放器广播接收器
			stopPlayerReceiver();
			if (isPlaying) {
				returnResult();
			} else {
				stopPlayerService();
			}
		} else {
			stopPlayerService();
		}
		AppStatus.listenState = 1;
		finish();
	}

	/**
	 * The login dialog is created once and reused. shareReady tells onActivityResult to forward
	 * results to it, and clearShareReady resets the flag.
	 */
	final void initShare() {
		if (shareHelper == null) {
			shareHelper = new LoginDialog(this, uiHandler);
		}
		shareReady = true;
		try {
			shareHelper.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Sends the start action with the work, song, favourite flag and getMusicUrl(); the record is
	 * added only for local records. It then shows the loading hint, which onPrepared hides.
	 */
	final void startPlayService() {

		String tag = logTag;

		Intent mplayIntent = new Intent(this, MusicPlayerService.class);
		mplayIntent.putExtra("action", 80001);
		mplayIntent.putExtra("isLocalRecord", isLocalRecord);
		if (isLocalRecord && record != null) {
			mplayIntent.putExtra("record", record);
			mplayIntent.putExtra("work", work);
		} else {
			mplayIntent.putExtra("work", work);
		}
		mplayIntent.putExtra("song", song);
		mplayIntent.putExtra("fav", isFav);
		mplayIntent.putExtra("musicurl", getMusicUrl());
		// 启动播放器服务
		startService(mplayIntent);
		playLayout.setVisibility(View.VISIBLE);
		tvPlayHint.setText(2131428077);
	}

	static void updatePlayButtons(WorkListen2 listen, int state) {
		listen.updateButtons(state);
	}

	/**
	 * The service is told to stop through an action Intent sent with startService, not with
	 * stopService.
	 */
	private void stopPlayerService() {
		Intent serviceIntent = new Intent(this, MusicPlayerService.class);
		serviceIntent.putExtra("action", 80004);
		// 停止服务
		startService(serviceIntent);
	}

	// 播放进度更新
	static void onProgress(WorkListen2 listen, int position) {
		listen.progressMs = position;
		if (listen.progressMs > 0) {
			listen.nowMs = System.currentTimeMillis();
			if (listen.nowMs - listen.lastProgressTime >= 5000L) {
				listen.mainHandler.sendEmptyMessage(1004);
				listen.lastProgressTime = listen.nowMs;
			}
			if (listen.progressMs > 30000 && !listen.shown30k) {
				listen.uiHandler.sendEmptyMessage(1005);
				listen.shown30k = true;
			}
			if (listen.progressMs > 60000 && !listen.shown60k) {
				listen.uiHandler.sendEmptyMessage(1005);
				listen.shown60k = true;
			}
		}
		listen.tvPlayTime.setText(CommonUtils.formatTime(listen.progressMs));
		listen.tvCurrentTimeSeek.setText(CommonUtils.formatTime(listen.progressMs));
		if (listen.lrcReady) {
			// After a seek the lyrics resynchronise only when the position is seen to go
			// backwards; a forward seek leaves seekPending set until a later backward jump.
			if (listen.seekPending && listen.lastPosition > listen.progressMs) {
				listen.lyricView.resync();
				listen.seekPending = false;
			}
			listen.mainHandler.sendEmptyMessage(1008);
		}
		if (listen.progressMs > 0 && listen.durationSec > 0) {
			if (listen.isSeeking) {
				return;
			}
			listen.seekBar.setProgress((int) Math.floor(listen.progressMs / 1000 * 100.0 / listen.durationSec));
		}
		listen.lastPosition = listen.progressMs;
		listen.isPlaying = true;
	}

	/**
	 * Idempotent: clearing the field keeps exitPage, closePlayer and onDestroy from unregistering
	 * the same receiver twice, which the platform rejects with an IllegalArgumentException.
	 */
	private void stopPlayerReceiver() {
		if (playerReceiver != null) {
			unregisterReceiver(playerReceiver);
			playerReceiver = null;
		}
	}

	/**
	 * The position is passed to the service unchanged. seekPending lets onProgress resync the
	 * lyrics once the jump shows up.
	 */
	static void seekTo(WorkListen2 listen, int position) {
		listen.seekPending = true;
		Intent intent = new Intent(listen, MusicPlayerService.class);
		intent.putExtra("action", 80005);
		intent.putExtra("seekPosition", position);
		listen.startService(intent);
	}

	final void resetLyric() {
		if (lyricView != null) {
			lyricView.reset();
		}
	}

	// 加载作品详情相关数据
	static void loadWorkDetail(WorkListen2 listen) {
		HistoryManager.getInstance().add(listen.uiHandler, listen.work);
		if (!listen.isRecord && !listen.isPlayBack) {
			if (listen.workDetailTask != null && listen.workDetailTask.getStatus() == AsyncTask.Status.RUNNING) {
				listen.workDetailTask.cancel(true);
			}
			if (listen.wearTask != null && listen.wearTask.getStatus() == AsyncTask.Status.RUNNING) {
				listen.wearTask.cancel(true);
			}
			if (listen.giftTask != null && listen.giftTask.getStatus() == AsyncTask.Status.RUNNING) {
				listen.giftTask.cancel(true);
			}
			if (!listen.isOffline()) {
				listen.workStatusTask = new WorkStatusTask(listen.uiHandler, String.valueOf(listen.userAccounts.userId),
						String.valueOf(listen.work.id));
				listen.workStatusTask.execute(new Void[0]);
				listen.singerInfoTask = new SingerInfoTask(listen.uiHandler, String.valueOf(listen.userAccounts.userId),
						String.valueOf(listen.singer.userId));
				listen.singerInfoTask.execute(new Void[0]);
				if (listen.work.weiboId > 0L) {
					String[] ids = {String.valueOf(listen.work.weiboId)};
					new StatusesAPI(LocalUsers.getInstance().getSinaAuthInfo()).count(ids, new ListenCommentCountListener(listen));
				}
				if (LocalUsers.isLoggedIn()) {
					listen.ivItem1.setEnabled(false);
					if (!listen.isOffline()) {
						listen.workDetailTask = new UserRelationTask(listen.uiHandler, String.valueOf(listen.userAccounts.userId),
								String.valueOf(listen.work.singer.userId));
						listen.workDetailTask.execute(new Void[0]);
						listen.wearTask = new UserItemsTask(listen.uiHandler, String.valueOf(listen.userAccounts.userId));
						listen.wearTask.execute(new Void[0]);
						if (FavoriteManager.getInstance().favorites.isEmpty()) {
							listen.favListTask = new FavoriteListTask(listen.dataHandler, LocalUsers.getCurrentUserIdString(), 1, 50);
							listen.favListTask.execute(new Void[0]);
						}
						if (listen.isOwnWork && listen.userAccounts.userId != 0L && !AppStatus.lyricHidden
								&& listen.ivSendFlower.getVisibility() != View.VISIBLE) {
							int width = listen.ivSendFlower.getLayoutParams().width;
							String tag = listen.logTag;
							listen.setFlowerAnimations(width);
							listen.ivSendFlower.setVisibility(View.VISIBLE);
							listen.ivSendFlower.clearAnimation();
							listen.ivSendFlower.startAnimation(listen.flowerInAnim);
						}
					}
				}
			}
		}
	}

	// 切换上一首/下一首
	static void switchSong(WorkListen2 listen, int direction) {
		String tag = listen.logTag;
		if (System.currentTimeMillis() - listen.lastDirectionTime > 5000L) {
			if (AppStatus.playMode == 1) {
				ToastUtil.showToastRes(listen, 2131427651);
			} else {
				listen.lastDirectionTime = System.currentTimeMillis();
				Intent intent = new Intent(listen, MusicPlayerService.class);
				intent.putExtra("action", 80006);
				if (AppStatus.playMode == 0) {
					intent.putExtra("direction", direction);
				} else {
					intent.putExtra("direction", 0);
				}
				listen.startService(intent);
			}
		}
	}

	/**
	 * With both a record and a work, only a local record gets a URL (work.playUrl); otherwise the
	 * result is null. Without a record, a non-empty playUrl wins over work.url. With no work the
	 * result is null.
	 */
	final String getMusicUrl() {
		String url = null;
		if (record != null && work != null) {
			if (isLocalRecord) {
				url = work.playUrl;
			}
		} else {
			if (work != null) {
				if (!TextUtils.isEmpty(work.playUrl)) {
					url = work.playUrl;
				} else {
					url = work.url;
				}
			}
		}
		return url;
	}

	/**
	 * Always formats two zeros, giving "00:00".
	 */
	private static String getEmptyTime() {
		return String.format("%02d:%02d", Integer.valueOf(0), Integer.valueOf(0));
	}

	/**
	 * Leaves playback running behind a notification whose Intent carries either the local record
	 * or the work. "curTime" is filled from durationSec, the track length in seconds, not the
	 * current position.
	 */
	private void returnResult() {
		Intent intent = new Intent();
		if (isLocalRecord) {
			intent.putExtra("record", record);
		} else {
			intent.putExtra("work", work);
		}
		intent.putExtra("curTime", durationSec);
		CommonUtils.showNotification(this, song != null ? song.name : "", singer != null ? singer.nickname : "", intent, singer != null ? singer.getHeadPhoto100() : "");
	}

	/**
	 * Transition pairs filled by initAnimations and cycled by changePhotos; index 0 of a pair is
	 * the out animation and index 1 the in animation.
	 */
	private List<Animation[]> animPairs = new ArrayList<Animation[]>();

	ImageView ivFlowerStart;
	ImageView ivFlowerFly;

	Animation flowerStartAnim;
	Animation flowerEndAnim;
	Animation lyricScaleIn;
	Animation singerScaleOut;
	Animation lyricInAnim;
	Animation lyricOutAnim;
	Animation flowerInAnim;
	Animation flowerOutAnim;
	Animation layoutInAnim;
	Animation layoutOutAnim;
	Animation lyricInListenAnim;
	Animation lyricOutListenAnim;
	Animation inAnimA;
	Animation inAnimB;

	IndicatorAdapter gridAdapter;
	SeekBar seekBar;
	Button btnPrevious;
	Button btnFavorite;

	/**
	 * Starts true because the lyrics are visible when the page opens; toggleLyrics flips it.
	 */
	boolean lyricsVisible = true;
	/**
	 * Flowers left to send for this work; refreshInfo loads it, sendFlower decrements it and
	 * onPause saves it.
	 */
	int remainFlowers = 0;
	boolean seekPending = false;
	int lastPosition = 0;
	DisplayMetrics displayMetrics;

	static void clearShareReady(WorkListen2 listen) {
		listen.shareReady = false;
	}

	/**
	 * Reports one play of the work for the current user; no handler is passed, so no result
	 * returns to this screen.
	 */
	static void reportPlay(WorkListen2 listen) {
		new PlayCountTask(String.valueOf(listen.userAccounts.userId), String.valueOf(listen.work.id)).execute(new Void[0]);
	}

	/**
	 * false selects the singer's photos instead of the work's photos in loadData.
	 */
	static void loadSingerPhotos(WorkListen2 listen) {
		listen.loadData(false);
	}

	/**
	 * Offers a recharge when coins are short. The buttons' behaviour lives in the two listener
	 * classes.
	 */
	static void showRechargeDialog(WorkListen2 listen) {
		new AlertDialog.Builder(listen).setTitle("去充值")
				.setMessage("金币不足, 去充值吗?")
				.setPositiveButton("去充值", new ListenRechargeClickListener(listen))
				.setNeutralButton("取消", new ListenRechargeCancelListener(listen)).create().show();
	}

	static void clearRemainFlowers(WorkListen2 listen) {
		listen.remainFlowers = 0;
	}

	static void clearPlaying(WorkListen2 listen) {
		listen.isPlaying = false;
	}

	/**
	 * Unlike exitPage, it always removes the notification and stops the service, whatever the play
	 * state.
	 */
	public final void closePlayer() {
		CommonUtils.clearNotification(this);
		stopPlayerReceiver();
		stopPlayerService();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitPage();
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String tag = logTag;
		new StringBuilder("requestCode:").append(requestCode).append(",resultCode:").append(resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		CommonUtils.restoreState(this);
		switch (requestCode) {
			// 编辑照片返回后重新加载照片
			case 1015:
				if (resultCode == RESULT_OK) {
					loadData(true);
				}
				break;
			default:
				if (shareReady && shareHelper != null) {
					shareHelper.onActivityResult(requestCode, resultCode, data);
				}
				if (activityResultHandler != null) {
					activityResultHandler.onActivityResult(requestCode, resultCode, data);
				}
				break;
		}
	}

	/**
	 * Upper bound used by loadPhotos when deciding how many server photos to download.
	 */
	int maxPhotos = 5;
	/**
	 * Compared against SystemInfo.getAvailableMemory in loadPhotos, in whatever unit that method
	 * returns.
	 */
	long lowMemoryThreshold = 30720L;
	/**
	 * Each URL is added only once; loadPhotos checks contains() before adding, and setBitmaps
	 * walks this list.
	 */
	ArrayList<String> photoUrls = new ArrayList<String>();//需要下载的
	public Drawable photoDrawable = null;
	public ArrayList<Drawable> photoDrawables = new ArrayList<Drawable>();
	public Bitmap photoBitmap = null;
	/**
	 * Keyed by photo URL so setBitmaps decodes each downloaded file once; resetPhotos clears it
	 * together with the lists.
	 */
	Map<String, Drawable> photoCache = new HashMap<String, Drawable>();

	/**
	 * setContentView must come before any findViewById. The receiver is registered once for the
	 * player's notification broadcast. The cover view is sized to a square of screen width. The
	 * two pager pages supply the six action items: flower, comment, favourite, repost, download
	 * and send, and send is hidden when AppStatus.sendEnabled is false. The default flower gift is
	 * filled before ListenInitRunnable runs on a background executor.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);
		setContentView(2130903159);

		// Keeps the screen on while the window is visible; onStart also takes a wake lock.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		ViewHelper.currentPage = 2;
		AppStatus.lyricHidden = false;
		AppStatus.listenState = 0;


		if (playerReceiver == null) {
			IntentFilter filter = new IntentFilter("com.mobile.ktv.chang.MusicPlayerNotification");
			playerReceiver = new ListenPlayerReceiver(this);
			registerReceiver(playerReceiver, filter);
		}

		btnBack = findViewById(2131166875);

		viewPager = (ViewPager) findViewById(2131165530);
		gridView = (GridView) findViewById(2131166927);

		LayoutInflater inflater = LayoutInflater.from(this);
		pageViews = new ArrayList<View>();
		View layout1 = inflater.inflate(2130903366, null);
		View layout2 = inflater.inflate(2130903367, null);
		pageViews.add(layout1);
		pageViews.add(layout2);

		LinearLayout llFlower = ((LinearLayout) layout1.findViewById(2131166894));
		LinearLayout llVideo = ((LinearLayout) layout1.findViewById(2131166895));
		LinearLayout llCollect = ((LinearLayout) layout1.findViewById(2131166896));
		LinearLayout llRepost = ((LinearLayout) layout1.findViewById(2131166897));

		LinearLayout llDownload = ((LinearLayout) layout2.findViewById(2131166899));
		LinearLayout llSend = ((LinearLayout) layout2.findViewById(2131166898));

		if (!AppStatus.sendEnabled) {
			llSend.setVisibility(View.GONE);
		}
		ivItem1 = (ImageView) llFlower.findViewById(2131165607);
		tvItem1 = (TextView) llFlower.findViewById(2131165533);
		tvItemCount1 = (TextView) llFlower.findViewById(2131165888);
		ivItem1.setImageResource(2130837799);
		tvItem1.setText(getString(2131427528));
		tvItemCount1.setVisibility(View.INVISIBLE);


		ivItem2 = (ImageView) llVideo.findViewById(2131165607);
		tvItem2 = (TextView) llVideo.findViewById(2131165533);
		tvItemCount2 = (TextView) llVideo.findViewById(2131165888);
		ivItem2.setImageResource(2130837806);
		tvItem2.setText(getString(2131427529));
		tvItemCount2.setVisibility(View.INVISIBLE);

		ivItem3 = (ImageView) llCollect.findViewById(2131165607);
		tvItem3 = (TextView) llCollect.findViewById(2131165533);
		tvItemCount3 = (TextView) llCollect.findViewById(2131165888);
		ivItem3.setImageResource(2130837803);
		tvItem3.setText(getString(2131427530));
		tvItemCount3.setVisibility(View.INVISIBLE);

		ivItem4 = (ImageView) llRepost.findViewById(2131165607);
		tvItem4 = (TextView) llRepost.findViewById(2131165533);
		tvItemCount4 = (TextView) llRepost.findViewById(2131165888);
		ivItem4.setImageResource(2130837811);
		tvItem4.setText(getString(2131427531));
		tvItemCount4.setVisibility(View.INVISIBLE);

		ivItem5 = (ImageView) llDownload.findViewById(2131165607);
		tvItem5 = (TextView) llDownload.findViewById(2131165533);
		tvItemCount5 = (TextView) llDownload.findViewById(2131165888);
		ivItem5.setImageResource(2130837814);
		tvItem5.setText(getString(2131427532));
		tvItemCount5.setVisibility(View.GONE);

		ivItem6 = (ImageView) llSend.findViewById(2131165607);
		tvItem6 = (TextView) llSend.findViewById(2131165533);
		ivItem6.setImageResource(2130837885);
		tvItem6.setText(getString(2131427533));


		// 设置当前活动的界面
		PagerViewAdapter pagerAdapter = new PagerViewAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);

		// 显示gridview图标
		gridAdapter = new IndicatorAdapter(this, pageViews.size());
		gridAdapter.init();
		gridView.setNumColumns(pageViews.size());
		gridView.setAdapter(gridAdapter);

		displayMetrics = new DisplayMetrics();
		displayMetrics = getResources().getDisplayMetrics();

		View view = findViewById(2131165579);
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = displayMetrics.widthPixels;
		lp.height = displayMetrics.widthPixels;
		view.setLayoutParams(lp);

		imageSwitcher = (ImageSwitcher) findViewById(2131165580);// 切换图片

		imageSwitcher.setFactory(this);// 没有设置Factory . 程序运行出错
		imageSwitcher.setImageResource(2130837659);// 设置 ImageSwitcher 初始图片

		titleLayout = (LinearLayout) findViewById(2131165581);
		tvWorkTitle = (TextView) findViewById(2131165582);
		tvPlayState = (TextView) findViewById(2131165583);
		tvPlayTime = (TextView) findViewById(2131165584);
		tvPlayTotal = (TextView) findViewById(2131165585);

		coverLayout = (RelativeLayout) findViewById(2131165598);

		commentLayout = (LinearLayout) findViewById(2131166878);

		tvNickname = (TextView) findViewById(2131166881);// 昵称
		tvLevel = (TextView) findViewById(2131166883);// 等级
		tvSignature = (TextView) findViewById(2131166884);// 签名
		tvFlowerCount = (TextView) findViewById(2131166885);// 头像下方的花数目
		tvEvaluate = (TextView) findViewById(2131166888);// 头像下方的评论数目
		flowerLayout = (LinearLayout) findViewById(2131166887);

		ivSingerBg = (ImageView) findViewById(2131166880);
		ivSinger = (ImageView) findViewById(2131166877);
		lyricView = (MusicLyricView) findViewById(2131165587);

		playLayout = (LinearLayout) findViewById(2131166890);

		tvPlayHint = (TextView) playLayout.findViewById(2131166483);
		tvPlayHint.setText(getString(2131427534));

		ivFlowerStart = (ImageView) findViewById(2131166891);//起始花
		ivFlowerFly = (ImageView) findViewById(2131166892);//飞动的花
		ivFlowerFly.setImageResource(2130838184);
		ivFlowerStart.setImageResource(2130838152);
		ivSendFlower = (ImageView) findViewById(2131166893);//送花

		seekBar = (SeekBar) findViewById(2131166876);
		seekBar.bringToFront();

		tvCurrentTimeSeek = (TextView) findViewById(2131166901);
		tvTotalTimeSeek = (TextView) findViewById(2131166902);

		btnPrevious = (Button) findViewById(2131166903);
		btnFavorite = (Button) findViewById(2131166904);
		btnPlayMode = (Button) findViewById(2131166906);
		btnNextSong = (Button) findViewById(2131166907);
		btnMore = (Button) findViewById(2131166908);

		containerLayout = (RelativeLayout) findViewById(2131165994);
		btnBack.setOnClickListener(new ListenBackClickListener(this));
		commentLayout.setOnClickListener(new ListenCommentLayoutClickListener(this));
		ivSinger.setOnClickListener(new ListenSingerClickListener(this));
		ivItem1.setOnClickListener(new ListenFlowerItemClickListener(this));
		ivItem2.setOnClickListener(new ListenCommentItemClickListener(this));
		ivItem3.setOnClickListener(new ListenCollectItemClickListener(this));
		ivItem4.setOnClickListener(new ListenRepostItemClickListener(this));
		imageSwitcher.setOnClickListener(new ListenPhotoClickListener(this));
		seekBar.setOnSeekBarChangeListener(new ListenSeekBarChangeListener(this));
		btnPrevious.setOnClickListener(new ListenPreviousClickListener(this));
		btnFavorite.setOnClickListener(new ListenFavoriteClickListener(this));
		btnPlayMode.setOnClickListener(new ListenPlayModeClickListener(this));
		btnNextSong.setOnClickListener(new ListenNextSongClickListener(this));
		btnMore.setOnClickListener(new ListenMoreClickListener(this));
		viewPager.setOnPageChangeListener(new ListenPageChangeListener(this));
		gridView.setOnItemClickListener(new ListenGridItemClickListener(this));
		ivItem5.setOnClickListener(new ListenDownloadClickListener(this));
		ivSendFlower.setOnClickListener(new ListenSendFlowerClickListener(this));

		new UserInfoTask(this, dataHandler, LocalUsers.getInstance().currentUser.token).execute(new Void[0]);

		if (ViewHelper.flowerGift == null) {
			ViewHelper.flowerGift = GiftManager.getInstance().getGift(1);
		}

		CommonUtils.execute(new ListenInitRunnable(this));

	}

	/**
	 * The head image is removed from ivSingerBg before its bitmap is recycled, so the view never
	 * draws a recycled bitmap. Only the last decoded photo bitmap is recycled here; earlier ones
	 * are still held by photoDrawables.
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();
		stopPlayerReceiver();
		ivSingerBg.setImageDrawable(null);
		if (photoBitmap != null) {
			photoBitmap.recycle();
			photoBitmap = null;
		}
		if (headBitmap != null) {
			headBitmap.recycle();
			headBitmap = null;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String tag = logTag;
		if (!CommonUtils.isInitialized()) {
			AppInitializer.init(this);
		}
		this.setIntent(intent);
		this.resetPhotos();
		this.resetLyric();
		// 标志
		this.lrcReady = false;
		this.playStatsSent = false;
		// 更新数据
		CommonUtils.execute(new ListenReloadRunnable(this));
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
		if (flowerRecord != null) {
			String tag = logTag;
			new StringBuilder("onPause remainFlowerNum --- ").append(remainFlowers);
			flowerRecord.saveRemain(remainFlowers);// 花朵记录
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		String tag = this.logTag;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onStart() {
		super.onStart();
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, this.getClass().getCanonicalName());
			wakeLock.acquire();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (!CommonUtils.isForeground(this)) {
			if (isPlaying) {
				returnResult();
				AppStatus.listenActive = false;
			}
		}
	}

	FlowerCounter flowerRecord;

	static long lastClickTime = 0L;
	TextView tvFlowerCount;

	/**
	 * Index of the next drawable changePhotos will show; resetPhotos sets it back to 0.
	 */
	private int photoIndex = 0;

	/**
	 * Download budget for loadHeadPhoto.
	 */
	private int headPhotoRetries = 2;

	long unusedTime;

	// 切换图片
	final void changePhotos() {
		if (photoDrawables == null || photoDrawables.size() <= 0) {
			return;
		}
		if (photoDrawables.size() == 1 && photoIndex == 1) {
			return;
		}
		if (photoIndex >= photoDrawables.size()) {
			photoIndex = 0;
		}
		String tag = logTag;

		new StringBuilder("changePhotos bmpsDrawable.size():").append(photoDrawables.size()).append(",curPhotoNum:").append(photoIndex);

		Animation[] animations = null;
		if (animPairs.size() > 0) {
			animIndex++;
			if (animIndex >= animPairs.size()) {
				animIndex = 0;
			}
			animations = animPairs.get(animIndex);
		}

		if (animations == null) {
			imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
			imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
		} else {
			imageSwitcher.setInAnimation(animations[1]);
			imageSwitcher.setOutAnimation(animations[0]);
		}
		if (photoDrawables.get(photoIndex) != null) {
			Drawable dbl = photoDrawables.get(photoIndex);
			if (dbl != null) {
				imageSwitcher.setImageDrawable(dbl);
			}
		}

		photoIndex++;
	}

	/**
	 * Returns the switcher to its placeholder image and clears URLs, drawables, cache, index and
	 * photosLoaded, so the next setBitmaps rebuilds the slideshow from scratch.
	 */
	final void resetPhotos() {
		imageSwitcher.setImageResource(2130837659);
		photoUrls.clear();
		photoDrawables.clear();
		photoCache.clear();
		photoIndex = 0;
		photosLoaded = false;
		imageSwitcher.clearAnimation();
	}

	/**
	 * A work counts as a favourite only when its id is positive and FavoriteManager's map contains
	 * it as a Long key.
	 */
	final void updateFavState() {
		if (work.id > 0L && FavoriteManager.getInstance().favorites.containsKey(Long.valueOf(work.id))) {
			isFavorite = true;
			btnFavorite.setBackgroundResource(2130837638);
		} else {
			isFavorite = false;
			btnFavorite.setBackgroundResource(2130837637);
		}
	}

	/**
	 * true fetches the work's photos and false fetches the singer's photos; each needs a positive
	 * id, and records fetch neither.
	 */
	private void loadData(boolean initWork) {
		if (!isRecord) {
			if (initWork) {
				if (work != null && work.id > 0L) {
					new WorkPhotosTask(uiHandler, LocalUsers.getCurrentUserIdString(), work.id).execute(new Void[0]);
				}
			} else {
				if (singer != null && singer.userId > 0L) {
					String tag = logTag;
					new StringBuilder("initPhotosTask mWorkSinger.singerid  = ").append(singer.userId);
					String userId = String.valueOf(singer.userId);
					new SingerPhotosTask(uiHandler, LocalUsers.getCurrentUserIdString(), userId).execute(new Void[0]);
				}
			}
		}
	}

	/**
	 * Single-button dialog; the button's action lives in the listener class.
	 */
	static void showConfirmDialog(WorkListen2 activity, String msg) {
		ListenConfirmClickListener listener = new ListenConfirmClickListener(activity);
		new AlertDialog.Builder(activity).setMessage(msg).setNegativeButton("确定", listener).show();
	}

	boolean photosLoaded = false;

	/**
	 * Receives most background-task results, including favourites, flowers and work status;
	 * dataHandler receives the user-info and favourite-list results.
	 */
	Handler uiHandler = new ListenUiHandler(this);

	Handler dataHandler = new ListenDataHandler(this);

	/**
	 * Receives any activity result whose request code is not 1015, when assigned.
	 */
	public ShowResultHandler activityResultHandler;

}
