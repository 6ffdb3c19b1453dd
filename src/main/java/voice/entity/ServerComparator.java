package voice.entity;

import java.util.Comparator;

/**
 * Orders by ping time ascending; null or 0 (never measured) sorts last. Equal times compare as 0.
 */
final class ServerComparator implements Comparator {
	final MyServers owner;

	ServerComparator(MyServers myservers) {
		owner = myservers;
	}

	public final int compare(Object obj1, Object obj2) {
		IpInfo ipinfo = (IpInfo) obj1;
		IpInfo ipinfo1 = (IpInfo) obj2;
		if (ipinfo == null || ipinfo.pingTime == 0.0F)
			return (ipinfo1 == null || ipinfo1.pingTime == 0.0F) ? 0 : 1;
		if (ipinfo1 == null || ipinfo1.pingTime == 0.0F)
			return -1;
		if (ipinfo.pingTime < ipinfo1.pingTime)
			return -1;
		return ipinfo.pingTime > ipinfo1.pingTime ? 1 : 0;
	}
}
