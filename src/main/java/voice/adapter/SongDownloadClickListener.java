/*
 * Handles the download or play button of a song row. It reads the song at the stored position when
 * clicked. A finished list opens the song as local, just as SongClickListener does. Otherwise the
 * external-storage checks must pass, and the song file decides the next step. An empty or missing
 * file either opens the song, when progress is 100 or more, or starts or queues a download. A file
 * with content shows a cancel-confirm dialog whose confirm runs DownloadCancelListener. Only the
 * download and dialog paths reach the final message 20061 to adapter.handler; every other path
 * returns first.
 */
package voice.adapter;

import com.mobile.ktv.chang.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import java.io.File;

import com.almefen.download.DownloadCache;
import voice.util.DialogFactory;

import room.show.AdjustActivity;

import voice.activity.KTVRecord;
import voice.entity.Song;
import voice.util.NetworkState;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

/**
 * 下载歌曲或者预览本地歌曲的单击监听
 * 
 */
final class SongDownloadClickListener implements View.OnClickListener {

	private int position;
	/**
	 * The progress captured when the row was bound; it is not refreshed while the listener lives.
	 */
	private int progress;
	final SongsAdapter adapter;

	SongDownloadClickListener(SongsAdapter songsAdapter, int position, int progress) {
		adapter = songsAdapter;
		this.position = position;
		this.progress = progress;
	}

	@Override
	public void onClick(View v) {
		// The song is looked up at click time, so the position must still be valid in
		// adapter.songs.
		Song song = (Song) adapter.songs.get(position);
		if (song == null || song.id == 0) {
			ToastUtil.showToastText(adapter.context, adapter.context.getString(R.string.song_information_exceptions));
			return;
		}
		if (adapter.finished) {
			// 不需要下载，判断试唱还是录歌
			if (adapter.isOwnRoom) {
				SongsAdapter.setAdjustMode(true);
				Intent adjustIntent = new Intent(adapter.context, AdjustActivity.class);
				adjustIntent.putExtra("song", song);
				adjustIntent.putExtra("local", true);
				adjustIntent.putExtra("isTestSing", true);
				adjustIntent.putExtra("fromBox", adapter.isAuction);
				adjustIntent.putExtra("isFromHome", adapter.showOnlyProgress);
				adapter.context.startActivity(adjustIntent);
			} else {
				SongsAdapter.setAdjustMode(false);
				Intent intent = new Intent(adapter.context, KTVRecord.class);
				intent.putExtra("song", song);
				intent.putExtra("local", true);
				adapter.context.startActivity(intent);
			}
			return;
		} else {
			if(!ToolUtil.isExternalStorageReady()){
				ToastUtil.showToastText(adapter.context,"检测到您的手机没有安装sd卡，无法下载歌曲");
				return;
			}
			// Fails with the second toast when ToolUtil.isHighApiLevel returns false.
			if(!ToolUtil.isHighApiLevel()){
				ToastUtil.showToastText(adapter.context,"您的SD卡读写异常或剩余空间不足，请先清理SD卡");
				return;
			}
			DownloadCache dcache = DownloadCache.getInstance();
			// The path is built from the song id and the isVideo flag.
			String fullPath = DownloadCache.getSongPath(String.valueOf(song.id), song.isVideo);
			
			// File.length returns 0 both for a missing file and an empty one, so both cases take
			// this branch.
			if(new File(fullPath).length() <= 0){
				// 可以录歌了
				if (progress >= 100) {
					dcache.saveLocalSong(song);
					if (adapter.isOwnRoom) {
						SongsAdapter.setAdjustMode(true);
						Intent adjustIntent = new Intent(adapter.context, AdjustActivity.class);
						adjustIntent.putExtra("song", song);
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
					return;
				} else {
					// 没有下载，判断是否有网络启动下载
					if(!NetworkState.isNetworkAvailable(adapter.context)){
						ToastUtil.showToastText(adapter.context, adapter.context.getString(R.string.voicekit_download_network_erro));
						return;
					}
					// At most three downloads run at once. Below three, the song starts and gets
					// state 1; otherwise it is saved with state 2. For example, with three already
					// running, a fourth song gets state 2.
					if (DownloadCache.countDownloading() < 3) {
						dcache.downloadSongAsync(song);
						DownloadCache.setDownloadState(String.valueOf(song.id), 1);
					} else {
						dcache.saveLocalSong(song);
						DownloadCache.setDownloadState(String.valueOf(song.id), 2);
					}
				}
			}else{
				if (!NetworkState.isNetworkAvailable(adapter.context)) {
					ToastUtil.showToastText(adapter.context, adapter.context.getString(R.string.voicekit_download_network_erro));
					return;
				}
				// adapter.context must be an Activity, or this cast throws.
				Activity activity = (Activity) adapter.context;
				// When enabled is set, the dialog is shown on the parent activity instead.
				if(adapter.enabled){
					activity = activity.getParent();
				}
				// Storing the dialog on the adapter lets DownloadCancelListener close it after
				// resetting the song's state.
				adapter.dialog = DialogFactory.showConfirmDialog(activity,activity.getString(R.string.voicekit_download_cancel), 
						new DownloadCancelListener(this,dcache,String.valueOf(song.id)));
			}
		}
		// Sent after a download is started or queued, or after the dialog is shown.
		Message msg = adapter.handler.obtainMessage();
		msg.what = 20061;

		adapter.handler.sendMessage(msg);
	}
}
