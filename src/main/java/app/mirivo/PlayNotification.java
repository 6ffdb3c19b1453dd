/*
 * Shows and refreshes one ongoing status-bar notification for the playing song through a shared
 * singleton. show builds the RemoteViews, picks the nickname and portrait, and wires the previous,
 * play/pause and next buttons to start MusicPlayerService with action codes. update and
 * updatePlayState reuse the context, views and notification that show stored, so show must run
 * first for them to have an effect. All three post under the same fixed id, so each call replaces
 * the earlier notification.
 */
package app.mirivo;

import com.mobile.ktv.chang.R;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import app.image.ImageManager;

import com.almefen.service.MusicPlayerService;

import voice.activity.MiriVoActivity;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.entity.UserInfo;
import voice.entity.WorkInfo;
import voice.global.AppStatus;
import voice.util.BaoHelper;

public final class PlayNotification {

	private Context context;
	Intent intent;
	Bundle extras;
	NotificationManager notificationManager;
	Notification notification;
	RemoteViews remoteViews;
	UserAccounts currentUser;
	private UserInfo currentUserInfo;
	
	/**
	 * Created eagerly when the class loads; every caller shares its fields.
	 */
	private static PlayNotification instance = new PlayNotification();

	private WorkInfo song;

	public static PlayNotification getInstance(){
		return instance;
	}

