/*
 * Drives the player screen's controls. It looks up the time labels, seek bar and buttons, attaches
 * click and seek listeners, and turns control actions into MusicPlayerService start intents with
 * action codes. bindSong, setDuration and setCurrentPosition are called from outside and update
 * icons, labels and the seek bar. Favourite state comes from the Mp3Cache contents, which the
 * constructor loads through a WeiboListTask when the cache is empty.
 */
package app.mirivo;

import com.mobile.ktv.chang.R;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.almefen.network.task2.WeiboListTask;
import com.almefen.network.task2.WeiboWorkCountTask;
import com.almefen.network.task2.WeiboWorkStateTask;
import com.almefen.service.MusicPlayerService;

import voice.activity.MiriVoActivity;
import voice.entity.LocalUsers;
import voice.entity.WorkInfo;
import voice.global.AppStatus;
import voice.global.LogUtils;
import voice.util.Mp3Cache;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

public final class PlayViewController {

	private View rootView;
	public MiriVoPlayerManager mainPanel;
	MiriVoActivity activity;
	Handler handler;

	/**
	 * Start time of the last accepted switchMusic2 request; zero lets the first request through.
	 */
	private long lastSwitchTime = 0;
	
	private TextView currentTimeView;
	private TextView totalTimeView;
	public SeekBar progressBar;
	private ImageView prevButton;
	ImageView playModeButton;
	private ImageView nextButton;
	private ImageView playButton;
	private ImageView favoriteButton;
	
	private WeiboListTask loadTask;
	
	String tag = "MiriVoPlayView";
	WorkInfo song;
	
	boolean isOwnSong;
	boolean isFavorite;
	int[] screenPosition;
	
	boolean autoProgress;
	/**
	 * Track length in whole seconds, set by setDuration and used as the divisor for the seek bar
	 * percentage.
	 */
	int durationSeconds;
	int currentPosition;
	private int lastProgress;
	Handler playHandler;
	
	boolean seeking;
	boolean isVip;
	
	WeiboWorkCountTask listener;
	WeiboWorkStateTask loader;
	
	Handler uiHandler;
	
	long startTime;
	
	public PlayViewController(MiriVoActivity parentActivity,final View view,Handler handler){
		
		this.durationSeconds = 0;
		this.currentPosition = 0;
		this.lastProgress = 0;
		this.seeking = false;
		this.isVip = false;
		this.isOwnSong = false;
		this.isFavorite = false;
		this.screenPosition = new int[2];
		this.autoProgress = true;
		this.playHandler  = new PlayViewHandler(this);
		this.uiHandler = new PlayerUiHandler(this);
		
		this.activity = parentActivity;
		this.rootView = view;
		this.handler = handler;
		
		// Returning here leaves every view null, so the other methods need a non-null activity and
		// root view at construction.
		if(this.activity == null || this.rootView == null){
			return ;
		}
		
		this.mainPanel = this.activity.playerManager;
		
		this.currentTimeView = (TextView)this.rootView.findViewById(R.id.current_played_time_view);
		this.totalTimeView = (TextView)this.rootView.findViewById(R.id.current_total_time_view);
		this.progressBar = (SeekBar)this.rootView.findViewById(R.id.play_progress_bar);
		// The names cross over: playModeButton is the play_pause_button view and gets the
		// order/loop icon in bindSong, while playButton is the play_mode_button view and gets the
		// play/pause icon in setPlayIcon.
		this.playModeButton = (ImageView)this.rootView.findViewById(R.id.play_pause_button);
		this.prevButton = (ImageView)this.rootView.findViewById(R.id.music_prev_button);
		this.nextButton = (ImageView)this.rootView.findViewById(R.id.music_next_button);
		this.playButton = (ImageView)this.rootView.findViewById(R.id.play_mode_button);
		this.favoriteButton = (ImageView)this.rootView.findViewById(R.id.favorite_button);
		
		this.favoriteButton.setEnabled(true);
		this.setFavoriteIcon(false);
		this.playButton.setImageResource(R.drawable.mirivo_play_mode_icon);
		
		this.playModeButton.setOnClickListener(new PlayPauseClickListener(this));
	    this.prevButton.setOnClickListener(new PrevSongClickListener(this));
	    this.nextButton.setOnClickListener(new NextSongClickListener(this));
	    this.playButton.setOnClickListener(new PlayModeClickListener(this));
	    this.favoriteButton.setOnClickListener(new FavoriteClickListener(this));
	    this.progressBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
		
	    if(loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING){
			loadTask.cancel(true);
		}
	    
	    // Only an empty cache triggers the load, and the task is given playHandler so its messages
	    // reach PlayViewHandler.
	    if(Mp3Cache.getInstance().cache.isEmpty()){
	    	loadTask = new WeiboListTask(this.playHandler,LocalUsers.getCurrentUserIdString());
	    	loadTask.execute();
	    }
	   
	    // Sends obj 0 here, while togglePlayOrder sends the same code with obj 1.
	    this.uiHandler.sendMessage(this.uiHandler.obtainMessage(1014, 0));
	}
	
	/**
	 * position is passed on unchanged as the seekPosition extra with action 80005.
	 */
	final void seekTo(int position){
		Intent intent = new Intent(activity, MusicPlayerService.class);
		intent.putExtra("action", 80005);
		intent.putExtra("seekPosition", position);
		activity.startService(intent);
	}
	
