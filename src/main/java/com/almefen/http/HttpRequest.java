package com.almefen.http;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.conn.EofSensorInputStream;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;

/**
 * One HTTP request to a URL through HttpHelper: a GET whose body execute() returns, a multipart
 * POST of files, or a download that appends bytes startPos..totalSize (a Range request) to the
 * save file and reports through a DownloadCallback.
 */
public class HttpRequest
{
    private final String url;
    private RequestMethod method = RequestMethod.RequestMethodTypeGet;
    /**
     * The default socket timeout is 10 seconds unless setTimeout changes it.
     */
    private int timeout = 10 * 1000;
    private String savePath;
    private long startPos;
    private DownloadCallback callback;
    /**
     * Each entry is {path, form field}, as addFile stores it.
     */
    private final ArrayList<String[]> files = new ArrayList<String[]>();

    /** When a download fails and this is still true after onFinished, it is run again. */
    public boolean retry;
    /** Set to stop a running download; the callback then gets onStatus(true, ...). */
    public boolean cancelled;
    public FloatProgressListener progressListener;
    /** Whole length of the file for a download, or of the multipart body being sent. */
    public long totalSize;

    private HttpRequest(String url)
    {
        this.url = url;
    }

    public static HttpRequest create(String url)
    {
        return new HttpRequest(url);
    }

    public void setTimeout(int ms)
    {
        this.timeout = ms;
    }

    public void setMethod(RequestMethod method)
    {
        this.method = method;
    }

    public void setSavePath(String path)
    {
        this.savePath = path;
    }

    /** First byte to fetch: the length of what the save file already holds. */
    public void setStartPos(long pos)
    {
        this.startPos = pos;
    }

    /** Length of the whole file; the download asks for the bytes from startPos up to it. */
    public void setEndPos(long pos)
    {
        this.totalSize = pos;
    }

    public void setCallback(DownloadCallback callback)
    {
        this.callback = callback;
    }

    public void setProgressListener(FloatProgressListener listener)
    {
        this.progressListener = listener;
    }

    /** Adds a file part for a multipart request under the given form field. */
    public void addFile(String path, String field)
    {
        files.add(new String[] { path, field });
    }

    private HttpHelper helper()
    {
        HttpHelper helper = new HttpHelper();
        helper.setSocketTimeout(timeout);
        return helper;
    }

    /**
     * Asks the server for the resource and returns its Content-Length without reading the body,
     * or -1 when the request fails.
     */
    public long getContentLength(RequestMethod method)
    {
        try
        {
            HttpResponse response = helper().get(url, null, null);
            if (response == null || response.getStatusLine().getStatusCode() >= 300)
            {
                return -1;
            }
            return response.getEntity().getContentLength();
        } catch (Exception e)
        {
            e.printStackTrace();
            return -1;
        }
    }

    /** Runs execute() on a new thread. */
    public void start()
    {
        // The result of execute() is dropped here, so only the callback tells a download's
        // outcome.
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                execute();
            }
        }).start();
    }

    /**
     * Runs the request on the calling thread. GET and multipart return the response body, or
     * null on failure or a status of 300 and up; a download returns the save path once the file
     * is complete, or null.
     */
    public String execute()
    {
        if (method == RequestMethod.RequestMethodTypeDownload)
        {
            boolean done;
            // onFinished runs after every attempt, so the callback can clear retry to stop. A
            // retry resumes from the startPos the failed attempt left behind.
            do
            {
                done = download();
                if (callback != null)
                {
                    callback.onFinished(this);
                }
            } while (!done && retry && !cancelled);
            // A cancelled download also counts as done, so the save path comes back for a partial
            // file.
            return done ? savePath : null;
        }
        try
        {
            HttpResponse response;
            if (method == RequestMethod.RequestMethodTypeMultipart)
            {
                ProgressMultipartEntity entity = new ProgressMultipartEntity(new ProgressForwarder(this));
                for (String[] file : files)
                {
                    entity.addPart(file[1], new FileBody(new File(file[0])));
                }
                // The body length is taken before sending, so totalSize already holds it while the
                // post runs.
                totalSize = entity.getContentLength();
                response = helper().postWithEntity(url, null, entity);
            } else
            {
                response = helper().get(url, null, null);
            }
            // Redirects and other 3xx statuses count as failure too.
            if (response == null || response.getStatusLine().getStatusCode() >= 300)
            {
                return null;
            }
            // The body is read as UTF-8 unless the response names its own charset.
            return EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /** One attempt at the Range download; true when the file is complete or was cancelled. */
    private boolean download()
    {
        File file = new File(savePath);
        long pos = startPos;
        RandomAccessFile out = null;
        InputStream in = null;
        try
        {
            HttpResponse response = helper().get(url, null,
                    new BasicHeader("Range", "bytes=" + pos + "-"));
            if (response == null)
            {
                throw new Exception("no response");
            }
            int status = response.getStatusLine().getStatusCode();
            if (status != 200 && status != 206)
            {
                throw new Exception("HTTP " + status);
            }
            HttpEntity entity = response.getEntity();
            if (status == 200)
            {
                // The server sent the whole file, so it replaces what was there.
                pos = 0;
            }
            // The end of the file is what is already held plus what is coming: pos 1000 with a
            // Content-Length of 4000 gives 5000. An unknown length (-1) leaves totalSize unset.
            long length = pos + entity.getContentLength();
            // A total given through setEndPos takes precedence over the one worked out here.
            if (totalSize <= 0 && entity.getContentLength() >= 0)
            {
                totalSize = length;
            }
            if (callback != null)
            {
                callback.onFileSaved(url, totalSize, savePath);
            }
            out = new RandomAccessFile(file, "rw");
            // Cutting the file to pos drops any stale tail from an earlier attempt, or the whole
            // file after a 200 answer, while the bytes before pos stay.
            out.setLength(pos);
            out.seek(pos);
            in = entity.getContent();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
            {
                // Cancelling is seen only after a read returns, so a read that blocks delays it.
                if (cancelled)
                {
                    if (in instanceof EofSensorInputStream)
                    {
                        // Drops the connection instead of reading the rest of the body.
                        ((EofSensorInputStream) in).abortConnection();
                    }
                    if (callback != null)
                    {
                        callback.onStatus(true, savePath);
                    }
                    // Returning true ends the loop in execute without a retry.
                    return true;
                }
                out.write(buffer, 0, n);
                pos += n;
                // Progress is reported only when the total is known: 2500 of 5000 reports 0.5.
                if (callback != null && totalSize > 0)
                {
                    callback.onProgress((float) pos / totalSize);
                }
            }
            // A body that ends short of a known total is treated as a failure, so a retry can
            // resume from pos.
            if (totalSize > 0 && pos < totalSize)
            {
                throw new Exception("connection closed at " + pos + " of " + totalSize);
            }
            if (callback != null)
            {
                callback.onStatus(false, savePath);
            }
            return true;
        } catch (Exception e)
        {
            // A retry goes on from the bytes already written.
            startPos = pos;
            if (callback != null)
            {
                callback.onMessage(e.toString(), savePath);
            }
            return false;
        } finally
        {
            // Errors while closing are only printed and do not change the result.
            try
            {
                if (in != null)
                {
                    in.close();
                }
                if (out != null)
                {
                    out.close();
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
