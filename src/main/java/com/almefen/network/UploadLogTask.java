/*
 * Uploads the app's run logs and then its crash logs, one multipart POST per file, while a modal
 * dialog shows progress. onPreExecute builds the dialog on the UI thread. doInBackground then
 * walks both directories, calls uploadFile for each non-empty file and publishes counters that
 * onProgressUpdate turns into text. onPostExecute dismisses the dialog. The progressDialog field
 * is shared between threads and also works as a stop signal. The outcome reaches the handler as
 * empty message 1, 2 or 3.
 */
package com.almefen.network;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.almefen.download.LogWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.json.JSONObject;

import com.almefen.http.ProgressMultipartEntity;

import voice.global.CrashLogStore;
import voice.global.LogUtils;

public final class UploadLogTask extends AsyncTask<String, Integer[], Object> {
    Handler resultHandler;

    Dialog progressDialog;
    TextView progressText;

    /**
     * fileCount counts non-empty files that were attempted, and uploadedCount counts those the
     * server acknowledged; comparing the two at the end decides the result message.
     */
    int fileCount;
    int uploadedCount;

    String logTag = "UploadLogTask";
    String userId;

    String logPath;
    Activity activity;

    public UploadLogTask(Activity activity, String uId, Handler handler, String logPath) {
        this.activity = activity;
        this.userId = uId;
        this.resultHandler = handler;
        this.logPath = logPath;

        LogUtils.logVerbose(logTag, "init id : " + uId);
    }

    @Override
    protected Object doInBackground(String... params) {
        LogUtils.logVerbose(logTag, "doInBackground");

        LogWriter logWriter = new LogWriter();
        // writeDescribe runs only for a non-empty logPath, and it runs before the directory is
        // listed.
        if (!TextUtils.isEmpty(logPath)) {
            logWriter.writeDescribe(logPath);
        }
        String mLogPath = logWriter.getLogDir();
        File file = new File(mLogPath);
        LogUtils.logVerbose(logTag, "path: " + mLogPath);
        Integer[] props = new Integer[3];

        // If the log directory is missing, is not a directory, or lists no files, control falls
        // through to message 3, and crash logs are not examined at all.
        if (file.exists() && file.isDirectory()) {
            File[] logs = file.listFiles();
            if (logs != null && logs.length > 0) {

                String url = ApiUrls.apiBase + ApiUrls.uploadTxtPath;
                String query = "?weiboid=" + userId;
                url = NetUtils.buildUrl(url, query);

                // 0: 日志类型 (1 运行日志, 2 错误日志); 1: 文件总数; 2: 当前序号
                props[0] = 1;
                props[1] = logs.length;
                // The loop checks progressDialog before each file, so dismissDialog stops it after
                // the current upload, and without a dialog no file is sent. Empty files are
                // skipped but still advance i, so with three files where the second is empty, the
                // text shows 1/3 and then 3/3.
                for (int i = 0; i < logs.length && progressDialog != null; i++) {
                    File f = logs[i];
                    if (f.exists() && f.length() > 0) {
                        fileCount++;

                        props[2] = i + 1;

                        publishProgress(props);

                        // The return value is not used here; success is tracked through
                        // uploadedCount, which uploadFile increments.
                        uploadFile(url, f);
                    }
                }

                // The crash pass runs only inside the branch where the run-log directory had
                // files.
                File crashDir = CrashLogStore.getCrashLogDir();
                if (crashDir != null && crashDir.exists() && crashDir.isDirectory()) {
                    File[] crashFiles = crashDir.listFiles();
                    // The same props array is reused: index 0 switches to 2 so the label changes,
                    // and index 1 is reset to the crash file count.
                    props[0] = 2;
                    props[1] = crashFiles.length; // total file count

                    if (crashFiles != null && crashFiles.length > 0) {
                        for (int i = 0; i < crashFiles.length && progressDialog != null; i++) {
                            File f = crashFiles[i];
                            if (f.exists() && f.length() > 0) {
                                fileCount++;

                                props[2] = i + 1;

                                publishProgress(props);

                                uploadFile(url, f);
                            }
                        }
                    }
                }

                // No message is sent when the dialog is gone, whether it was dismissed or never
                // created.
                if (resultHandler != null && progressDialog != null) {
                    LogUtils.logDebug(logTag, "fileCount: " + fileCount + ", uploadCount: "
                            + uploadedCount);
                    // Message 1 needs at least one attempted file and every attempt acknowledged.
                    // For example, 4 attempted and 3 acknowledged gives 2, and all-empty files
                    // (fileCount 0) also give 2.
                    if (fileCount > 0 && fileCount == uploadedCount) {
                        resultHandler.sendEmptyMessage(1);
                    } else {
                        resultHandler.sendEmptyMessage(2);
                    }
                }

                return null;
            }
        }

        if (resultHandler != null) {
            resultHandler.sendEmptyMessage(3);
        }

        return null;
    }

