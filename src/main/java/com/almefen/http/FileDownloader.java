/*
 * Downloads one URL into a file with HTTP Range requests, fetching the last blockThreshold bytes
 * first and then the rest from offset zero. The constructor does a blocking GET to learn
 * totalLength and pick blockThreshold. Callers then set the file path and the message what, and
 * call startRange or startWithSeek. Each of those starts a thread that runs download() through
 * DownloadTask. download() writes at rangeStart, reports downloadedLen to progressHandler, signals
 * startHandler once the prebuffer is reached, chains the head request after the tail, and passes
 * failures to onTick, which retries and may pause. The download thread polls paused and cancelled,
 * which other threads set through the public setters.
 */
package com.almefen.http;

import android.os.Handler;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.CoreConnectionPNames;

import com.almefen.network.NetUtils;

public final class FileDownloader  {
    
    private String url;              
    
    //blockThreshold字节作为分块的大小。 
    //随着文件大小的变化而改变，其发生变化的位置 在fetchLength()方法中修改完成。
    public static int blockThreshold = 70000;
    
    /**
     * Sent as obj in every progress message.
     */
    private String payload;  
    
    /**
     * Must be set through setFilePath before a download runs; otherwise new File(null) throws and
     * the attempt goes to onTick.
     */
    private String filePath;
    /**
     * One-shot flag: the head request is chained after the tail at most once per instance.
     */
    private boolean needsSeek;
    /**
     * Receives 1046 when the prebuffer is reached, and 1077 with downloadedLen when retries pause
     * the download.
     */
    Handler startHandler;
    Handler progressHandler;
    /**
     * The what of progress messages; the 1077 pause message is only sent while this is 0.
     */
    private int progressWhat;
    /**
     * Inclusive byte bounds for the Range header. A start of -1 or an end of 0 stops startRange
     * from starting a thread.
     */
    private int rangeStart = -1;
    private int rangeEnd = 0; 
    private BasicHeader rangeHeader = null;
    /**
     * Socket timeout in ms for range requests; the length probe uses 10000 instead.
     */
    private int readTimeout = 4000;  
    /**
     * Read buffer size; progress is reported roughly every ten buffers, that is after at least
     * 81920 bytes.
     */
    private int bufferSize = 8 * 1024;
    
    // 总长度, 0 表示尚未获取
    public int totalLength = 0;  
    /**
     * Bytes counted as done across the whole file, tail included. startRange recomputes it from
     * the range start, and it trails the file by up to pendingLen bytes.
     */
    private int downloadedLen;    

    /**
     * Keeps 1046 to a single send; markPrebuffered suppresses it entirely.
     */
    private boolean prebufferReached = false;    
    /**
     * Head range queued by startWithSeek: after a tail fetch, download() requests
     * seekOffset..seekLength.
     */
    private int seekOffset = 0;
    private int seekLength = 0;
       
    /**
     * Failure counter for onTick. With tickLimit 0 every failure pauses; after setTickLimit only
     * every eleventh does.
     */
    private int tick = 1;
    private int tickLimit = 0; // tick的上限，超过后重置tick
    private boolean cancelled = false;
    private boolean paused = false;
    
    private String aTag = "ZHttpDownload";
    
    Runnable startTask;
    /**
     * Runs fetchLength on the calling thread, so construction blocks on a full GET of the url.
     */
    public FileDownloader(String theUrl, Handler theStartHandler, String thePayload, Handler theProgressHandler) {
        this.startTask = new DownloadTask(this);
        this.url = theUrl;
        this.startHandler = theStartHandler;
        this.progressHandler = theProgressHandler;
        this.needsSeek = true; 
        this.payload = thePayload;
        
        this.totalLength = this.fetchLength();
    }
    
    // 下载失败时调用，计数后重新请求数据块
    private void onTick() {
        
        // Example with tickLimit 10: calls one to ten raise tick to 11, and the eleventh resets it
        // and, if progressWhat is 0, sends 1077 and pauses. The retry below still starts a thread,
        // which waits in download() until setPaused(false).
        if (tick > tickLimit) {
            tick = 1;
            if (this.progressWhat == 0) {
                if (!this.cancelled) {
                    this.startHandler.sendMessage(this.startHandler.obtainMessage(1077, this.downloadedLen, 0));                
                    this.paused = true;
                }            
            }
       } else {
            tick++;
       }
        
       // Resumes from downloadedLen. At or past blockThreshold the tail is done, so the head
       // restarts at downloadedLen - blockThreshold. Below it the tail restarts at its own offset
       // with the head queued again. If totalLength is 0, the tail call gets last 0, no thread
       // starts, and retries stop.
       if (this.downloadedLen >= blockThreshold) {
           // 请求新的数据块
           this.startRange(this.downloadedLen - blockThreshold, this.totalLength - blockThreshold); 
       } else {
           // 请求新的数据块
           this.startWithSeek(this.totalLength - blockThreshold + this.downloadedLen, this.totalLength, this.totalLength - blockThreshold);
       }        
    }
    
