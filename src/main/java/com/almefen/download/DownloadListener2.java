/*
 * Callback for one download request made by DownloadCache.downloadFile, bound to a song key and a
 * file type. It stores the saved length as the size that progress is measured against, resets the
 * state to 0 on cancel and on errors for non-song types, starts a music scan for the current user
 * when a music file finishes, and sends message 20301 or 20302 to the handler for song files.
 */
package com.almefen.download;

import android.os.Handler;

import com.almefen.http.DownloadCallback;
import com.almefen.http.HttpRequest;
import voice.entity.LocalUsers;
import voice.global.LogUtils;
import com.almefen.network.task.MusicScanTask;

final class DownloadListener2 implements DownloadCallback
{
    final DownloadCache owner;
    private final String songId;
    private final String type;
    private final Handler handler;

    DownloadListener2(final DownloadCache owner, final String songId,
            final String type, final Handler handler)
    {
        this.owner = owner;
        this.songId = songId;
        this.type = type;
        this.handler = handler;
    }

    @Override
    public final void onProgress(float downloadProress)
    {
        LogUtils.logDebug("happychang", "reqeustProgress: " + downloadProress);
    }

    @Override
    public final void onFinished(HttpRequest requestConn)
    {
        // For music and lyric files, the request's retry flag is set to whether the state is
        // anything other than 1.
        if (!this.type.equals("song"))
        {
            requestConn.retry = DownloadCache.getDownloadState(this.songId) != 1;
        }
    }

    @Override
    public final void onFileSaved(String downloadFilePath,
            final long downloadFileLength, String url)
    {
        // This length becomes the stored size that getProgress divides by and that downloadFile
        // compares against when resuming.
        owner.putStoredSize(this.songId, this.type, downloadFileLength);
        LogUtils.logDebug("happychang", "requestStart: " + url);
    }

    @Override
    public final void onMessage(String url, String errorMsg)
    {
        LogUtils.logDebug("happychang", "request Failed downloadFilePath: "
                + errorMsg);
        if (!this.type.equals("song"))
        {
            DownloadCache.setDownloadState(this.songId, 0);
        }
    }

    @Override
    public final void onStatus(boolean isCancel, String byteCount)
    {
        LogUtils.logDebug("happychang", "request Finish isCancel: " + isCancel
                + ", type: " + this.type);
        // Checked first, so a cancelled music download never starts the scan.
        if (isCancel)
        {
            DownloadCache.setDownloadState(this.songId, 0);
            if (this.type.equals("song") && handler != null)
            {
                handler.sendEmptyMessage(20301);
            }
            return;
        }
        // Successful mdm and rar downloads take no action here.
        if (this.type.equals("music"))
        {
            String userId = LocalUsers.getCurrentUserIdString();
            MusicScanTask myTask = new MusicScanTask(userId);
            myTask.execute();
        } else if (this.type.equals("song") && handler != null)
        {
            handler.sendEmptyMessage(20302);
        }
    }
}
