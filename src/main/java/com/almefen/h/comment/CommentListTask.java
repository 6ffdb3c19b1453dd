/*
 * Fetches a page of comments in the background with a GET built from the constructor's values.
 * Then, on the UI thread, it turns the JSON into CommentItem objects and sends a single message to
 * the handler. The handler gets 20179 when no body came back, the server's error code on failure,
 * and 20048 otherwise.
 */
package com.almefen.h.comment;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;
import com.almefen.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.CommentItem;

/**
 * 得到转发作品（refId 为原作品）的评论列表: one page of num comments, paged by page and by the id of
 * the last comment already shown. Posts 20048 with the List of CommentItem, like CommentListTask2.
 */
public final class CommentListTask extends AsyncTask {

	private Handler handler;
	private long uid;
	private long refId;
	private long workId;
	private int page;
	private int num;
	private long lastId;

	public CommentListTask(Handler handler, long uid, long refId, long workId, int page, int num, long lastId) {
		this.handler = handler;
		this.uid = uid;
		this.refId = refId;
		this.workId = workId;
		this.page = page;
		this.num = num;
		this.lastId = lastId;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return HttpRequest.create(NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.commentSelectPath,
				"?uid=" + uid + "&refid=" + refId + "&workid=" + workId + "&page=" + page + "&num=" + num
						+ "&lastid=" + lastId)).execute();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (isCancelled()) {
			return;
		}
		if (result == null) {
			handler.sendEmptyMessage(20179);
			return;
		}
		JSONObject jsonObj = NetUtils.parseJson((String) result);
		int errorcode = 0;
		List<CommentItem> commentList = new ArrayList<CommentItem>();
		try {
			// A body that isn't JSON counts as 00000:failed, which is mapped to 10000 below.
			String errorcodeStr = jsonObj == null ? "00000:failed" : jsonObj.getString("errorcode");
			if ("00000:ok".equals(errorcodeStr)) {
				JSONArray jsonArray = jsonObj.getJSONObject("result").getJSONArray("comments");
				for (int i = 0; i < jsonArray.length(); i++) {
					commentList.add(new CommentItem(jsonArray.getJSONObject(i)));
				}
			} else if ("00000:failed".equals(errorcodeStr)) {
				errorcode = 10000;
			} else {
				// Other codes are passed on as read by optInt, which falls back to 10000 when it
				// yields no number.
				errorcode = jsonObj.optInt("errorcode", 10000);
			}
		} catch (JSONException e) {
			// A JSONException leaves errorcode at 0, so the comments parsed before it are still
			// sent as 20048.
			e.printStackTrace();
		}
		Message msg = handler.obtainMessage();
		msg.what = errorcode == 0 ? 20048 : errorcode;
		// arg1 is always 1 and arg2 is the number of comments, which is zero for every error code.
		msg.arg1 = 1;
		msg.arg2 = commentList.size();
		msg.obj = commentList;
		handler.sendMessage(msg);
	}
}
