/*
 * Parses a JSON request carrying clientId, param, func and bundleName into an a_2 built with
 * "call", then hands it to an e on the main thread. Failures go back through the c_2 given to the
 * constructor as an a_2 built with "callback", whose JSON "error" field holds the code minus one.
 */
package com.alipay.sdk.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class d {
	Context b;
	c_2 a;

	public d(Context context, c_2 callback) {
		b = context;
		a = callback;
	}

	final void a(String clientId, int errorCode) throws JSONException {
		// A null or empty clientId means no reply is sent at all.
		if (TextUtils.isEmpty(clientId)) {
			return;
		}
		JSONObject returnParam = new JSONObject();
		returnParam.put("error", errorCode - 1);
		a_2 result = new a_2("callback");
		result.a(returnParam);
		result.a(clientId);
		a.a(result);
	}

	public final void a(String message) {
		String clientId = null;
		try {
			JSONObject jsonObj = new JSONObject(message);
			clientId = jsonObj.getString("clientId");
			if (TextUtils.isEmpty(clientId)) {
				return;
			}
			Object param = jsonObj.getJSONObject("param");
			JSONObject szjson = null;
			if (param instanceof JSONObject) {
				JSONObject param2 = (JSONObject) param;
				szjson = param2;
			} else {
				szjson = null;
			}
			String func = jsonObj.getString("func");
			String bundleName = jsonObj.getString("bundleName");
			a_2 call = new a_2("call");
			call.b(bundleName);
			call.c(func);
			call.a(szjson);
			call.a(clientId);
			if (TextUtils.isEmpty(call.b())) {
				a(call.a(), b_2.c);
				return;
			}
			e bridgeRunnable = new e(this, call);
			// Runs e inline when already on the main looper and otherwise posts it there, so e
			// always shows its Toast from the main thread.
			if (Looper.getMainLooper() == Looper.myLooper()) {
				bridgeRunnable.run();
			} else {
				new Handler(Looper.getMainLooper()).post(bridgeRunnable);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// clientId is still null if parsing failed before it was read, and then no error reply
			// is sent.
			if (!TextUtils.isEmpty(clientId)) {
				try {
					a(clientId, b_2.d);
				} catch (JSONException ex2) {
					ex2.printStackTrace();
				}
			}
		}
	}

}
