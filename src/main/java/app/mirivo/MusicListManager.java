/*
 * Holds the three song-list controllers, one for each list view in the layout, and switches which
 * one shows the playing song. The constructor builds each SongListView around its view with a
 * number and a shared MusicListHandler, which later opens and closes lists on request. updateSong
 * picks the active list from AppStatus.listMode and selects AppStatus.playIndex in it.
 */
package app.mirivo;

import com.mobile.ktv.chang.R;

import android.os.Handler;
import android.view.View;

import voice.activity.MiriVoActivity;
import voice.entity.WorkInfo;
import voice.global.AppStatus;

public final class MusicListManager {
	
	public SongListView modeOneController;
	public SongListView modeTwoController;
	public SongListView modeThreeController;
	
	private View modeOneView;
	private View modeTwoView;
	private View modeThreeView;
	
	private MiriVoActivity activity;
	public MiriVoPlayerManager mainPanel;
	private View rootView;
	private String tag = "MiriVoMusicListManager";
	
	private WorkInfo currentSong;

	/**
	 * Field initializers run before the constructor body, so this handler already exists when it
	 * is passed to each SongListView.
	 */
	private Handler handler = new MusicListHandler(this);

	public MusicListManager(MiriVoActivity activity,final View rootView){
		this.activity = activity;
		this.rootView = rootView;
		
		// Returning here leaves all three controllers null; every later use checks for that.
		if(this.activity == null || this.rootView == null){
			return ;
		}
		
		mainPanel = this.activity.playerManager;
		
		this.modeOneView = this.rootView.findViewById(R.id.play_list_single_mode);
		this.modeTwoView = this.rootView.findViewById(R.id.play_list_loop_mode);
		this.modeThreeView = this.rootView.findViewById(R.id.play_list_cycle_mode);
		
		if(this.modeOneController == null){
			// The numbers 0, 2 and 1 given to modeOne, modeTwo and modeThree match both listMode
			// and the toggle codes in MusicListHandler, e.g. listMode 1 and code 1 both mean
			// modeThree.
			this.modeOneController = new SongListView(this.activity, this.modeOneView, 0, handler);
		}
		
		if(this.modeTwoController == null){
			this.modeTwoController = new SongListView(this.activity, this.modeTwoView, 2, handler);
		}

		if(this.modeThreeController == null){
			this.modeThreeController = new SongListView(this.activity, this.modeThreeView, 1,  handler);
		}
	}

	public final void updateSong(WorkInfo song){
		this.currentSong = song;
		
		// A null song is still stored, replacing the previous one, before returning.
		if(this.currentSong == null){
			return ;
		}
		
		if(AppStatus.listenState == 1){
			return;
		}
		
		// Fills a missing user on the passed WorkInfo itself with the singer panel's singer, so
		// setPlayingSong below and any other holder of this object see it.
		if(this.currentSong.user == null){
			if(this.activity != null){
				if(this.activity.singerPanel != null){
					if(this.activity.singerPanel.singer != null){
						this.currentSong.user = this.activity.singerPanel.singer;
					}
				}
			}
		}
		
		// Only the controller for the current mode gets the selection, the playing song and
		// showAll true; the other two get showAll false and are hidden. A listMode outside 0 to 2
		// leaves all lists unchanged.
		if(AppStatus.listMode == 0){
			if(this.modeOneController != null){
				this.modeOneController.setSelectedPosition(AppStatus.playIndex);
				this.modeOneController.setPlayingSong(song);
				this.modeOneController.setShowAll(true);
				this.modeOneController.setListVisible(true);
			}
			
			if(this.modeTwoController != null){
				this.modeTwoController.setShowAll(false);
				this.modeTwoController.setListVisible(false);
			}
			
			if(this.modeThreeController != null){
				this.modeThreeController.setShowAll(false);
				this.modeThreeController.setListVisible(false);
			}
		}else if(AppStatus.listMode == 1){
			if(this.modeThreeController != null){
				this.modeThreeController.setSelectedPosition(AppStatus.playIndex);
				this.modeThreeController.setPlayingSong(song);
				this.modeThreeController.setShowAll(true);
				this.modeThreeController.setListVisible(true);
			}
			
			if(this.modeOneController != null){
				this.modeOneController.setShowAll(false);
				this.modeOneController.setListVisible(false);
			}
			
			if(this.modeTwoController != null){
				this.modeTwoController.setShowAll(false);
				this.modeTwoController.setListVisible(false);
			}
		}else if (AppStatus.listMode == 2){
			if(this.modeTwoController != null){
				this.modeTwoController.setSelectedPosition(AppStatus.playIndex);
				this.modeTwoController.setPlayingSong(song);
				this.modeTwoController.setShowAll(true);
				this.modeTwoController.setListVisible(true);
			}
			
			if(this.modeOneController != null){
				this.modeOneController.setShowAll(false);
				this.modeOneController.setListVisible(false);
			}
			
			if(this.modeThreeController != null){
				this.modeThreeController.setShowAll(false);
				this.modeThreeController.setListVisible(false);
			}
		}
		
	}
}
