/*
 * Sends the comment through HttpRequest with a 20-second timeout, double the request's default,
 * and maps the reply to one code: 0 for success, 20179 for no body, 10000 for an unreadable or
 * failed reply, and otherwise the server's own number. A code of 0 gives the success toast, and
 * any other code goes to showErrorToast.
 */
package com.almefen.h.comment;

import android.content.Context;
import android.os.AsyncTask;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.LocalUsers;
import voice.util.ToastUtil;

/**
 * 给用户留言: sends the signed-in user's comment to a user and shows the outcome as a toast.
 */
public final class CommentTask extends AsyncTask {

	private Context context;
	private long toUid;
	private String content;

	public CommentTask(Context context, long toUid, String content) {
		this.context = context;
		this.toUid = toUid;
		this.content = content;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// String.valueOf turns a null content into the text null before it is URL-encoded.
		HttpRequest request = HttpRequest.create(NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.addCommentV17Path,
				"?uid=" + LocalUsers.getCurrentUserId() + "&touid=" + toUid + "&content="
						+ URLEncoder.encode(String.valueOf(content))));
		request.setTimeout(20000);
		return request.execute();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (isCancelled()) {
			return;
		}
		int code = 0;
		if (result == null) {
			code = 20179;
		} else {
			JSONObject jsonObj = NetUtils.parseJson((String) result);
			try {
				String errorcodeStr = jsonObj == null ? "00000:failed" : jsonObj.getString("errorcode");
				if ("00000:failed".equals(errorcodeStr)) {
					code = 10000;
				} else if (!"00000:ok".equals(errorcodeStr)) {
					// getInt throws when errorcode isn't a number, and the catch then sets 10000.
					code = jsonObj.getInt("errorcode");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				code = 10000;
			}
		}
		if (code == 0) {
			ToastUtil.showToastText(context, "评论成功");
		} else {
			ToastUtil.showErrorToast(context, code);
		}
	}
}