    /**
     * Probes the resource with a plain GET and reads Content-Length. A non-200 status leaves
     * totalLength at 0, and an unknown length gives -1. An exception returns 0 without touching
     * blockThreshold.
     */
    private int  fetchLength(){
        // 如果已知总长度，则不用再读取
        if(this.totalLength != 0){
            return this.totalLength;
        }

        String encodedUrl = NetUtils.encodeUrl(this.url);
        try{
	    DefaultHttpClient client = new DefaultHttpClient();
            client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);  
            HttpGet request = new HttpGet(encodedUrl);
            HttpResponse response = client.execute(request);

            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                HttpEntity entity = response.getEntity();
                this.totalLength = (int)entity.getContentLength();
            }
        }
        catch(Exception e){
            this.totalLength = 0;
            return this.totalLength;
        }
        
        // 4个Mb，blockThreshold为 200k
        // 3个Mb，blockThreshold为 150K
        // 2个Mb，blockThreshold为 100K
        int megaBytes = this.totalLength / 1024 / 1024;
        if (megaBytes >= 4) {
            blockThreshold = 200000;
        } else if (megaBytes >= 3 && megaBytes < 4) {
            blockThreshold = 150000;
        } else if (megaBytes >= 2 && megaBytes < 3) {
            blockThreshold = 100000;
        } else {
            blockThreshold = 70000;
        }
        
        return this.totalLength;
    }
    
    /**
     * Returns the buffered body of a GET with Range bytes=rangeStart-rangeEnd, or null on any
     * exception, which download() treats as a failed attempt.
     */
    private InputStream openRangeStream() {
        InputStream urlStream = null;
        try {
            this.rangeHeader = new BasicHeader("Range", "bytes=" + rangeStart + "-" + rangeEnd);
            String encodedUrl = NetUtils.encodeUrl(this.url);
            DefaultHttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, readTimeout);

            HttpGet httpGet = new HttpGet(encodedUrl);
            if (this.rangeHeader != null) {
                httpGet.addHeader(this.rangeHeader);
            } 
            
            HttpResponse httpResponse = httpClient.execute(httpGet);                               
            HttpEntity entity = httpResponse.getEntity();
            urlStream = new BufferedInputStream(entity.getContent());        
        } catch (Exception e) {            
        }
        
        return urlStream;
    }
        
    // 如果下载到一半，则不用重新创建文件
    public final void download() {
        
        //等待下载
        while (this.paused && !this.cancelled)
        {
            // Holds a thread started while paused (e.g. by onTick) until setPaused(false) or
            // cancel(). Interrupts are printed and the wait goes on.
            try
            {
                Thread.sleep(1000);
            }
            catch (InterruptedException juInterrupted)
            {
                juInterrupted.printStackTrace();
            }
        }
        // A cancel during the wait ends the thread before any request is made.
        if (this.cancelled) {
            return;
        }
        
        byte[] readBytes = new byte[bufferSize];  
        
        InputStream bs = null;
        RandomAccessFile raf = null;
        // 已写入文件但尚未上报的字节数
        int pendingLen = 0;                
        try {            
            bs = null;
          
            bs = openRangeStream();            
            
            // A null stream skips all file work and counts as a failure through onTick.
            if (bs != null) {
                File file = new File(this.filePath);                
                if(!file.exists()){  
                    file.createNewFile();                  
                }   
              
                raf = new RandomAccessFile(file, "rw");
                // Writing at rangeStart puts each range in its own place in the one file, e.g. the
                // tail of a 1,000,000-byte file with threshold 70000 goes at 930000.
                raf.seek(this.rangeStart);
                
                int bytesRead;
                while ((bytesRead = bs.read(readBytes)) != -1) {
                    // Checked before the write, so the chunk read after a cancel is dropped and
                    // pendingLen is never reported.
                    if (this.cancelled) {// 如果停止则跳出循环
                        break;
                    }
                    
                    // 等待下载
                    while (this.paused && !this.cancelled) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException juInterrupted) {
                            juInterrupted.printStackTrace();
                        }
                    }
                                    
                    raf.write(readBytes, 0, bytesRead);
                    pendingLen += bytesRead;
                    
                    // 累计到一定字节数后再上报进度
                    if (pendingLen >= bufferSize * 10) {
                        // arg1 carries the file-wide count and obj the payload.
                        this.downloadedLen += pendingLen;
                        this.progressHandler.sendMessage(this.progressHandler.obtainMessage(this.progressWhat, this.downloadedLen, 0, this.payload));
                        pendingLen = 0;
                    }
                    
                    // Fires once, when 2 * blockThreshold bytes count as done, e.g. 140000 for a
                    // small file. Because downloadedLen includes the tail, this can trigger early
                    // in the head request.
                    if (this.downloadedLen >= 2 * blockThreshold && !this.prebufferReached && !this.cancelled) {
                        this.prebufferReached = true;
                        this.startHandler.sendEmptyMessage(1046);
                    }                    
                }
                                
                // Adds the remainder so the last report covers the whole range; skipped after a
                // cancel.
                if (!this.cancelled) {                    
                    this.downloadedLen += pendingLen;
                    this.progressHandler.sendMessage(this.progressHandler.obtainMessage(this.progressWhat, this.downloadedLen, 0, this.payload));
                }
                
                // Chains the head request only after a tail fetch: downloadedLen must have reached
                // blockThreshold but not totalLength. Trace with total 1,000,000 and threshold
                // 70000: startWithSeek(930000, 1000000, 930000) ends with downloadedLen 70000, so
                // startRange(0, 930000) follows and sets downloadedLen back to 70000.
                if (seekLength != 0 && this.needsSeek && this.downloadedLen >= blockThreshold && this.downloadedLen < this.totalLength && !cancelled) {
                    this.needsSeek = false;
                    this.startRange(seekOffset, seekLength);
                }
                
                bs.close();
                raf.close();
            } else {
                this.onTick();
            }
        } catch (Exception e) {            
            // Counts the bytes already written, so the retry in onTick resumes after them.
            if (!this.cancelled) {                                        
                this.downloadedLen += pendingLen;
                this.progressHandler.sendMessage(this.progressHandler.obtainMessage(this.progressWhat, this.downloadedLen, 0, this.payload));                
            }

            closeQuietly(bs);
            closeQuietly(raf);

            // A cancelled download stops here without a retry.
            if (!this.cancelled) {
                this.onTick();
            }
        }
    }

    /* 设置进度消息的 what */
    public final void setMessageWhat(int what)
    {
        this.progressWhat = what;
    }
    
    /* 根据起点终点，进行下载 */
    public final void startRange(int begin, int last) {  
        // Recomputes downloadedLen from begin. Tail offsets count from totalLength -
        // blockThreshold, and head offsets add the full tail. For total 1,000,000 and threshold
        // 70000, begin 930000 gives 0 and begin 50000 gives 120000.
        this.rangeStart = begin;  
        if (this.totalLength == 0) {
            this.downloadedLen = 0;
        } else {
            if (begin >= this.totalLength - blockThreshold) {
                this.downloadedLen = begin - (this.totalLength - blockThreshold);
            } else {
                this.downloadedLen = begin + blockThreshold;
            }   
        }
        
        Log.d("zq", "the downloadLen is " + this.downloadedLen + "; the begin is " + begin + "; the total is " + this.totalLength);
                
        // （考虑是否需要在这里处理）当begin大于总长度时，如 即有100长， 从 250-300 进行读取。
                
        this.rangeEnd  = last;  
        // A thread starts only for a valid, non-empty range; otherwise the call only updates
        // fields.
        if(this.rangeEnd !=0 && -1 != this.rangeStart && this.rangeStart < this.rangeEnd){
            // other network operations can't be caused in main thread
            new Thread(startTask).start();   
        }    
    }  
    
    /* 根据起点终点，进行下载  */
    public final void startWithSeek(int begin, int last, int seek) {    
        // Queues the head range 0..seek for download() to chain once this range completes.
        this.seekOffset = 0;
        this.seekLength = seek;
        this.startRange(begin, last);
    }   
    
    public final void setFilePath(String aFilePath) {
        this.filePath = aFilePath;
    }    
    
    public final void setPaused(boolean isPaused) {
        this.paused = isPaused;
    }
    
    public final void cancel() {
        this.cancelled = true;
    }   
    
    public final void setTickLimit() {
        // Allows ten silent retries between pauses in onTick.
        this.tickLimit = 10;
    }   
    
    /* 标记预缓冲已完成，之后不再发送开始消息 */
    public final void markPrebuffered() {
        this.prebufferReached = true;
    }

    /**
     * Close failures are ignored, so the failure path still reaches onTick.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
            }
        }
    }
}
