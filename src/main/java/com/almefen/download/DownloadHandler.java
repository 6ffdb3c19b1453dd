/*
 * Runs on the handler's thread for a ChorusDownloader. Message 20150 with a Song starts its lyric
 * download, and message 20224 marks that lyric finished in the shared chorus info JSON and saves
 * it. Any exception, such as a missing JSON entry, is logged and dropped.
 */
package com.almefen.download;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import voice.entity.Song;
import voice.global.LogUtils;

final class DownloadHandler extends Handler {
	final ChorusDownloader owner; 

	DownloadHandler(ChorusDownloader chorusDownloader) {
		this.owner = chorusDownloader;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			switch (msg.what) {
			case 20150: {
				LogUtils.logInfo(this.owner.tag, "handler 获取歌曲信息--" + msg.obj);
				if (msg.obj != null) {
					Song song = (Song) msg.obj;
					// arg1 is passed through unchanged to downloadLyric.
					ChorusDownloader.downloadLyric(this.owner, song, msg.arg1);
				}
			}
				break;
			case 20224:
				LogUtils.logInfo(this.owner.tag, "handler 歌词下载完成--" + msg.obj);
				if (msg.obj != null) {
					final Song song = (Song) msg.obj;
					if (song != null && song.hisId > 0) {
						// 歌词下载完成，更新歌词状态
						final JSONObject jsonObject = ChorusDownloader.chorusInfoJson.getJSONObject((msg.arg1 == 1 ? "his=" : "work=") + song.hisId);
						// 歌词下载进度置为100
						jsonObject.put(this.owner.keys[10], 100);
						// 歌词下载状态置为0
						jsonObject.put(this.owner.keys[11], 0);
						this.owner.saveChorusInfo();
					}
				}
				break;
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
}
