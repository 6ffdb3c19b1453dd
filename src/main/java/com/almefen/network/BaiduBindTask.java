/*
 * Binds a Baidu push user id and channel id to a user on the app server. doInBackground builds the
 * bind-channel URL from uid, code, type and the two push ids, keeps it in the result field, and
 * returns the HTTP response. onPostExecute turns the response's "errorcode" string into one
 * handler message with arg1 = 1.
 */
package com.almefen.network;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import voice.global.LogUtils;

public final class BaiduBindTask extends AsyncTask
{
	private long uid;
	private String code;
	private int type;
	private String bdUserId;
	private String bdChannelId;
	private Handler handler;
	private String result = null;

	/**
	 * 百度推送绑定
	 * 
	 * @param uid
	 *            用户id
	 */
	public BaiduBindTask(Handler handler, long uid, String code, int type, String bdUserId, String bdChannelId)
	{
		this.handler = handler;
		this.uid = uid;
		this.code = code;
		this.type = type;
		this.bdUserId = bdUserId;
		this.bdChannelId = bdChannelId;
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		long uid = this.uid;
		String code = this.code;
		int type = this.type;
		String userId = this.bdUserId;
		String channelId = this.bdChannelId;
		String apiurl = ApiUrls.apiBase + ApiUrls.bindChannelPath;
		String paramStr = "?uid=" + uid + "&code=" + code + "&type=" + type + "&bd_userid=" + userId + "&bd_channelid=" + channelId;
		LogUtils.logVerbose("devtrace", "BaiduBindTaskURL-->" + apiurl + paramStr);
		this.result = NetUtils.buildUrl(apiurl, paramStr);
		String data = HttpRequest.create(result).execute();
		return data;
	}

	@Override
	protected void onPostExecute(Object obj)
	{
		String data = (String) obj;
		super.onPostExecute(data);
		if (!isCancelled())
		{
			if (handler != null)
			{
				JSONObject jsonObject = NetUtils.parseJson(data);
				LogUtils.logVerbose("BaiduBindTask", "BaiduBindTask.jsonObject-->" + jsonObject);
				String status = null;
				boolean isOK = false;
				// Ends as 1 on "00000:ok" and as 10000 on any other or unreadable status. It stays
				// 0 when the response is not JSON, so msg.what is then 0.
				int errorcode = 0;
				if (jsonObject != null)
				{
					jsonObject.optInt("errorcode");
					try
					{
						status = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					if ("00000:ok".equals(status))
					{
						isOK = true;
						errorcode = 1;
					}
					else
					{
						errorcode = 10000;
					}
				}

				// what is 20253 on success and errorcode otherwise, while obj always carries the
				// boxed errorcode, for example Integer 1 on success.
				Message msg = handler.obtainMessage();
				if (isOK)
				{
					// 请求成功
					msg.what = 20253;
				}
				else
				{
					msg.what = errorcode;
				}
				msg.arg1 = 1;
				msg.obj = errorcode;
				handler.sendMessage(msg);
			}
		}
	}
}
