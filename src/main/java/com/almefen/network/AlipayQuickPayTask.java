/*
 * Asks the app server to create an Alipay order and, if that succeeds, starts the client-side
 * payment. doInBackground sends the uid, fee, URL-encoded subject and body, table id, coin count
 * and type to the create-order endpoint, and returns the raw response. onPostExecute parses that
 * response on the UI thread. For an errorcode of "00000:ok", it builds a PayOrder from the
 * "result" object and starts an AlipayPayThread, which later posts its own message through the
 * same handler. The activity and handler fields are package-visible because that thread reads
 * them.
 */
package com.almefen.network;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest;
import com.almefen.model.PayOrder;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import voice.global.LogUtils;

/**
 * 支付宝下单线程
 * 
 */
public final class AlipayQuickPayTask extends AsyncTask
{
	private long uid;
	private double totalFee;
	private String subject;
	private String body;
	private int tableId;
	private int coin;
	private int nType = 0;
	Activity activity;
	Handler handler;

	public AlipayQuickPayTask(Activity context, Handler handler, long uid, double totalFee, String subject, String body, int tableId, int coin)
	{
		this.activity = context;
		this.handler = handler;
		this.uid = uid;
		this.totalFee = totalFee;
		this.subject = subject;
		this.body = body;
		this.tableId = tableId;
		this.coin = coin;
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		String url = ApiUrls.apiBase + ApiUrls.createAlipayOrderPath;
		String args = "?uid=" + uid + "&totalfee=" + totalFee + "&subject=" + URLEncoder.encode(subject) + "&body=" + URLEncoder.encode(body) + "&tableid=" + tableId + "&coin=" + coin + "&ntype=" + nType;
		LogUtils.logVerbose("AlipayByQuickTask", "url-->" + url + args);
		String content = NetUtils.buildUrl(url, args);
		String data = HttpRequest.create(content).execute();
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
				LogUtils.logVerbose("devtrace", "AlipayByQuickTask.jsonObject-->" + jsonObject);
				boolean success = false;
				// Stays 10000 when the response is not JSON or lacks an errorcode key, since
				// getString then throws and the catch leaves it unchanged.
				int errorCode = 10000;
				if (jsonObject != null)
				{
					try
					{
						String status = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
						if ("00000:ok".equals(status))
						{
							success = true;
							JSONObject result = jsonObject.optJSONObject("result");
							// 订单
							PayOrder alipayOrder = new PayOrder(result);
							alipayOrder.subject = subject;
							alipayOrder.body = body;
							try
							{
								LogUtils.logVerbose("devtrace", "AlipayByQuickTask.aliShortCutPay  --- >   alipay" + alipayOrder);
								AlipayPayThread payTread = new AlipayPayThread(AlipayQuickPayTask.this, alipayOrder);
								payTread.start();
								success = true;
								errorCode = 0;
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
						else
						{
							errorCode = jsonObject.optInt("errorcode");
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
				// On success, what keeps obtainMessage's default of 0. The handler gets this arg1
				// = 1 message, and later a separate 20122 message from the payment thread.
				Message message = handler.obtainMessage();
				if (!success)
				{
					message.what = errorCode;
				}
				message.arg1 = 1;
				handler.sendMessage(message);
			}
		}
	}
}
