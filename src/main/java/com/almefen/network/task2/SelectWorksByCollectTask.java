package com.almefen.network.task2;

import android.os.Handler;

import com.almefen.network.ApiUrls;

/**
 * Loads one page (num from begin) of the works a user (getuid) collected. A stored first page is shown first
 * (arg1 0) when useCache is set, then the network result follows (arg1 1); both are 20091 with
 * an ArrayList of WorkInfo.
 */
public final class SelectWorksByCollectTask extends SelectWorksByUserTask {

	public SelectWorksByCollectTask(Handler handler, String weiboId, String getUid, int begin, int num, boolean useCache) {
		// Same request and first-page caching as the published works, on selectByCollectPath,
		// answered as 20091 instead of 20099.
		super(handler, weiboId, getUid, begin, num, useCache, ApiUrls.selectByCollectPath, 20091);
	}
}
