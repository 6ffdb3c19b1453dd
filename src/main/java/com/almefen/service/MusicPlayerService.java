/*
 * Runs background playback of works, driven only by start intents whose integer "action" extra
 * chooses prepare, play, pause, stop, seek or skip. A MusicPlayer, built on a PlayerHandler, plays
 * prepared works. An aacdecoder stream object is used instead when the play URL matches the last
 * streamed one. Audio-focus changes come back through the RecordListener callbacks, which pause,
 * resume or stop the player. State changes go out as broadcasts on one shared action, told apart
 * by "play_what". Track changes move the index in AppStatus's global playlist.
 */
package com.almefen.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import music.player.MusicPlayer;
import music.util.AudioFocusManager;
import music.util.ListenType;
import music.util.PlayerException;
import music.util.RecordListener;
import app.mirivo.PlayNotification;
import voice.activity.MiriVoActivity;
import voice.entity.Song;
import voice.entity.RecordEntity;
import voice.entity.WorkInfo;
import voice.global.AppStatus;
import voice.util.ToolUtil;

public class MusicPlayerService extends Service implements RecordListener{

	private final String tag = "MusicPlayerService";
	private boolean isLocalRecord = false;
	WorkInfo currentWork;
	Song currentSong;
	private boolean isFavorite = false;	//是否是收藏的作品
	AudioFocusManager audioManager;
	private RecordEntity currentRecord;	//本地录音时
	
	/**
	 * No binding is offered, so clients reach the service only through startService intents.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override  
    public void onCreate() {
        super.onCreate();  
        player = new MusicPlayer(this, handler, 2);
        audioManager = AudioFocusManager.getInstance();
    }

    
    @Override
    public void onDestroy() {
    	// Order matters: the stream is paused and the player stopped before focus is dropped. Then
    	// pending handler messages, such as the delayed next-work message, are removed so none
    	// arrives after destruction.
    	pauseDecoder();
    	if (player != null) {
    		player.stop();
    	}
    	audioManager.abandonFocus(ListenType.OUT_LISTEN);
    	handler.removeCallbacksAndMessages(null);
    	super.onDestroy();
    }
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		 if( intent != null)
		 {
			 Bundle extras = intent.getExtras();
			 if( extras != null ){
				 
				 try{
					 // A missing "action" reads as 0, which matches no case, so the intent does
					 // nothing.
					 int action = extras.getInt("action"); 
					 // With no "musicurl" extra the URL stays empty, so in the play case it never
					 // equals a set currentUrl.
					 String musicUrl =  "";
					 if(extras.containsKey("song")){
						  currentSong = (Song) extras.getSerializable("song");
                      }
					 if(extras.containsKey("musicurl"))
						 musicUrl = extras.getString("musicurl");
					 
					switch (action) {
						case 80001:
							isLocalRecord = extras.getBoolean("isLocalRecord");
							if (isLocalRecord) {
								currentRecord = (RecordEntity) extras.get("record");
							}
							
							currentWork = (WorkInfo) extras.get("work");
							
							if (extras.containsKey("fav")) {
								isFavorite = extras.getBoolean("fav", false);
							}else{
								isFavorite = false;
							}
							
							// The work id is turned into a string as the player's key. A missing
							// "work" extra makes this throw, and the catch below swallows it.
							player.prepare(String.valueOf(this.currentWork.id), musicUrl);
							// Pipeline mode 3 is used for favorites and 2 otherwise.
							player.startPipeline(isFavorite ? 3 : 2);
							//播放作品，请求焦点
							audioManager.requestFocus(ListenType.OUT_LISTEN, this);
							break;
						case 80002: // 开始播放
							// The stream path is taken only when the URL equals the one
							// startStream last recorded. Any other URL resumes the prepared player
							// if it is paused.
							if (musicUrl.equals(currentUrl)) {
								startStream(musicUrl);
								break;
							}
							if (player != null && !player.isIdle()
									&& !player.isPlaying()) {
								player.play();
							}
							break;
						case 80003: // 暂停播放
							if (isPlaying) {
								pauseDecoder();
								break;
							}
							if (player != null && !player.isIdle()
									&& player.isPlaying()) {
								player.pause();
							}
							break;
						case 80004:
							if (isPlaying)
								pauseDecoder();
							if (player != null) {
								player.stop();
							}
							//释放音频焦点
							audioManager.abandonFocus(ListenType.OUT_LISTEN);
							break;
						case 80005:
							int seekPos = extras.getInt("seekPosition");
							if( player != null ){
								// seekPosition is multiplied by 1000 before use. For example, 12
								// gives 12000. A position the player rejects ends the command
								// early without seeking.
								if ( !player.canSeek(seekPos * 1000))
									return super.onStartCommand(intent, flags,
											startId);
								player.seekTo(seekPos * 1000);
							}
							break; 
						case 80006: // 切歌
							//释放音频焦点
							audioManager.abandonFocus(ListenType.OUT_LISTEN);
							skipTrack((int) extras.getInt("direction"));
							break;
					}
					
				}catch(PlayerException e){
					// Any other exception is dropped, so a bad intent never stops the service.
					e.handle();
				}catch (Exception ignored) {
				}
			 }
		 }
		return super.onStartCommand(intent, flags, startId);
	}
	
	
	boolean isPlaying = false;
	MusicPlayer player;
	String currentUrl;
	long bufferedBytes;
	long decodedBytes;
	
	/**
	 * The handler is created when the service object is constructed, so onCreate can pass it to
	 * the player.
	 */
	Handler handler = new PlayerHandler(this);


