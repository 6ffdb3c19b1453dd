/*
 * Loads the list of coin recharge options for a user, and falls back to a cached copy when the
 * network request fails. doInBackground builds the request URL, derives the cache key from it and
 * fetches. If the fetch returns null, it publishes a cached JSON array through publishProgress and
 * returns the sentinel "IS_READ_CACHE". onProgressUpdate sends that cached list with arg1 = 0.
 * onPostExecute skips the sentinel, parses a live response, caches its "result" array, and sends
 * arg1 = 1. The cacheKey field is written in doInBackground and read in onPostExecute, which
 * AsyncTask runs afterwards.
 */
package com.almefen.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest;
import com.almefen.model.RechargeCoinType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voice.global.LogUtils;

public final class GetCoinTableTask extends AsyncTask
{
	private Handler handler;
	private Context context;
	private String response = null;
	private String cacheKey = null;
	private long uid;
	private String deviceId;
	private boolean useCache = true;

	public GetCoinTableTask(Context context, Handler handler, long uid, String deviceId)
	{
		this.context = context;
		this.handler = handler;
		this.uid = uid;
		this.deviceId = deviceId;
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		String url = ApiUrls.apiBase + ApiUrls.getCoinTablePath;
		String args = "?uid=" + uid + "&deviceid=" + deviceId;
		LogUtils.logVerbose("GetCoinTableTask", "url-->" + url + args);
		response = NetUtils.buildUrl(url, args);
		cacheKey = NetUtils.getCacheKey(response);
		CacheManager cacheManager = CacheManager.getInstance();
		String data = HttpRequest.create(response).execute();
		if (data == null)
		{
			// Both branches read the same key, so a stale cached copy is used the same way as a
			// fresh one. A non-null response, even an error, never falls back to the cache. The
			// limit passed to isFresh is 60*60*24 = 86400.
			if (useCache && cacheManager.isFresh(cacheKey, 60 * 60 * 24L))
			{
				data = cacheManager.readCache(cacheKey);
				if (data != null)
				{
					publishProgress(new String[] { data });
					data = "IS_READ_CACHE";
				}
			}
			else if (useCache && cacheManager.hasCache(cacheKey))
			{
				data = cacheManager.readCache(cacheKey);
				if (data != null)
				{
					publishProgress(new String[] { data });
					return "IS_READ_CACHE";
				}
			}
		}
		return data;
	}

	@Override
	protected void onPostExecute(Object obj)
	{
		String response = (String) obj;
		super.onPostExecute(response);
		List<RechargeCoinType> productList = new ArrayList<RechargeCoinType>();
		if (!isCancelled() && !"IS_READ_CACHE".equals(response))
		{
			JSONObject jsonObject = response == null ? null : NetUtils.parseJson(response);
			int errorCode = 10000;
			LogUtils.logVerbose("devtrace", "GetCoinTableTask.jsonObject-->" + jsonObject);
			if (jsonObject != null)
			{
				try
				{
					// The "result" array is read before the status, so a response without it ends
					// in the JSONException catch with 10000, whatever its errorcode.
					JSONArray result = jsonObject.getJSONArray("result");
					String status = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
					if ("00000:ok".equals(status))
					{
						for (int i = 0; i < result.length(); i++)
						{
							JSONObject object = result.optJSONObject(i);
							if (object != null)
							{
								RechargeCoinType coinType = new RechargeCoinType(object);
								productList.add(coinType);
							}
						}
						if (productList.size() > 0)
						{
							// Only the array is stored, which is the form onProgressUpdate parses.
							// An empty list is not saved, so it never replaces earlier cached
							// data.
							CacheManager.getInstance().saveCache(cacheKey, result.toString());
						}
						errorCode = 0;
					}
					else
					{
						errorCode = jsonObject.optInt("errorcode");
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					errorCode = 10000;
				}
				catch (OutOfMemoryError e)
				{
					e.printStackTrace();
					errorCode = 10000;
				}
			}
			boolean isProduct = false;
			if (productList.size() > 0 && !productList.isEmpty())
			{
				isProduct = true;
			}
			else
			{
				isProduct = false;
			}
			Message msg = handler.obtainMessage();
			msg.what = isProduct ? 20116 : errorCode;
			msg.arg1 = 1;
			// Without products, obj is Integer 10000 even when what holds the server's own
			// errorcode.
			msg.obj = isProduct ? productList : Integer.valueOf(10000);
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onProgressUpdate(Object... values)
	{
		String[] cacheObj = (String[]) values;
		super.onProgressUpdate(cacheObj);
		List<RechargeCoinType> productList = new ArrayList<RechargeCoinType>();
		try
		{
			JSONArray array = new JSONArray(cacheObj[0]);
			for (int i = 0; i < array.length(); i++)
			{
				RechargeCoinType coinType = new RechargeCoinType(array.getJSONObject(i));
				productList.add(coinType);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (productList.size() > 0)
		{
			Message msg = handler.obtainMessage();
			msg.what = 20116;
			msg.arg1 = 0;
			msg.obj = productList;
			handler.sendMessage(msg);
		}
	}
}
