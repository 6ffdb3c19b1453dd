/*
 * Applies the results of the favourite tasks and the favourites list load to the
 * PlayViewController that owns it. It keeps that controller's favourite flag and icon, the
 * Mp3Cache contents and the saved file in step. Adding and removing a favourite also post 7007 or
 * 7008 to the player panel's uiHandler.
 */
package app.mirivo;

import com.mobile.ktv.chang.R;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;

import voice.activity.MiriVoActivity;
import voice.entity.WorkInfo;
import voice.util.Mp3Cache;
import voice.util.MediaStorage;
import voice.util.ToastUtil;

final class PlayViewHandler extends Handler {

	
	final PlayViewController owner;
	
    PlayViewHandler(PlayViewController playView) {
		super();
		this.owner = playView;
	}

	@Override
	public final void handleMessage(Message msg) {
    	
		super.handleMessage(msg);
        // Every message clears the loading flag, and the in-flight flag that FavoriteClickListener
        // set for the favourite tasks that answer here, whatever its code.
        MiriVoActivity.isLoading = false;
        MiriVoActivity.requestInFlight = false;
        
        switch (msg.what){
	    	case 20076:
	    		// arg1 0 counts as a refusal and leaves the cache alone; any other value marks the
	    		// song favourite and makes sure it is cached.
	    		if(msg.arg1 == 0){
	    			owner.isFavorite = false;
	    			ToastUtil.showToastRes(owner.activity, R.string.mirivo_favor_work_toast);
	    		}else{
	    			owner.isFavorite = true;
	    			
	    			ToastUtil.showToastRes(owner.activity, R.string.mirivo_favor_work_success);
	    			Mp3Cache.getInstance().ensureCached(owner.song);
	    			
	    			if(owner.activity != null){
        				if(owner.activity.playerPanel != null){
        					owner.activity.playerPanel.uiHandler.sendEmptyMessage(7007);
        				}
        			}
	    		}
	    		
	    		owner.setFavoriteIcon(owner.isFavorite);
	    		break;
	    		
	    	case 20077: {
	    		owner.isFavorite = false;
	    		owner.setFavoriteIcon(owner.isFavorite);
	    		
	    		ToastUtil.showToastRes(owner.activity, R.string.mirivo_cancel_favor_work_success);
	    		
	    		Mp3Cache cache = Mp3Cache.getInstance();
	    		WorkInfo song = owner.song;
	    		// A null song or url throws inside this block and is only printed, but the 7008
	    		// message still follows.
	    		try {
	    			if(cache.cache.containsKey(song.id)){
	    				cache.cache.remove(Long.valueOf(song.id));
	    			}
	    			// After the cache entry is removed by id, the favourite mp3 file derived from
	    			// the song's url is deleted if it exists.
	    			File file = MediaStorage.getFavMp3File(song.url);
	    			if(file.exists()){
	    				file.delete();
	    			}
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}
	    		
	    		if(owner.activity != null){
    				if(owner.activity.playerPanel != null){
    					owner.activity.playerPanel.uiHandler.sendEmptyMessage(7008);
    				}
    			}
	    		
	    		break;
	    	}
	    	
	    	case 20078:
	    		// obj must be an ArrayList of WorkInfo; the cast does not check the element type.
	    		ArrayList<WorkInfo> list = (ArrayList<WorkInfo>)msg.obj;
	    		Mp3Cache.getInstance().replaceAll(list);
	    		break;
	    	
	    	case 1009:
	    		// Recomputes the favourite flag and icon from the current cache.
	    		owner.updateFavorite();
	    		break;
    		default:
    			break;
        }
    }
}