	private final int bitrate = 64000;

	private int bufferSize = 800;
	private int minBufferSize = 400;

	private com.spoledge.aacdecoder.a_2 aacPlayer = null;

	/**
	 * The decoder object is created once and then reused. The byte counters are reset only at that
	 * creation, so they add up across later streams.
	 */
	private void startStream(String streamURL) {

		if (aacPlayer == null) {
			aacPlayer = new com.spoledge.aacdecoder.a_2(decoderListener,  
					bufferSize, minBufferSize);
			bufferedBytes = 0;
			decodedBytes = 0;
		}
		currentUrl = streamURL;
		aacPlayer.a(streamURL);
	}

	
	

	/**
	 * Acts only while isPlaying is set and the decoder exists. Otherwise it does nothing.
	 */
	private void pauseDecoder() {
		if (isPlaying) {
			if (aacPlayer != null) {
				aacPlayer.d();
			}
		}
	}	

	/**
	 * The method is synchronized so two skips can't interleave their playlist-index updates.
	 * Directions other than ±1, and local recordings, leave the track unchanged but still
	 * broadcast 1070 and stop the player.
	 */
	private synchronized void skipTrack(int dir) {
		int index = AppStatus.playIndex;
		
		try {
			Intent pintent;
			switch (dir) {
			case -1:
			case 1:
				if (isLocalRecord) {
					break;
				}

				// The index wraps both ways. With 5 works, 4+1 goes to 0 and 0−1 goes to 4. An
				// empty playlist makes get(0) throw IndexOutOfBoundsException, which is caught, so
				// nothing is broadcast.
				int newIndex = index + dir;
				if (newIndex < 0)
					newIndex = AppStatus.getInstance().playlist.size() - 1;
				if (newIndex >= AppStatus.getInstance().playlist.size())
					newIndex = 0;

				AppStatus.playIndex = newIndex;
				currentWork = AppStatus.getInstance().playlist.get(newIndex);
				currentSong = currentWork.song;
				
				// Only in notification mode 1 is the old notification replaced with one for the
				// new work. It is skipped when the work has no song.
				if(AppStatus.notificationMode == 1)
				{
					ToolUtil.cancelNotification(this);
						/** 重播新的通知 **/
						pintent = new Intent();
						pintent.putExtra("work", currentWork);
						if (isLocalRecord) {
							pintent.putExtra("record", currentRecord);
						}
						
						if(currentSong != null)
						{
							PlayNotification.getInstance().show(this, currentWork, true, pintent);
						}
					
				}
				
				break;
			default:
				break;
			}
			
			pintent = new Intent("com.mobile.ktv.chang.MusicPlayerNotification");
			pintent.putExtra("play_what", 1070);
			pintent.putExtra("isLocalRecord", isLocalRecord);
			pintent.putExtra("work", currentWork);
			if (isLocalRecord) {
				pintent.putExtra("record", currentRecord);
			} 
			this.sendBroadcast(pintent);

			// The old track is stopped after the broadcast, so receivers learn of the new work
			// first.
			if (this.player != null) {
				this.player.stop();
			}
			
		} catch (IndexOutOfBoundsException e1) {
			e1.printStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * All three helpers share one broadcast action. Receivers tell messages apart by "play_what"
	 * plus an optional int or string.
	 */
	void broadcastPlayState(int whatPlay) {
		Intent intent = new Intent("com.mobile.ktv.chang.MusicPlayerNotification");
		intent.putExtra("play_what", whatPlay);
		this.sendBroadcast(intent);
	}

	void broadcastPlayState(int whatPlay, int param1) {
		Intent intent = new Intent("com.mobile.ktv.chang.MusicPlayerNotification");
		intent.putExtra("play_what", whatPlay);
		intent.putExtra("play_param1", param1);
		this.sendBroadcast(intent);
	}

	void broadcastPlayerInfo(int whatPlay, String playerInfo) {
		Intent intent = new Intent("com.mobile.ktv.chang.MusicPlayerNotification");
		intent.putExtra("play_what", whatPlay);
		intent.putExtra("playerInfo", playerInfo);
		this.sendBroadcast(intent);
	}

	// 按64000的码率把字节数换算为毫秒
	static int bytesToMillis(long bytes) {
		// Integer division happens before ×1000, so results fall to whole seconds. 16000 bytes
		// gives 128000/64000 = 2, so 2000 ms. 12000 bytes gives 1, so 1000 ms.
		return (int) (8L * bytes / 64000L * 1000L);
	}

	// 5秒后发送列表中下一个作品的播放消息
	void scheduleNextWork() {
		// Nothing is queued after a local recording.
		if (currentWork != null && !isLocalRecord) {
			int nextIndex = AppStatus.playIndex + 1;
			if (nextIndex < 0) {
				nextIndex = AppStatus.getInstance().playlist.size() - 1;
			}
			// The index wraps past the end. With 3 works and playIndex 2, the next index is 3,
			// which becomes 0.
			int index = nextIndex >= AppStatus.getInstance().playlist.size() ? 0 : nextIndex;
			WorkInfo nextWork = AppStatus.getInstance().playlist.get(index);
			// Message 1052 carries the work id narrowed to int in arg1 and its play URL in obj.
			handler.sendMessageDelayed(handler.obtainMessage(1052, (int) nextWork.id, 0, nextWork.playUrl), 5000L);
		}
	}

	/**
	 * The callback is built at construction and handed to the decoder when startStream creates it.
	 */
	private com.spoledge.aacdecoder.h decoderListener = new DecoderCallback(this);
	
	  boolean focusLost = false;
	  
	  /**
	   * Resumes only a prepared player that is not already playing. An idle player stays idle.
	   */
	  @Override
	  public final void onRecordResumed(ListenType source) {
	      focusLost = false;
	      
	      if (player!=null && !player.isIdle()) {
	          if (!player.isPlaying()) {
	              player.play();
	          }
	      }
	  }
	  
	  @Override
	  public final void onRecordPaused(ListenType source) {
		  // focusLost is set even when no player is active, so it records focus state on its own.
		  focusLost = true;
	      
		  if (player!=null && !player.isIdle()) {
	          if (player.isPlaying()) {
	              player.pause();
	          }
	      }
	  }

	  @Override
	  public final void onRecordFinished(ListenType source) {
		  // The finish state is broadcast before stopping, and the stop happens even if the player
		  // is idle.
		  broadcastPlayState(1071);
	      
		  if (player!=null) {
	          player.stop();
	      }
	  }

	  @Override
	  public final void onExit() {
	      Activity listenScreen = AppStatus.getActivity("MiriVoActivity");
	      
	      // With the listen screen open, it pauses through its player manager; otherwise the
	      // notification is removed here too.
	      if (listenScreen==null) {
	    	  ToolUtil.cancelNotification(this);
	    	  
	    	  if (player!=null) {
	    		  player.stop();
	    	  }
	      }else {
	    	 ((MiriVoActivity)listenScreen).playerManager.pause();
	      }
	  }
}