    /**
     * Sends one file as the multipart part named file, using a fresh client with a 20-second
     * socket timeout. It reads the whole reply into memory and parses it as JSON. It counts
     * success only for HTTP 200 with errorcode 00000:ok. Every exception is logged and yields
     * false, and the file is kept.
     */
    private boolean uploadFile(String path, File file) {
        boolean result = false;
        try {
            LogUtils.logVerbose("singalong", "upload log file .... " + file.getPath());
            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter("http.socket.timeout", 20000);
            BasicHttpContext localContext = new BasicHttpContext();
            HttpPost httpPost = new HttpPost(path);

            ProgressMultipartEntity entity = new ProgressMultipartEntity(
                    new UploadProgressCallback(this));
            entity.addPart("file", new FileBody(file));
            // totalSize is used only for the log line below.
            long totalSize = entity.getContentLength();
            httpPost.setEntity(entity);

            LogUtils.logError("singalong", "upload log file .... " + totalSize);

            HttpResponse httpResponse = httpClient.execute(httpPost,
                    localContext);
            if (httpResponse != null) {
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                if (HttpStatus.SC_OK == statusCode) {
                    InputStream content = httpResponse.getEntity().getContent();
                    if (content != null) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = content.read(buffer)) != -1) {
                            stream.write(buffer, 0, len);
                        }

                        content.close();

                        JSONObject jsonObject = NetUtils.parseJson(stream.toString());
                        LogUtils.logVerbose("singalong",
                                "上传后，返回结果数据: jsonObject-->"
                                        + jsonObject);

                        String errorCode = jsonObject == null ? "00000:failed"
                                : jsonObject.optString("errorcode");
                        if (errorCode != null && "00000:ok".equals(errorCode)) {
                            result = true;
                            uploadedCount++;

                            // The file is deleted only after the server acknowledges it, so failed
                            // files remain on disk for a later run.
                            file.delete();

                            return result;
                        }
                    }
                }
            }
        } catch (ClientProtocolException e) {
            LogUtils.logException(e);
        } catch (IOException e) {
            LogUtils.logException(e);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        LogUtils.logError("singalong", "upload failed...");
        return result;
    }

    /**
     * Synchronized on the task; setting the field to null both hides the dialog and ends the
     * background loops before their next file.
     */
    public void dismissDialog() {
        synchronized (this) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    /**
     * onPreExecute runs on the UI thread before doInBackground, so the dialog already exists when
     * the loops first check it. With a null activity, no dialog is made.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (activity != null) {
            View dlgView = LayoutInflater.from(activity).inflate(
                    2130903217, null);
            Dialog dialog = new Dialog(activity, 2131230802);
            dialog.setContentView(dlgView);

            // Touching outside does not close the dialog, so only dismissDialog or onPostExecute
            // ends it.
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new BitmapDrawable());

            dialog.show();
            progressText = (TextView) dlgView.findViewById(2131362795);
            progressText.setText("检测本地日志中...");

            progressDialog = dialog;
        }
    }

    @Override
    protected void onProgressUpdate(Integer[]... values) {
        super.onProgressUpdate(values);
        Integer[] props = values[0];
        // The guards cover the dialog being dismissed while an upload is still running; the text
        // becomes the kind label plus current/total, such as 2/5.
        if (props != null && props.length > 2 && progressDialog != null
                && progressDialog.isShowing() && progressText != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(props[0] == 1 ? "上传运行日志：" : "上传错误日志：");
            sb.append(props[2]).append("/").append(props[1]);

            progressText.setText(sb.toString());
        }
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // Dismissing after the work ends also clears progressDialog, so a later dismissDialog call
        // does nothing.
        dismissDialog();
    }

}
