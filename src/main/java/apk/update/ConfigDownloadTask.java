/*
 * Downloads the update config over HTTP GET into the app's private file config.xml, copying the
 * response body in 1024-byte chunks. It then has the manager read that local copy. When the copy
 * reads, it starts the song database download with the version and address the config names, and
 * it messages the manager's handler if one is set. Any exception is printed and ends the run
 * before the handler is messaged.
 */
package apk.update;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import voice.global.LogUtils;

final class ConfigDownloadTask implements Runnable {
	final UpdateManager manager;
	Context context;
	String url;
	
	public ConfigDownloadTask(UpdateManager mUpdateManager, Context mContext, String mURL){
		this.manager = mUpdateManager;
		this.context = mContext;
		this.url = mURL;
	}
	
	@Override
	public void run() {
		HttpClient client = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		try {
			HttpResponse response = client.execute(httpGet);
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			FileOutputStream os = null;
			if (is != null) {
				// MODE_PRIVATE replaces any earlier config.xml instead of appending to it, so old
				// bytes never sit in front of the new download.
				os = context.openFileOutput("config.xml", Context.MODE_PRIVATE);
				byte[] buf = new byte[1024];
				int ch = -1;
				// read returns how many bytes it actually filled, so only that many are written.
				// The value -1 ends the loop at the end of the stream.
				while ((ch = is.read(buf)) != -1) {
					LogUtils.logInfo("UpdateManager", "ConfigXml下载中...");
					os.write(buf, 0, ch);
				}
			}
			os.flush();
			if (os != null)
				os.close();
			LogUtils.logInfo("UpdateManager", "ConfigXml下载完成");
			// The config names the song-name database's version and address: it is fetched now.
			if (manager.readLocalConfig(context)) {
				SongDbDownloader.startDownload(manager.content.dbVersion, manager.content.dbUrl);
			}
			if(manager.handler!=null)
				manager.handler.sendEmptyMessage(20166);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
