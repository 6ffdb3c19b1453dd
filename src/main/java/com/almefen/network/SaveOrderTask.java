/*
 * Looks up the lyric file path for a song off the UI thread and reports it through the handler.
 * doInBackground sends two messages straight from the worker thread. The first is what 20049 with
 * arg1 = arg and the path, and the second is 20224 with the song; both use 500 instead when the
 * path is empty. Nothing is sent if the task is cancelled or the handler is null.
 */
package com.almefen.network;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.almefen.download.DownloadCache;

import voice.entity.Song;

public final class SaveOrderTask extends AsyncTask
{
	private Song entity;
	private int arg;
	private Handler handler;

	/**
	 * 
	 * @param handler
	 *            消息传递handler
	 * @param entity
	 *            歌曲对象
	 * @param arg
	 */
	public SaveOrderTask(Handler handler, Song entity, int arg)
	{
		this.handler = handler;
		this.entity = entity;
		this.arg = arg;
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		int errorCode = 500;
		String path = DownloadCache.getLyricPath(entity);
		if (!isCancelled())
		{
			if (handler != null)
			{
				boolean isSaveSuc = false;
				errorCode = 500;
				if (TextUtils.isEmpty(path))
				{
					errorCode = 500;
					isSaveSuc = false;
				}
				else
				{
					isSaveSuc = true;
				}
				Message message = handler.obtainMessage();
				message.what = isSaveSuc ? 20049 : errorCode;
				message.arg1 = arg;
				message.obj = path;
				handler.sendMessage(message);
				Message message1 = handler.obtainMessage(isSaveSuc ? 20224 : errorCode, entity);
				handler.sendMessage(message1);
			}
		}
		return null;
	}
}
