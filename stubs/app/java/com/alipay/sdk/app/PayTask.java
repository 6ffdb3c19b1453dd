// Stand-in for the outside Alipay SDK's com.alipay.sdk.app.PayTask (no registry serves it).
// No money moves: pay answers "cancelled" (6001, unpaid) unless a test's own call set it paid;
// then, as the payment service does, it tells the order's notify_url that the trade succeeded.
package com.alipay.sdk.app;

import android.app.Activity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class PayTask {

	private static boolean paid = false;

	public PayTask(Activity activity) {
	}

	/** For tests only: makes the next payments answer success (9000). */
	public static void setPaid(boolean value) {
		paid = value;
	}

	/** Answers in the SDK's own form, e.g. "resultStatus={6001};memo={...};result={...}". */
	public String pay(String orderInfo) {
		// Unlike Alipay's pay, which shows its screen and waits for the user, this answers at
		// once.
		if (paid) {
			notifyPaid(orderInfo);
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={unpaid};result={}";
	}

	/** The value of key="..." in the order string, or "". */
	private static String field(String orderInfo, String key) {
		int at = orderInfo.indexOf(key + "=\"");
		if (at < 0) {
			return "";
		}
		int from = at + key.length() + 2;
		return orderInfo.substring(from, orderInfo.indexOf('"', from));
	}

	private static void notifyPaid(String orderInfo) {
		try {
			String url = URLDecoder.decode(field(orderInfo, "notify_url"), "UTF-8") + "?out_trade_no="
					+ URLEncoder.encode(field(orderInfo, "out_trade_no"), "UTF-8") + "&trade_status=TRADE_SUCCESS";
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.getResponseCode();
			connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
