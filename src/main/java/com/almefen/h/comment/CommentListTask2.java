/*
 * Fetches one page of comments for a work and hands them to a Handler, with no cache involved. The
 * constructor fixes the query values. doInBackground runs loadComments, which requests, parses and
 * sends the message itself, from the worker thread. onPostExecute plays no part in delivery.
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
 * 得到作品评论列表
 */
public final class CommentListTask2 extends AsyncTask {

	private String weiboId;
	private String workId;
	private int begin;
	private int num;
	private Handler handler;

	/**
	 * 构造函数
	 */
	public CommentListTask2(Handler handler, String weiboId, String workId, int begin, int num) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.workId = workId;
		this.begin = begin;
		this.num = num;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// 请求网络数据
		String result = loadComments();
		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		String strResult = (String) result;
		super.onPostExecute(strResult);
		isCancelled();
	}

	/**
	 * 得到评论列表，解析后在后台线程中直接发送给 handler
	 */
	private String loadComments() {
		// begin and num go into the query string unchanged, so the caller alone chooses the page
		// window.
		String result = HttpRequest.create(
				NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.getWorkCommentsPath, "?weiboid=" + weiboId + "&workid=" + workId + "&begin=" + begin + "&num=" + num)).execute();

		JSONObject jsonObj = NetUtils.parseJson(result);
		int errorcode = 0;
		String errorcodeStr = "";
		List<CommentItem> commentList = new ArrayList<CommentItem>();

		try {
			// A reply that does not parse becomes the "00000:failed" sentinel, which the branch
			// below turns into code 10000. If the reply has no errorcode, getString throws and
			// errorcode stays 0, so the handler still receives 20048, with an empty list.
			errorcodeStr = jsonObj == null ? "00000:failed" : jsonObj.getString("errorcode");

			if ("00000:ok".equals(errorcodeStr)) {
				JSONObject jsonResult = jsonObj.getJSONObject("result");
				JSONArray jsonArray = jsonResult.getJSONArray("comments");
				int size = jsonArray.length();
				for (int i = 0; i < size; i++) {
					commentList.add(new CommentItem(jsonArray.getJSONObject(i)));
				}
			} else if ("00000:failed".equals(errorcodeStr)) {
				errorcode = 10000;
			} else {
				// optInt falls back to 10000 when the code is not numeric. A numeric code such as
				// "20001" is reported as 20001.
				errorcode = jsonObj.optInt("errorcode", 10000);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Message msg = handler.obtainMessage();
		// On success, what is 20048; otherwise it is the error code. arg2 holds the number of
		// comments parsed, which is 0 on every failure path.
		msg.what = errorcode == 0 ? 20048 : errorcode;
		msg.arg1 = 1;
		msg.arg2 = commentList.size();
		msg.obj = commentList;
		handler.sendMessage(msg);
		return result;
	}
}
