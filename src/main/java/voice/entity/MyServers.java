/*
 * Parses a server configuration reply into hall and audio server lists, an update address, a
 * version and an overseas flag. pingAudioServers gives this object to a PingTask on a new thread,
 * which drops audio servers that fail to answer and sorts the rest under lock.
 */
package voice.entity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.almefen.network.NetUtils;

public final class MyServers {
	/**
	 * PingTask holds this lock while it removes entries from audioServerList and sorts it.
	 */
	public Object lock = new Object();

	/** 大厅服务器列表 */
	public ArrayList<IpInfo> hallServerList = new ArrayList<IpInfo>();
	/** 音频服务器列表 */
	public ArrayList<IpInfo> audioServerList = new ArrayList<IpInfo>();
	/** 音频服务器映射 */
	public HashMap<String, IpInfo> audioServerMaps = new HashMap<String, IpInfo>();

	/** 更新地址 */
	public String updateUrl;
	/** 最新版本 */
	public String latestVersion;

	/** 音频服务器地址是否经过排序 */
	public boolean isSorted = false;

	/** 是否为海外 */
	public int outside;

	public MyServers(JSONObject object) {
		// A null object leaves both lists empty, and null array elements are skipped. Each audio
		// entry is also mapped by serverKey, so with a repeated key both entries stay in the list
		// but the map keeps the last one.
		if (object != null) {
			outside = object.optInt("isout");
			updateUrl = NetUtils.cleanText(object.optString("updateurl"));
			latestVersion = NetUtils.cleanText(object.optString("latestver"));

			JSONArray server_array = object.optJSONArray("hall_server_info");

			IpInfo tmp = null;
			if (server_array != null && server_array.length() > 0) {
				for (int i = 0; i < server_array.length(); i++) {
					JSONObject tempObject = server_array.optJSONObject(i);
					if (tempObject != null) {
						tmp = new IpInfo(tempObject);
						hallServerList.add(tmp);
					}
				}
			}

			JSONArray audio_server = object.optJSONArray("room_server_info");
			if (audio_server != null && audio_server.length() > 0) {
				for (int i = 0; i < audio_server.length(); i++) {
					JSONObject tempObject = audio_server.optJSONObject(i);
					if (tempObject != null) {
						tmp = new IpInfo(tempObject);
						audioServerList.add(tmp);
						audioServerMaps.put(tmp.serverKey, tmp);
					}
				}
			}
		}
	}

	/** 开始ping音频服务器，计算用时最短的IP */
	public final void pingAudioServers() {
		(new Thread(new PingTask(this))).start();
	}

	public String toString() {
		return "MyServers [lock=" + lock + ", hallServerList=" + hallServerList + ", audioServerList=" + audioServerList + ", audioServerMaps=" + audioServerMaps + ", updateurl=" + updateUrl
				+ ", latestver=" + latestVersion + ", isSorted=" + isSorted + ", outside=" + outside + "]";
	}
}
