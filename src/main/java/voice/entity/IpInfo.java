package voice.entity;

import org.json.JSONObject;

/** A server address ("ip", "port", "serverKey") and its measured ping time. */
public class IpInfo extends JsonEntity {
	public String ip = "";
	public int port;
	public String serverKey = "";
	public float pingTime;

	public IpInfo(JSONObject json) {
		parseJson(json);
	}

	/** An audio server given by the room's auth packet: its ip, port and type, which keys it. */
	public IpInfo(String ip, int port, byte serverKey) {
		this.ip = ip;
		this.port = port;
		// The byte is kept as its decimal text: (byte) 3 gives "3".
		this.serverKey = String.valueOf(serverKey);
	}
}
