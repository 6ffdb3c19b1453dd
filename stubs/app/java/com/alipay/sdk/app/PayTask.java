// Stand-in for the outside Alipay SDK's com.alipay.sdk.app.PayTask (no registry serves it).
// No money moves: pay answers "cancelled" (6001, unpaid) unless a test's own call set it paid.
package com.alipay.sdk.app;

import android.app.Activity;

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
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={unpaid};result={}";
	}
}
