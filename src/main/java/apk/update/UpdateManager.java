/*
 * Checks for app updates: it first loads a previously saved config.xml from app-private storage
 * into an UpdateContent, then works out the remote config address and downloads it on a new
 * background thread. A single shared instance keeps the Handler from its first creation and the
 * parsed content. The address starts as the built-in default. It is replaced by the bundled
 * appconfig resource's ConfigUrl when that begins with "http", and can then be rehosted through
 * the chang.server system property.
 */
package apk.update;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.io.InputStream;

import voice.global.LogUtils;

/******************************************************************
 * 更新模块
 */
public final class UpdateManager {
	private final String tag = "UpdateManager";
	public  UpdateContent content;
	public  XmlReader   xmlParser;
	private String configUrl   = "https://dl.songapp.example/download/config/config.xml";
	private static UpdateManager instance = null;
	Handler handler;

	private UpdateManager(Handler mHandler) {
		this.handler = mHandler;
	}

	/**
	 * Later calls return the existing instance and ignore their Handler argument.
	 */
	public static synchronized UpdateManager getInstance(Handler mHandler) {
		if (instance == null) {
			instance = new UpdateManager(mHandler);
		}
		return instance;
	}

	public void checkUpdate(Context context) {
		LogUtils.logVerbose(tag, "checkUpdate.");
		readLocalConfig(context);
		LogUtils.logVerbose(tag, "downLoadConfigXml");
		String temp = null;
		XmlReader ItemXml = new XmlReader();
		try {
			InputStream inStream = context.getResources()
					.openRawResource(R.raw.appconfig);
			ItemXml.load(inStream);
			ItemXml.selectNode("//Settings");
			if (ItemXml.queryNode() != null)
				temp = ItemXml.getValue("ConfigUrl");
		} catch (Exception ex) {
			LogUtils.logError(tag, "本地获取ConfigURL失败.");
		}
		// A missing, empty or non-http value keeps the default address.
		if (!TextUtils.isEmpty(temp) && temp.startsWith("http")) {
			configUrl = temp;
		}
		// The setting chang.server points the config at its host, on the same path.
		String server = System.getProperty("chang.server");
		if (server != null) {
			configUrl = server + configUrl.replaceFirst("^https?://[^/]+/", "");
		}
		LogUtils.logInfo(tag, "Settings url==" + temp);
		ConfigDownloadTask task = new ConfigDownloadTask(this, context, configUrl);
		new Thread(task).start();
	}
	
	/**
	 * Returns true only when the saved file loads, has a Config node and gives a non-empty
	 * packageName; content is still replaced when packageName is empty.
	 */
	public boolean readLocalConfig(Context mContext){
		LogUtils.logVerbose(tag, "readConfigXml");
		XmlReader xml = new XmlReader();
		boolean bLoad = false;
		try {
			bLoad = xml.load(mContext.openFileInput("config.xml"));
		} catch (Exception ex) {
			bLoad = false;
			LogUtils.logError(tag, "打开本地config.xml文件失败");
		}

		try {
			if (bLoad && xml.selectNode("//Config")) {
				if (xml.queryNode() != null) {
					content = new UpdateContent(this, xml);
					LogUtils.logVerbose(tag, "updateContent::"+ content);
					if(content!=null && !TextUtils.isEmpty(content.packageName)){
						LogUtils.logInfo(tag, "config.xml读取成功");
						return true;
					}else{
						LogUtils.logError(tag, "config.xml读取失败");
					}
				} else {
					LogUtils.logError(tag, "QueryNode 失败");
				}
			} else {
				LogUtils.logError(tag, "!bLoad || !ItemXml.SelectNodeToList('Config') error");
			}
		} catch (Exception ex) {
			LogUtils.logError(tag, "没有找到文件，或出现其他异常时");
		}
		return false;
	}
}
