/*
 * Sends one delete request built from the constructor's values and, on the main thread, reduces
 * the answer to a code: 0 for "00000:ok", 20179 for no answer, 10000 for "00000:failed" or
 * unreadable JSON, else the numeric errorcode. The constructor used decides how the outcome is
 * reported, since each one leaves the other target null.
 */
package com.almefen.network.message;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

import voice.util.ToastUtil;

/**
 * Deletes messages of one type from the message centre: the given ids, or all of them when all is
 * 1. Given a handler it posts 20225 (or the error code); given a context it shows the outcome as a
 * toast.
 */
public final class DeleteMessageTask extends AsyncTask {
	private Handler handler;
	private Context context;
	private long uid;
	private String ids;
	private int all;
	private int msgType;

	public DeleteMessageTask(Handler handler, long uid, String ids, int all, int msgType) {
		this.handler = handler;
		this.uid = uid;
		this.ids = ids;
		this.all = all;
		this.msgType = msgType;
	}

	/**
	 * With this constructor handler stays null, so onPostExecute reports by toast through context.
	 */
	public DeleteMessageTask(Context context, long uid, String ids, int all, int msgType) {
		this.context = context;
		this.uid = uid;
		this.ids = ids;
		this.all = all;
		this.msgType = msgType;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String requestUrl = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.delMessagesPath,
				"?uid=" + uid + "&ids=" + ids + "&all=" + all + "&type=" + msgType);
		HttpRequest request = HttpRequest.create(requestUrl);
		request.setTimeout(20000);
		return request.execute();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (isCancelled()) {
			return;
		}
		int code = 0;
		if (result == null) {
			code = 20179;
		} else {
			JSONObject jsonObject = NetUtils.parseJson((String) result);
			try {
				String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
				if ("00000:failed".equals(errorcode)) {
					code = 10000;
				} else if (!"00000:ok".equals(errorcode)) {
					// For example, an errorcode of "10013" becomes 10013; if it isn't a number,
					// getInt throws and the catch sets 10000.
					code = jsonObject.getInt("errorcode");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				code = 10000;
			}
		}
		// The handler path always gets arg1 1 and no obj, whether the delete succeeded or not.
		if (handler != null) {
			Message message = handler.obtainMessage();
			message.what = code == 0 ? 20225 : code;
			message.arg1 = 1;
			handler.sendMessage(message);
		} else if (code == 0) {
			ToastUtil.showToastText(context, "删除消息成功！");
		} else {
			// The toast helper receives the error code itself rather than a ready text.
			ToastUtil.showErrorToast(context, code);
		}
	}
}
