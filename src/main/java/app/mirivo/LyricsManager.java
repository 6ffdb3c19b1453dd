/*
 * Fetches and shows lyrics for the current song. requestLyrics clears and hides the lyric view,
 * then starts a download whose messages go to a LyricsHandler. That handler writes lyricLines and
 * hasLyrics back into this object and calls adjustBottomMargin. The view, its layout params and
 * the display metrics are looked up once in the constructor.
 */
package app.mirivo;

import com.mobile.ktv.chang.R;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.player.LrcLine;

import java.util.List;

import com.almefen.download.SongDownloader;
import music.util.MiriVoMusicWordView;

import voice.activity.MiriVoActivity;
import voice.entity.WorkInfo;
import voice.global.AppStatus;

public final class LyricsManager {
	
	public boolean hasLyrics = false;
	
	public MiriVoMusicWordView wordView;
	List<LrcLine> lyricLines;

	RelativeLayout.LayoutParams wordLayoutParams;
	
	/**
	 * Built with the no-argument Handler constructor while this object is created, so it binds to
	 * the constructing thread's Looper, which must exist.
	 */
	private Handler handler = new LyricsHandler(this);
	
	MiriVoActivity activity;
	private View rootView;
	
	DisplayMetrics metrics;
	
	private WorkInfo song;


	public LyricsManager(MiriVoActivity activity,final View rootView){
	
		this.activity = activity;
		this.rootView = rootView;
		
		// requestLyrics uses wordView without a guard, so a non-null activity at construction is a
		// precondition.
		if(this.activity == null){
			return ;
		}
		
		this.metrics = new DisplayMetrics();
		this.metrics = this.activity.getResources().getDisplayMetrics();
		
		this.wordView = (MiriVoMusicWordView)this.rootView.findViewById(R.id.lyric_text_view);
		this.wordLayoutParams = (RelativeLayout.LayoutParams)this.wordView.getLayoutParams();
	}
	
	public final void requestLyrics(WorkInfo song){
		this.song = song;
		
		if(this.song == null){
			this.wordView.setVisibility(View.GONE);
			return ;
		}
		
		// While listenState is 1 the song is still stored, but the view is neither reset nor
		// hidden and no download starts.
		if(AppStatus.listenState == 1){
			return;
		}
		
		if(this.wordView != null){
			this.wordView.reset();
		}
		
		this.wordView.setVisibility(View.GONE);

		SongDownloader.getInstance().startDownload(handler, this.song);
	}
	
	public final void adjustBottomMargin(boolean flag){
		
		if(this.wordLayoutParams != null){
			
			int bottomMargin = 0;
			if (flag) {
				// The dimension is converted to pixels and truncated by the cast; only the params
				// object is changed, and no layout request is made here.
				bottomMargin = (int)this.activity.getResources().getDimension(
						R.dimen.mirivo_word_view_little_margin_bottom);
			} else {
				bottomMargin = (int)this.activity.getResources().getDimension(
						R.dimen.mirivo_word_view_margin_bottom);
			}

			this.wordLayoutParams.bottomMargin = bottomMargin;
		}
		
	}
	
}
