/*
 * Wraps a FileDownloader as a Runnable, so that startRange can run the blocking download() on a
 * new thread.
 */
package com.almefen.http;

final class DownloadTask implements Runnable {
    final FileDownloader downloader;
    
    DownloadTask(FileDownloader downloader) { 
        super(); 
        this.downloader = downloader;       
    }
    
    @Override
    public final void run()
    {
        downloader.download();
    }
}
