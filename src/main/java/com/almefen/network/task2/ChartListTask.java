/*
 * Loads the chart page and posts it to a Handler as a list of BoxData. doInBackground builds the
 * request from uid, page and pageSize and returns the body. onPostExecute looks up to eight known
 * chart sections in the top-level object, parses each one present with parseChartItem, and appends
 * them in a fixed order. Exactly one message with what 20258 is sent whether or not parsing
 * succeeded, so a failure shows up only as a shorter or empty list.
 */
package com.almefen.network.task2;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.ActivityInfo;
import voice.entity.Song;
import voice.entity.UserInfo;
import voice.entity.WorkInfo;

import com.almefen.http.HttpRequest;
import com.almefen.model.BoxData;
import com.almefen.model.BoxItem;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

import voice.global.LogUtils;

public final class ChartListTask extends AsyncTask {

	private Handler handler;

	private long uid;

	private int page = 1;

	private int pageSize = 20;

	private String requestUrl = null;

	public ChartListTask(Handler handler, long uid, int page, int pageSize) {
		this.handler = handler;
		this.uid = uid;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	protected final Object doInBackground(Object... params) {

		final long uid = this.uid;
		// page is sent as begin and pageSize as num.
		final int start = this.page;
		final int num = this.pageSize;

		String url = ApiUrls.apiBase + ApiUrls.getRankContentPath;
		String queryString = "?uid=" + uid
				+ "&begin=" + start
				+ "&num=" + num;
		requestUrl = NetUtils.buildUrl(url, queryString);

		LogUtils.logDebug("happychang", "requestUrl..." + requestUrl);

		HttpRequest request = HttpRequest.create(requestUrl);
		request.setTimeout(20000);
		return request.execute();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String jsonResults = (String) result;
		super.onPostExecute(jsonResults);
		if (isCancelled()) {
			return;
		}

		JSONObject jsonObject = NetUtils.parseJson(jsonResults);
		LogUtils.logVerbose("GetChartListTask", "jsonObject-->" + jsonObject);
		List<BoxData> chartList = new ArrayList<BoxData>();
		try {
			String token = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
			// Any other token, including a failed parse, leaves chartList empty.
			if ("00000:ok".equals(token)) {
				LogUtils.logVerbose("GetChartListTask", "jsonObject-->00000:ok");
				BoxData item;

				// 1.人气榜
				JSONObject jsonPopular = jsonObject.optJSONObject("renqi");
				if (jsonPopular != null) {
					// The second argument is a local parser code, not the section's own type
					// field; it only selects how result entries are read in parseChartItem.
					item = parseChartItem(jsonPopular, -1);
					if (item != null) {
						chartList.add(item);
					}
				}

				// 2.闪亮榜
				JSONObject jsonShineBang = jsonObject.optJSONObject("shanliang");
				if (jsonShineBang != null) {
					item = parseChartItem(jsonShineBang, -2);
					if (item != null) {
						chartList.add(item);
					}
				}

				// 3、编辑榜
				JSONObject jsonEditBang = jsonObject.optJSONObject("bianji");
				if (jsonEditBang != null) {
					item = parseChartItem(jsonEditBang, -3);
					if (item != null) {
						chartList.add(item);
					}
				}

				// 4、最佳歌曲
				JSONObject jsonBestSong = jsonObject.optJSONObject("zuijiagequ");
				if (jsonBestSong != null) {
					item = parseChartItem(jsonBestSong, 4);
					if (item != null) {
						chartList.add(item);
					}
				}

				// 5、最佳歌手
				JSONObject jsonBestSinger = jsonObject.optJSONObject("zuijiageshou");
				if (jsonBestSinger != null) {
					item = parseChartItem(jsonBestSinger, 3);
					if (item != null) {
						chartList.add(item);
					}
				}

				// 6、宝箱金曲
				JSONObject jsonMusic = jsonObject.optJSONObject("baoxiangjinqu");
				if (jsonMusic != null) {
					item = parseChartItem(jsonMusic, 7);
					if (item != null) {
						chartList.add(item);
					}
				}

				// 7、爱原创
				JSONObject jsonWorks = jsonObject.optJSONObject("aiyuanchuang");
				if (jsonWorks != null) {
					item = parseChartItem(jsonWorks, 5);
					if (item != null) {
						chartList.add(item);
					}
				}

				// 8、欢唱等级
				JSONObject jsonLeve = jsonObject.optJSONObject("huanchangdengji");
				if (jsonLeve != null) {
					item = parseChartItem(jsonLeve, 6);
					if (item != null) {
						chartList.add(item);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		{
			// Sent even after an exception, carrying whatever sections were added before it.
			Message message = handler.obtainMessage();
			message.what = 20258;
			message.arg1 = 1;
			message.obj = chartList;
			handler.sendMessage(message);
		}
	}

	/**
	 * 解析单个榜单，type 决定 result 中条目的解析方式
	 */
	private static BoxData parseChartItem(JSONObject jsonObject, int type) {
		// Returns null only for a null input; otherwise the summary fields default to 0 or empty
		// text when absent.
		BoxData item = null;
		if (jsonObject != null) {
			item = new BoxData();
			if (item.summary == null) {
				item.summary = new ActivityInfo();
			}
			item.summary.activityId = jsonObject.optInt("activityid");
			item.summary.title = NetUtils.cleanText(jsonObject.optString("name"));
			item.summary.img = NetUtils.cleanText(jsonObject.optString("img"));
			item.summary.type = jsonObject.optInt("type");
			// sort is copied from the section, but the order of the list comes from the call order
			// in onPostExecute, not from sort.
			item.sort = jsonObject.optInt("sort");
			JSONArray jsonResult = jsonObject.optJSONArray("result");
			// An entry that is not a JSON object throws and is skipped by the inner catch, so one
			// bad entry does not drop the rest.
			if (jsonResult != null && jsonResult.length() > 0) {
				JSONObject jsonObj;
				BoxItem boxItem;
				for (int i = 0; i < jsonResult.length(); i++) {
					try {
						jsonObj = jsonResult.getJSONObject(i);
						boxItem = new BoxItem();
						if (jsonObj != null) {
							// Codes -2, 3 and 6 read the whole entry as a user; -1, -3, 4 and 7
							// read nested user, song and work fields; 5 keeps only the song name.
							// Any other code adds nothing: type 8, for example, yields a BoxData
							// with its summary set and no items.
							if (type == -2 || type == 3 || type == 6) {
								boxItem.friendList = new UserInfo(jsonObj);
								item.items.add(boxItem);
							}
							if (type == -1 || type == -3 || type == 4 || type == 7) { // 以user、song、work三个字段获取
								JSONObject userJson = jsonObj.optJSONObject("user");
								if (userJson != null) {
									boxItem.friendList = new UserInfo(userJson);
								}
								JSONObject songJson = jsonObj.optJSONObject("song");
								if (songJson != null) {
									boxItem.giftList = new Song(songJson);
								}
								// workId and statusId default to 0 when the entry lacks them.
								boxItem.rankList = new WorkInfo();
								boxItem.rankList.workId = jsonObj.optLong("workid");
								boxItem.rankList.statusId = jsonObj.optLong("statusid");
								String tmpWorkPath = jsonObj.optString("workpath");
								// A path starting with http is kept as is; any other path goes
								// through cleanText.
								if (tmpWorkPath.startsWith("http") || tmpWorkPath.toLowerCase().startsWith("http")) {
									boxItem.rankList.workPath = tmpWorkPath;
								} else {
									boxItem.rankList.workPath = NetUtils.cleanText(tmpWorkPath);
								}
								item.items.add(boxItem);
							}
							if (type == 5) {
								boxItem.rankList = new WorkInfo();
								boxItem.rankList.songName = jsonObj.optString("songname");
								item.items.add(boxItem);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		}
		return item;
	}

}
