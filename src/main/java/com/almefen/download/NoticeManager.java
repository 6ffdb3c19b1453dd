/*
 * Keeps one process-wide NoticeCount of unread notice counters, loaded from CacheManager when the
 * class initialises and saved back as JSON after merges and clears. mergeNotices adds incoming
 * counts except for muted categories. updateNoticeBadge recomputes totalCount and broadcasts when
 * it is positive. clearNotices zeroes all counters, saves them and broadcasts.
 */
package com.almefen.download;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.NoticeCount;

import com.almefen.network.CacheManager;
import com.almefen.network.NetUtils;

public final class NoticeManager {
	public NoticeCount noticeCounts;
    private String tag;
    
    private static final NoticeManager INSTANCE = new NoticeManager();
    
    private NoticeManager(){
    	this.tag="NewMessageManager";
    	try {
    		// The cache key is derived from the tag text, and every later save uses this derived
    		// key.
    		this.tag = NetUtils.getCacheKey(this.tag);
    		String storeNewMsg = CacheManager.getInstance().readCache(this.tag);
    		// Null, empty or one-character cache values, and malformed JSON below, start from a
    		// fresh NoticeCount.
    		if (storeNewMsg != null && storeNewMsg.length() > 1) {
			    final JSONObject jNewMsg = new JSONObject(storeNewMsg);
			    noticeCounts = new NoticeCount(jNewMsg);
		    } else {
		    	noticeCounts=new NoticeCount();
		    }
		} catch (JSONException e) {
			noticeCounts=new NoticeCount();
		}
    }
    
    public static synchronized NoticeManager getInstance(){
        return INSTANCE;
    }
    
    public static void clearNotices(Context context) {
	    getInstance().noticeCounts.totalCount = 0;
	    getInstance().noticeCounts.replyCount = 0;
	    getInstance().noticeCounts.commentCount = 0;
	    getInstance().noticeCounts.likeCount = 0;
	    getInstance().noticeCounts.followerCount = 0;
	    getInstance().noticeCounts.systemCount = 0;
	    final NoticeManager manager=getInstance();
	    manager.noticeCounts=getInstance().noticeCounts;
	    final String tag = manager.tag;
	    final String value = manager.noticeCounts.toJson().toString();
	    CacheManager.getInstance().saveCache(tag,value);
	    // Broadcasts unconditionally, unlike updateNoticeBadge, so context must be non-null here.
	    context.sendBroadcast(new Intent("com.mobile.ktv.chang.notice.notificationReceiver"));
	}
    
    // 返回消息对象
	public static NoticeCount getNoticeCounts() {
		return getInstance().noticeCounts;
	}
    
    public final void mergeNotices(JSONObject nc) {
	    final NoticeCount snc2 = new NoticeCount(nc);
	    // Muted categories drop incoming counts rather than holding them: with followers muted, 3
	    // new followers leave followerCount unchanged.
	    if (!this.noticeCounts.followerMuted) {
	    	this.noticeCounts.followerCount += snc2.followerCount;
	    }
	    if (!this.noticeCounts.interactionMuted) {
	    	this.noticeCounts.replyCount += snc2.replyCount;
	    	this.noticeCounts.likeCount += snc2.likeCount;
	    	this.noticeCounts.commentCount += snc2.commentCount;
	    }
	    // System notices are never muted.
	    this.noticeCounts.systemCount += snc2.systemCount;
	    // totalCount isn't recomputed here; updateNoticeBadge does that.
	    CacheManager.getInstance().saveCache(this.tag, this.noticeCounts.toJson().toString());
	}
    
	public static void updateNoticeBadge(Context context) {
		// Recomputed from the five counters without saving: 2 replies and 1 like give 3, so a
		// broadcast goes out.
		getInstance().noticeCounts.totalCount = getInstance().noticeCounts.replyCount
				+ getInstance().noticeCounts.commentCount + getInstance().noticeCounts.likeCount
				+ getInstance().noticeCounts.followerCount + getInstance().noticeCounts.systemCount;
		if (getInstance().noticeCounts.totalCount > 0) {
			Intent intent = new Intent("com.mobile.ktv.chang.notice.notificationReceiver");
			if (context != null) {
				context.sendBroadcast(intent);
			}
		}
	}
}