	public final void show(final Context context, final WorkInfo song, boolean backgroundPlay, Intent intent){
		
		this.context = context;
		this.intent = intent;
		
		this.song = song;
		// A null song is stored and nothing is built, so an earlier notification stays as it was.
		if(this.song == null){
			return ;
		}
		
		currentUser = LocalUsers.getInstance().currentUser;
		
		String nickname = "佚名";
		String portraitUrl = "";
		
		// With no song.user, an own VIP song uses the info given to setUserInfo and an own non-VIP
		// song uses the logged-in account. With a song.user, its values are used only when userId
		// is above zero. Every other case keeps the fixed placeholder nickname and an empty
		// portrait URL.
		if(this.song.user == null){
			if(this.song.isOwn){
				if(this.song.isVip){
					if(currentUserInfo != null){
						nickname = currentUserInfo.nickname;
						portraitUrl = currentUserInfo.headphoto;
					}
				}else if(LocalUsers.isLoggedIn() && currentUser != null){
					nickname = currentUser.nickname;
					portraitUrl = currentUser.headphoto;
				}
			}
		}else{
			nickname = "佚名";
			portraitUrl = "";
			if(this.song.user.userId > 0){
				nickname = this.song.user.nickname;
				portraitUrl = this.song.user.getHeadPhoto100();
			}
		}
		
		// intent must not be null: its extras are read here and again for the activity intent.
		this.extras = intent.getExtras();
		
		this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The nickname also serves as the notification's ticker text.
		this.notification = new Notification(R.drawable.status_bar, nickname, System.currentTimeMillis());
		this.remoteViews = new RemoteViews(context.getPackageName(), R.layout.music_play_notification);
		this.remoteViews.setImageViewBitmap(R.id.notification_icon, ImageManager.getInstance(context).getBitmap(portraitUrl, -1));
		
		String songName = this.song.songInfo != null ? this.song.songInfo.name : context.getResources().getString(R.string.mirivo_song_no_name);
		this.remoteViews.setTextViewText(R.id.notification_songname, songName);
		this.remoteViews.setTextViewText(R.id.notification_username, BaoHelper.parseEmoji(nickname, context));

		if(this.song.user != null){
			this.remoteViews.setTextColor(R.id.notification_username, BaoHelper.getGenderColor(this.song.user.gender));
		}
		
		// On API level 11 and lower all three control buttons are hidden, leaving only the texts
		// and portrait.
		if(Build.VERSION.SDK_INT <= 11){
			this.remoteViews.setViewVisibility(R.id.notification_play_next, View.GONE);
			this.remoteViews.setViewVisibility(R.id.notification_play_pre, View.GONE);
			this.remoteViews.setViewVisibility(R.id.notification_play_pause, View.GONE);
		}else{
			this.remoteViews.setViewVisibility(R.id.notification_play_next, View.VISIBLE);
			this.remoteViews.setViewVisibility(R.id.notification_play_pre, View.VISIBLE);
			this.remoteViews.setViewVisibility(R.id.notification_play_pause, View.INVISIBLE);
			
			// This pair overrides the values just set: backgroundPlay true shows the previous
			// button and hides play/pause, false does the reverse; the next button stays visible.
			if(backgroundPlay){
				this.remoteViews.setViewVisibility(R.id.notification_play_pre, View.VISIBLE);
				this.remoteViews.setViewVisibility(R.id.notification_play_pause, View.INVISIBLE);
			}else{
				this.remoteViews.setViewVisibility(R.id.notification_play_pre, View.INVISIBLE);
				this.remoteViews.setViewVisibility(R.id.notification_play_pause, View.VISIBLE);
			}
		}
		
		this.notification.contentView = this.remoteViews;
		
		// Tapping the notification reopens MiriVoActivity with the original extras plus
		// backgroundPlaying true.
		Intent tentativeIntent = new Intent(context, MiriVoActivity.class);
		Bundle localBundle = intent.getExtras();
		if (localBundle != null) {
			tentativeIntent.putExtras(localBundle);
		}
		tentativeIntent.putExtra("backgroundPlaying", true);
		
		PendingIntent pendingActivityIntent = PendingIntent.getActivity(context, 0, 
				tentativeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		// The ongoing flag keeps the notification from being removed by a clear-all.
		this.notification.flags |= Notification.FLAG_ONGOING_EVENT;
		this.notification.contentIntent = pendingActivityIntent;
		
		Intent pendingServiceIntent = new Intent(this.context, MusicPlayerService.class);
		
		if(this.extras != null){
			pendingServiceIntent.putExtras(this.extras);
		}
		
		pendingServiceIntent.putExtra("action", 80006);
		// The direction extra is 1 when playMode is 0 and 0 otherwise.
		if(AppStatus.playMode == 0){
			pendingServiceIntent.putExtra("direction", 1);
		}else{
			pendingServiceIntent.putExtra("direction", 0);
		}
		
		pendingServiceIntent.putExtra("notificationPlayNext", true);
		// The three service PendingIntents differ only in extras, so their distinct request codes
		// 2, 1 and 0 keep them apart. With one shared code, FLAG_UPDATE_CURRENT would make all
		// three buttons carry the last intent's extras.
		PendingIntent pendingNextIntent = PendingIntent.getService(this.context, 2, pendingServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		this.remoteViews.setOnClickPendingIntent(R.id.notification_play_next, pendingNextIntent);
		
		pendingServiceIntent = new Intent(this.context, MusicPlayerService.class);
		if(this.extras != null){
			pendingServiceIntent.putExtras(this.extras);
		}
		
		pendingServiceIntent.putExtra("action", 80002);
		PendingIntent pendingPauseIntent = PendingIntent.getService(this.context, 1, pendingServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		this.remoteViews.setOnClickPendingIntent(R.id.notification_play_pause, pendingPauseIntent);
		
		pendingServiceIntent = new Intent(this.context, MusicPlayerService.class);
		if(this.extras != null){
			pendingServiceIntent.putExtras(this.extras);
		}
		
		pendingServiceIntent.putExtra("action", 80003);
		PendingIntent pendingPrevIntent = PendingIntent.getService(this.context, 0, pendingServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		this.remoteViews.setOnClickPendingIntent(R.id.notification_play_pre, pendingPrevIntent);
		
		this.notificationManager.notify(266842643, this.notification);
	}
	
	/**
	 * Read only by show, for own VIP songs that have no user.
	 */
	public final void setUserInfo(UserInfo user){
		this.currentUserInfo = user;
	}

	public final void update(WorkInfo song, Intent intent){
		this.song = song;
		this.intent = intent;
		
		// Without a context from an earlier show there is nothing to rebuild, so the call is
		// ignored.
		if(this.song == null || this.context == null){
			return ;
		}
		
		// No views yet means show never got past its checks; it runs now with backgroundPlay true.
		if(this.remoteViews == null){
			this.show(this.context, this.song, true, this.intent);
		}else{
			this.extras = this.intent.getExtras();
			
			// Here nickname and portrait come only from song.user, without the userId and own-song
			// checks that show applies.
			String nickname = "佚名";
			if(this.song.user != null){
				nickname = this.song.user.nickname;
			}
			
			String portraitUrl = "";
			if(this.song.user != null){
				portraitUrl = this.song.user.getHeadPhoto100();
			}
			
			this.remoteViews.setImageViewBitmap(R.id.notification_icon, ImageManager.getInstance(this.context).getBitmap(portraitUrl, -1));
			
			String songName = this.song.songInfo != null ? this.song.songInfo.name : this.context.getResources().getString(R.string.mirivo_song_no_name);
			this.remoteViews.setTextViewText(R.id.notification_songname, songName);
			this.remoteViews.setTextViewText(R.id.notification_username, BaoHelper.parseEmoji(nickname, this.context));

			if(this.song.user != null){
				this.remoteViews.setTextColor(R.id.notification_username, BaoHelper.getGenderColor(this.song.user.gender));
			}
			
			if(this.notificationManager != null){
				this.notificationManager.notify(266842643, this.notification);
			}
		}
		
	}
	
	/**
	 * true hides the previous button and shows play/pause, false does the reverse, matching show's
	 * backgroundPlay false and true cases. The same notification object is posted again so the
	 * change reaches the status bar.
	 */
	public final void updatePlayState(boolean isPlaying){
		
		if(this.remoteViews != null){
		
			if(isPlaying){
				this.remoteViews.setViewVisibility(R.id.notification_play_pre, View.INVISIBLE);
				this.remoteViews.setViewVisibility(R.id.notification_play_pause, View.VISIBLE);
			}else{
				this.remoteViews.setViewVisibility(R.id.notification_play_pre, View.VISIBLE);
				this.remoteViews.setViewVisibility(R.id.notification_play_pause, View.INVISIBLE);
			}
		}
		
		if(this.notificationManager != null){
			this.notificationManager.notify(266842643, this.notification);
		}
	}
	
}
