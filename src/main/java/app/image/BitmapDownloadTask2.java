/*
 * Downloads an image from a URL on a background thread and passes the decoded bitmap and target
 * file path to EmojiParser.saveBitmap. doInBackground calls downloadBitmap, which opens a new
 * AndroidHttpClient for each call, sends a GET request and decodes the response body. Its result,
 * which may be null, reaches onPostExecute on the UI thread.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import voice.global.LogUtils;

/**
 * 图片下载
 *
 */
public final class BitmapDownloadTask2 extends AsyncTask {

    private int count = 4;
    private Handler handler;
    private String url;
    private String filePath;

    public BitmapDownloadTask2(Handler handler, String url, String filePath) {
        this.handler = handler;
        this.url = url;
        this.filePath = filePath;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return downloadBitmap();
    }

    /**
     * Returns null before any network access when url is null or empty. Otherwise the outer
     * finally closes the client on success, on an early return and on an exception.
     */
    private Bitmap downloadBitmap() {
        LogUtils.logDebug("ImageSingleWithPNGTask", "doInBackground   url" + url);
        if (TextUtils.isEmpty(url)) {
            LogUtils.logDebug("ImageSingleWithPNGTask", "doInBackground 1");
            return null;
        } else {
            LogUtils.logDebug("ImageSingleWithPNGTask", "doInBackground 2");
        }

        final AndroidHttpClient client = AndroidHttpClient.newInstance("Android");

        //set connect timeout and socket buffer size
        HttpParams connParams = client.getParams();
        // Connection attempts give up after 3000 milliseconds, and the socket buffer is set to
        // 3000 bytes.
        HttpConnectionParams.setConnectionTimeout(connParams, 3000);
        HttpConnectionParams.setSocketBufferSize(connParams, 3000);

        HttpGet getRequest = null;
        Bitmap bmp = null;

        try {
            getRequest = new HttpGet(url);
            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            // Any status other than 200 yields null. This early return still runs the finally
            // block that closes the client.
            if (statusCode != HttpStatus.SC_OK) {
                return null;
            }

            final HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream inputStream = null;

                try {
                    inputStream = entity.getContent();
                    // decodeStream returns null for bytes it cannot decode, so bmp can be null
                    // even after a 200 response.
                    bmp = BitmapFactory.decodeStream(inputStream);
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }

                    // Consuming the entity after the stream is closed releases the connection's
                    // resources, including when decoding threw.
                    entity.consumeContent();
                }
            }
        } catch (ClientProtocolException e) {
            // Aborting drops the connection before the client is closed. The method then returns
            // whatever bmp already holds.
            getRequest.abort();
            e.printStackTrace();
        } catch (IOException e) {
            getRequest.abort();
            e.printStackTrace();
        } finally {
            client.close();
        }
        LogUtils.logDebug("ImageSingleWithPNGTask", "doInBackground 4");
        return bmp;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap re = (Bitmap) result;
        super.onPostExecute(re);
        LogUtils.logDebug("ImageSingleWithPNGTask", "result:" + (re == null ? "null" : "false"));
        // Saving is skipped when the task was cancelled or either string is empty. A failed
        // download still reaches saveBitmap, with a null bitmap.
        if (!isCancelled() && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(filePath))
            EmojiParser.saveBitmap(re, filePath);
    }

}
