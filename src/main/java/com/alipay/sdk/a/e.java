/*
 * Handles one a_2 on the main thread: "toast" shows a Toast from the "content" and "duration"
 * params and schedules an f, while any other value is reported back through d with b_2.c.
 */
package com.alipay.sdk.a;

import android.widget.Toast;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

final class e implements Runnable {
	final d b;
	final a_2 a;

	e(d handler, a_2 message) {
		b = handler;
		a = message;
	}

	@Override
	public final void run() {
		int error = b_2.a;
		if (a != null) {
			if (!"toast".equals(a.b())) {
				error = b_2.c;
			} else {
				JSONObject jsonParam = a.c();
				String content = jsonParam.optString("content");
				int duration = jsonParam.optInt("duration");
				// Duration 3000 gives 1 (Toast.LENGTH_LONG) and 2000 gives 0 (short); the same
				// value is the Timer delay in milliseconds.
				int delay = duration < 2500 ? 0 : 1;
				Toast.makeText(b.b, content, delay).show();
				Timer timer = new Timer();
				f task = new f(b, a);
				timer.schedule(task, delay);
			}
		}
		if (error != b_2.a) {
			try {
				b.a(a.a(), error);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
