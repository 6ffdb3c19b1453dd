/*
 * Turns messages from the lyric download into updates on the LyricsManager that owns it. Code
 * 20049 delivers a file path in obj, which is parsed into lyric lines and shown, and code 500 only
 * shows a failure toast.
 */
package app.mirivo;

import com.mobile.ktv.chang.R;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.player.LrcModule;

import voice.util.ToastUtil;

final class LyricsHandler extends Handler {

	final LyricsManager owner;
	
	LyricsHandler(LyricsManager manager) {
		super();
		this.owner = manager;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		String path = null;
		
		super.handleMessage(msg);
		switch (msg.what)
		{
		case 20049:
			path = (String)msg.obj;
			
			// A null or empty path hides the lyric view and leaves hasLyrics unchanged.
			if(path != null && path.length() > 0){
				LrcModule module = new LrcModule();
				module.LoadMdmFile(path, 0L);
				
				owner.lyricLines = module.GetLrcArray();
				if(owner.lyricLines != null && !owner.lyricLines.isEmpty()){
					owner.wordView.setLyrics(owner.lyricLines, owner.metrics);
					owner.wordView.setVisibility(View.VISIBLE);
				}else{
					ToastUtil.showToastRes(owner.activity, R.string.mirivo_lyric_empty_toast);
					owner.wordView.setVisibility(View.GONE);
				}
				
				// Set whenever a path arrived, even one that parsed to no lines, so the smaller
				// bottom margin is used in both cases.
				owner.hasLyrics = true;
				owner.adjustBottomMargin(true);
			}else{
				ToastUtil.showToastRes(owner.activity, R.string.mirivo_lyric_empty_toast);
				owner.wordView.setVisibility(View.GONE);
			}
			
			break;
		case 500:
			ToastUtil.showToastText(owner.activity, "获取歌词失败");
			break;
		default:
			break;
		}
		
	}
}
