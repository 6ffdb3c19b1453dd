/*
 * Handles a tap on a song row, using a Song and a download progress captured when the row was
 * bound. A null song or id 0 only logs and shows a toast. When adapter.finished is set, the song
 * opens as local. Otherwise it opens only once progress reaches 100, after being saved through
 * DownloadCache. In both cases adapter.isOwnRoom chooses AdjustActivity with trial-sing extras and
 * setAdjustMode(true), or KTVRecord with setAdjustMode(false).
 */
package voice.adapter;

import com.mobile.ktv.chang.R;

import android.content.Intent;
import android.view.View;

import com.almefen.download.DownloadCache;

import room.show.AdjustActivity;

import voice.activity.KTVRecord;
import voice.entity.Song;
import voice.global.LogUtils;
import voice.util.ToastUtil;

/**
 * 歌曲条目的单击监听，打开试唱或录歌界面
 * 
 */
final class SongClickListener implements View.OnClickListener {
	private Song song;
	/**
	 * Fixed at construction, so a later change in progress needs a new listener.
	 */
	private int progress;
    /*外部类*/
	final SongsAdapter adapter;

	SongClickListener(SongsAdapter songsAdapter, Song song, int progress) {
		this.adapter = songsAdapter;
		this.song = song;
		this.progress = progress;
	}

	@Override
	public final void onClick(View v) {
		if (song == null || song.id == 0) {
			LogUtils.logDebug("SongsAdapter", "song == null");
			ToastUtil.showToastText(adapter.context, adapter.context.getString(R.string.song_information_exceptions));
		} else {
			if (adapter.finished) {
                // 试唱 预览本地歌曲
                if (adapter.isOwnRoom) {
                    SongsAdapter.setAdjustMode(true);
                    Intent adjustIntent = new Intent(adapter.context, AdjustActivity.class);
                    adjustIntent.putExtra("song", song);
                    adjustIntent.putExtra("local", true);
                    adjustIntent.putExtra("isTestSing", true);
                    adjustIntent.putExtra("fromBox", adapter.isAuction);
                    // The "isFromHome" extra is taken from showOnlyProgress, and "fromBox" from
                    // isAuction.
                    adjustIntent.putExtra("isFromHome", adapter.showOnlyProgress);
                    adapter.context.startActivity(adjustIntent);
                } else {
                    SongsAdapter.setAdjustMode(false);
                    Intent intent = new Intent(adapter.context, KTVRecord.class);
                    intent.putExtra("song", song);
                    intent.putExtra("local", true);
                    adapter.context.startActivity(intent);
                }
            } else {
                // Below 100 the tap only logs; no screen opens.
                LogUtils.logDebug("SongsAdapter", "progress： " + progress + ", song: " + song);
                //!!!这里progress用int 类型来表示，总的100的意思
                if (progress >= 100) {
                    DownloadCache.getInstance().saveLocalSong(song);

                    if (adapter.isOwnRoom) {
                        SongsAdapter.setAdjustMode(true);
                        Intent adjustIntent = new Intent(adapter.context, AdjustActivity.class);
                        adjustIntent.putExtra("song", song);
                        // Unlike the finished branch, this path passes local false.
                        adjustIntent.putExtra("local", false);
                        adjustIntent.putExtra("isTestSing", true);
                        adjustIntent.putExtra("fromBox", adapter.isAuction);
                        adjustIntent.putExtra("isFromHome", adapter.showOnlyProgress);
                        adapter.context.startActivity(adjustIntent);
                    } else {
                        SongsAdapter.setAdjustMode(false);
                        Intent intent = new Intent(adapter.context, KTVRecord.class);
                        intent.putExtra("song", song);
                        intent.putExtra("local", false);
                        adapter.context.startActivity(intent);
                    }
                }
            }
		}
	}
}