	final void updateFavorite(){
		// A song is a favourite only when its id is positive and the cache holds that id; song
		// must not be null.
		if(this.song.id > 0){
			Mp3Cache cache = Mp3Cache.getInstance();
			if(cache.cache.containsKey(Long.valueOf(this.song.id))){
				isFavorite = true;
			}else{
				isFavorite = false;
			}
		}else{
			isFavorite = false;
		}

		setFavoriteIcon(isFavorite);
	}
	
	void setFavoriteIcon(boolean isFavorite){
		if(isFavorite){
			this.favoriteButton.setImageResource(R.drawable.album_playing_favor_active);
		}else{
			this.favoriteButton.setImageResource(R.drawable.album_playing_favor_normal);
		}
	}
	
	// Shows a hint and returns true when no song is loaded
	final boolean checkNoSong(){
		boolean missing;
		if(this.song == null){
			ToastUtil.showToastRes(activity, 2131165869);
			missing = true;
		}else{
			missing = false;
		}
		return missing;
	}
	
	final void togglePlayOrder(){
		// Flips playMode between 0 and 1, and both branches send message 1014 with obj 1 after the
		// new mode is stored.
		if(AppStatus.playMode == 0){
			AppStatus.playMode = 1;
			uiHandler.sendMessage(uiHandler.obtainMessage(1014, 1));
		}else{
			AppStatus.playMode = 0;
			uiHandler.sendMessage(uiHandler.obtainMessage(1014, 1));
		}
	}
	
	public final void resetProgress(){
		// durationSeconds is kept, so setCurrentPosition still scales by the old length until
		// setDuration runs again.
		this.progressBar.setProgress(0);
		this.currentTimeView.setText("00:00");
		this.totalTimeView.setText("00:00");
	}
	
	public final void setDuration(int duration){
		
		// duration is in milliseconds, e.g. 215500 gives durationSeconds 215; zero or negative
		// values keep the previous length and label.
		if(duration > 0){
			this.durationSeconds = duration / 1000;
			this.totalTimeView.setText(ToolUtil.formatDuration(duration));
		}
		
	}
	
	public final void bindSong(WorkInfo song){
		
		this.song = song;
		
		// A null song is stored, but the icons and favourite state are left as they were.
		if(this.song == null){
			return ;
		}
		
		this.isVip = this.song.isVip;
		this.isOwnSong = this.song.isOwn;
		
		if(AppStatus.playMode == 0){
			this.playModeButton.setImageResource(R.drawable.mirivo_order_play_icon);
		}else{
			this.playModeButton.setImageResource(R.drawable.mirivo_loop_play_icon);
		}
		
		// While paused, the play icon and position label are not touched here.
		if(!AppStatus.isPaused){
			this.setPlayIcon(true);
			this.setCurrentPosition(AppStatus.playPosition);
		}
		
		this.updateFavorite();
	}

	public final void setSeeking(boolean isSeeking){
		this.seeking = isSeeking;
	}
	
	public final void switchMusic2(int i){
		
		LogUtils.logVerbose(tag, "switchMusic():::position-->>" + i);
		
		// Requests closer than 5000 ms to the last accepted one are dropped: if one is accepted at
		// 0, a call at 3000 is ignored and one at 5001 goes through.
		if(System.currentTimeMillis() - lastSwitchTime > 5000){
			lastSwitchTime = System.currentTimeMillis();
			
			Intent intent = new Intent(activity, MusicPlayerService.class);
			intent.putExtra("action", 80006);
			intent.putExtra("direction", i);
			activity.startService(intent);
		}
	}
	
	public final void setPlayIcon(boolean isPlaying){
		
		if(isPlaying){
			this.playButton.setImageResource(R.drawable.mirivo_pause_icon);
		}else{
			this.playButton.setImageResource(R.drawable.mirivo_play_mode_icon);
		}
		
	}
	
	public final void setBufferProgress(int bufferProgress){
		this.progressBar.setSecondaryProgress(bufferProgress);
	}
	
	public final void setCurrentPosition(int currentPosition){
		this.currentPosition = currentPosition;
		
		this.currentTimeView.setText(ToolUtil.formatDuration(this.currentPosition));
		
		if(activity != null){
			if(activity.panel != null){
				if(activity.panel.lyrics != null){
					// The 1008 message is sent only when the pager panel has lyrics and is showing
					// page 0.
					if(activity.panel.currentPage == 0){
						uiHandler.sendEmptyMessage(1008);
					}
				}
			}
		}
		
		if(this.currentPosition > 0){
			if(durationSeconds > 0){
				if(autoProgress){
					// The position is cut to whole seconds before scaling, giving a percentage on
					// a 0 to 100 bar: 65400 ms with durationSeconds 215 gives 65 * 100.0 / 215 =
					// 30.23, so progress 30. A position of zero, or autoProgress false, leaves the
					// bar alone.
					double factor = ((this.currentPosition / 1000 * 100.0) / durationSeconds);
					int progress = (int)Math.floor(factor);
					this.progressBar.setProgress(progress);
				}
			}
		}
		
		lastProgress = this.currentPosition;
	}
	
}
