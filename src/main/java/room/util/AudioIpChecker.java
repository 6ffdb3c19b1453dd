package room.util;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import voice.entity.IpInfo;
import voice.global.LogUtils;

/**
 * Picks the audio server to use from the list the room sends: each server's connect time is
 * measured and the list is sorted fastest first; servers that do not answer go last with
 * pingTime 0.
 */
public final class AudioIpChecker {
	/** How long one server may take to accept a connection, in milliseconds. */
	private static final int CONNECT_TIMEOUT = 1000;

	final SocketHelper helper;
	public final String tag = "AudioIpChecker";
	public ArrayList<IpInfo> ipInfos = new ArrayList<IpInfo>();
	public IpInfo nowInfo;
	/** Cleared when the room connection closes, which stops a running measurement. */
	public volatile boolean running;

	public AudioIpChecker(SocketHelper helper) {
		this.helper = helper;
	}

	/** Adds a server unless one with the same ip and port is listed already. */
	public static void addIp(List<IpInfo> list, IpInfo info) {
		for (IpInfo known : list) {
			// Servers match by ip text and port; the first one listed stays.
			if (known.ip.equals(info.ip) && known.port == info.port) {
				return;
			}
		}
		list.add(info);
	}

	/** Measures every listed server and sorts the list, fastest first. */
	public void analyseData() {
		running = true;
		// The list must not change while this runs.
		for (IpInfo info : ipInfos) {
			// Clearing running stops before the next server and leaves the list unsorted.
			if (!running) {
				return;
			}
			info.pingTime = measure(info);
			LogUtils.logVerbose(tag, "analyseData " + info.ip + ":" + info.port + " pingTime " + info.pingTime);
		}
		// Answering servers by rising time first, then every one at 0: times 120, 0, 30 sort as
		// 30, 120, 0.
		Collections.sort(ipInfos, new Comparator<IpInfo>() {
			@Override
			public int compare(IpInfo a, IpInfo b) {
				if (a.pingTime <= 0 || b.pingTime <= 0) {
					return a.pingTime > 0 ? -1 : b.pingTime > 0 ? 1 : 0;
				}
				return Float.compare(a.pingTime, b.pingTime);
			}
		});
		running = false;
	}

	/** Connect time in milliseconds (at least 1), or 0 when the server does not answer. */
	private static float measure(IpInfo info) {
		// A server with no port is not tried and counts as not answering.
		if (info.port <= 0) {
			return 0;
		}
		Socket socket = new Socket();
		long start = System.nanoTime();
		try {
			// Blocks up to one second per server, so this must run off the main thread.
			socket.connect(new InetSocketAddress(info.ip, info.port), CONNECT_TIMEOUT);
			// At least 1, so a very fast connect (0.4 ms) is never taken for the 0 of a dead
			// server.
			return Math.max(1f, (System.nanoTime() - start) / 1000000f);
		} catch (IOException e) {
			return 0;
		} finally {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}
}
