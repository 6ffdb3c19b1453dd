/*
 * Measures each audio server's average round-trip time by running the system ping three times per
 * address and removes servers whose ping exits with a non-zero status. It then sorts the rest
 * fastest first and sets isSorted when any remain. Runs on the thread started by pingAudioServers
 * and writes pingTime into the shared IpInfo objects.
 */
package voice.entity;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;

import voice.global.LogUtils;

final class PingTask implements Runnable {
	final MyServers owner;
	/** ping的次数 */
	private final int pingCount = 3;

	PingTask(MyServers myservers) {
		owner = myservers;
	}

	public final void run() {
		MyServers myservers = owner;
		int i = pingCount;
		Process process;
		int readResult = -1;
		int j = 0;
		try {
			// Removing an entry here shifts the next one to index j, so j steps back to visit it.
			for (j = 0; j < myservers.audioServerList.size(); j++) {
				IpInfo info = myservers.audioServerList.get(j);
				if (info != null) {
					process = Runtime.getRuntime().exec("/system/bin/ping -c " + i + " " + info.ip);
					readResult = process.waitFor();
					if (readResult == 0) {
						BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(process.getInputStream()));
						String readLine = new String();
						String p = "rtt";
						String result = null;
						while ((readLine = bufferedreader.readLine()) != null) {
							// A summary line such as "rtt min/avg/max/mdev = 1.2/3.4/5.6/0.7 ms"
							// has the numbers as its fourth space-separated token, and index 1
							// after splitting that token on "/" is the average, here 3.4.
							if (readLine.startsWith(p)) {
								String[] splitStrings = readLine.split(" ");
								String time = splitStrings[3];
								String[] times = time.split("/");
								if (!TextUtils.isEmpty(times[1])) {
									result = times[1];
									float roundTime = Float.valueOf(result);
									info.pingTime = roundTime;
								}
							}
						}

						// 海外设定
						if (myservers.outside > 0 && info.pingTime > 10) {
							if (info.ip.equals("203.0.113.1")) {
								info.pingTime = 1;
							} else if (info.ip.equals("203.0.113.2")) {
								info.pingTime = 2;
							}
						}
					} else {

						synchronized (myservers.lock) {
							myservers.audioServerList.remove(info);
							j--;
						}
					}
				}
			}

			synchronized (myservers.lock) {
				Collections.sort(myservers.audioServerList, new ServerComparator(myservers));
				if (!myservers.audioServerList.isEmpty()) {
					myservers.isSorted = true;
				}

				LogUtils.logVerbose("ping", "audioServerList result : " +  myservers.audioServerList);
				LogUtils.logVerbose("ping", "audioServerList isSorted : " +  myservers.isSorted);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
