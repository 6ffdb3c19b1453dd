/*
 * Holds app-wide mutable state as static fields, plus the helpers that act on it: chat text
 * screening, saving a picked or captured image, showing or hiding views by layoutMode, and badge
 * counters kept in CacheManager. Badge counts flow from handlePopUpdate, which adds each server
 * count to a cached per-user value. refreshPopMessages then recomputes the total, and the Home
 * activity's handler is told the new total. Each per-user record is a small JSON object stored
 * under a type prefix plus the current user id, and its stored id is checked against that user on
 * read. Room history and play mode use fixed keys not tied to a user.
 */
package voice.global;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import app.image.EmojiParser;

import com.mobile.ktv.chang.R;
import com.almefen.model.BoxInfo;
import com.almefen.model.BoxItem;
import com.almefen.model.ChatMessage;
import com.almefen.model.GiftInfo;
import com.almefen.model.PopMessageInfo;
import com.almefen.network.CacheManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import room.model.BoxUserInfo;
import room.show.ListenRoom;

import voice.activity.Home;
import voice.login.TrumpetView;
import voice.entity.DailyTaskResult;
import voice.entity.LocalUsers;
import voice.entity.UserAccount;

/**
 * Only static members; only getPopMsgId and savePopMsgId synchronize (on popLock), while every
 * other field and method here is read and written without locking.
 */
public final class GlobalState {
	
	/**
	 * containsSensitiveWord matches these as case-insensitive substrings, so an entry is also
	 * found inside any longer word that contains it.
	 */
	public static String[] sensitiveWords = new String[]{"\u6211\u64cd", "\u6211\u65e5\u4f60\u5988", "jj", "bb", "\u8131", "\u62d6", "\u6258",
			"\u64cd\u4f60\u5988", "\u6211\u60f3\u64cd\u4f60", "\u6211\u60f3\u5e72\u4f60", "\u4f60\u4e2d\u5956\u4e86",
			"sb", "\u715e\u7b14", "admin", "9158", "\u5c31\u7ea6\u6211\u5427", "\u6211\u8349", "\u53fc", "\u5367\u69fd",
			"\u8272\u60c5", "\u60c5\u8272", "a\u7247", "\u6bdb\u7247", "\u5973\u4f18", "av", "\u5993\u5973",
			"\u9e2d\u5b50", "\u4f60\u597d\u96be\u770b\u5440", "&", "%", "@", "http://", "mm", "jb", "\u51e0\u5427",
			"www.", "com.", "baobei"};
	/**
	 * Each alternative needs two code points in this order with anything between them, but '.'
	 * stops at line terminators by default, so a pair split across lines does not match.
	 * sensitiveRegexB lists the same pairs in reverse order, so the two together catch either
	 * order; the final four-digit alternative is identical in both.
	 */
	public static String sensitiveRegexA = "\u7cfb.*\u7edf|\u5ba2.*\u670d|\u516c.*\u544a|\u4e2d.*\u5956|\u6d88.*\u606f|\u5b98.*\u65b9|\u5927.*\u6c5f|\u8fd0.*\u8425|\u6280.*\u672f|\u5de1.*\u7ba1|\u4ee3.*\u7406|[9\uff19].*[1\uff11].*[5\uff15].*[8\uff18]";
	public static String sensitiveRegexB = "\u7edf.*\u7cfb|\u670d.*\u5ba2|\u544a.*\u516c|\u5956.*\u4e2d|\u606f.*\u6d88|\u65b9.*\u5b98|\u6c5f.*\u5927|\u8425.*\u8fd0|\u672f.*\u6280|\u7ba1.*\u5de1|\u7406.*\u4ee3|[9\uff19].*[1\uff11].*[5\uff15].*[8\uff18]";
	
	public static Map<Long, UserAccount> popupMessageIds = new HashMap<Long, UserAccount>();
	
	public static boolean popupRefreshing = false;
	
	public static boolean popupEnabled = false;
	
	public static ArrayList<Long> popupFunsIds = new ArrayList<Long>();
	
	public static ListenRoom currentListenRoom;

	public static double playbackRate = (double) 0;

	
	public static CharSequence subtitleText = null;
	
	public static int retryCount = 0;

	public static long lastSeenTime = (long) 0;

	public static long lastUpdateTime = (long) 0;

	public static ArrayList<Integer> boxHistoryIds = new ArrayList<Integer>();
	
	public static long startTimestamp = 0L;

	public static float maxVolume = 15.0F;

	public static float minVolume = 2.0F;
	
	public static boolean soundEnabled = true;
	
	public static String cachedKeyword = null;
	
	public static String cachedFilter = null;
	
	public static String cachedSearchText = null;
	
	public static String cachedTitle = null;
	
	public static BoxInfo currentBoxInfo = null;
	
	public static boolean isPaused = false;
	
	public static boolean isPlaying = false;
	
	public static boolean isLoading = false;
	
	public static ArrayList<BoxUserInfo> roomHistoryItems = new ArrayList<BoxUserInfo>();
	
	public static boolean popupDirty = false;
	
	public static boolean popupSyncPending = false;
	
	public static TrumpetView currentSongPlayer = null;

	public static boolean popupNeedsRefresh = true;
	
	public static int  popupRefreshCount = 0;
	
	public static List<ChatMessage> songQueue = new ArrayList<ChatMessage>();
	
	public static GiftInfo currentChatMessage = null;
	
	public static ArrayList<GiftInfo> popupFunsListeners = new ArrayList<GiftInfo>();
	
	public static BoxInfo previousChatItem = null;
	
	public static boolean isConnected = false;
	
	public static int errorCode = 0;
	
	public static String lastMessage = null;
	
	public static String lastSeenId = null;
	
	public static int retryI = 0;

	public static String lastSeenName = null;

	public static int unreadSysCount = 0;

	public static int popupCount = 0;

	public static int unreadBroadcastCount = 0;

	public static int retryJ = 0;

	public static boolean isBlocked = false;

	public static ArrayList<BoxInfo> pendingChatItems = new ArrayList<BoxInfo>();

	public static BoxItem currentRoomInfo = null;

	public static int scrollPosition = 0;

	public static int unreadIncomeCount = 0;

	public static int unreadRoomCount = 0;

	public static int unreadCommentCount = 0;

	public static int unreadReplyCount = 0;

	public static int pendingCount = 0;

	public static int lastPosition = 0;

	public static int itemCount = 0;
	
	public static int pageIndex = 0;
	
	public static boolean isInitialized = false;
	
	public static CharSequence titleText = null;

	public static int selectedIndex = 0;
	
	public static int visibleCount = 0;
	
	public static DailyTaskResult currentUserInfo = null;

	public static int listenMode = 2;

	/** The signed-in user's coin balance (set on login and after each purchase or gift). */
	public static int popNewGiftsCount = 0;

	/** 1 while a room follow should only update the follow count; 0 refreshes the whole info panel. */
	public static int popNewFunsCount = 0;

	public static int popNewWorksCount = 0;

	/** Where a login prompt came from (1 room, 2 room tools), set before the login dialog opens. */
	public static int pendingMode = 0;

	/** 1 once a room is entered from the KTV home. */
	public static int roomEntryType = 0;

	/** 1 while a room screen is active. */
	public static int roomState = 0;

	/** Reset before each share is handed to WorkService. */
	public static int messageCounter = 0;

	/** True while the gift panel is expanded (its search mode). */
	public static boolean isSearching = false;

	/** Set when a follow or unfollow changed the user's relations, so lists reload. */
	public static boolean relationChanged = false;

	/** Whether room broadcasts are shown in the chat. */
	public static boolean showBroadcast = true;

	/** The player playing outside the history panel, stopped when a history song ends. */
	public static com.almefen.download.MusicPlayer musicPlayer = null;
	/**
	 * Read by the three layout helpers below: 1 hides the views given to applyVisibilityByMode,
	 * shows those given to applyVisibilityInverse and adds the bottom-bar margin; any other value
	 * does the opposite.
	 */
	public static int layoutMode = 0;
	/**
	 * These keys are prefixes: the current user id is appended before each cache read or write, so
	 * each user keeps separate counts.
	 */
	public static String popNewFunsKey = "popNewFuns";

	public static String popNewGiftsKey = "popNewGifts";

	public static String popNewWorksKey = "popNewWorks";

	public static String popNewMessageKey = "popNewMessage";

	public static String popNewSysMsgKey = "popNewSysMsg";

	public static String popNewUserUpMsgKey = "popNewUserUpMsg";

	public static String popNewRoomUpMsgKey = "popNewRoomUpMsg";

	public static String popNewCommentMsgKey = "popNewCommentMsg";

	public static String popNewEarningsMsgKey = "popNewEarningsMsg";

	public static String popNewReplyCommentMsgKey = "popNewReplyCommentMsg";

	public static String popNewPropKey = "popNewrProp";

	public static String messageSystemFlagKey = "messageSystemFlag";

	public static String messageRoomupFlagKey = "messageRoomupFlag";

	public static String messageLvupFlagKey = "messageLvupFlag";

	public static String messageIncomeFlagKey = "messageIncomeFlag";

	public static String messageCommentFlagKey = "messageCommentFlag";

	public static String messageBroadCastFlagKey = "messageBroadCastFlag";

	public static String messageReplyCommentFlagKey = "messageReplyCommentFlag";

	public static String messageRedPacketFlagKey = "messageRedPacketFlag";

	/**
	 * Guards only the message-id read and write pair below.
	 */
	static Object popLock = new Object();

	public static int cachedCountH = 0;

	public static int cachedCountE = 0;

	public static int cachedCountF = 0;

	public static int cachedCountG = 0;

	public static int cachedCountC = 0;
	
	public static int cachedCountD = 0;
	
	public static int cachedCountA = 0;
	
	public static int cachedCountB = 0;
	
	/**
	 * Returns true if either direction of a listed pair occurs anywhere in chatText; for example,
	 * text holding the second code point of a pair followed later by the first is caught only by
	 * sensitiveRegexB.
	 */
	public static boolean matchesSensitivePattern(String chatText) {
		// Both patterns are compiled again on every call; a null chatText throws
		// NullPointerException when the matchers are created.
		Pattern patternA = Pattern.compile(sensitiveRegexA);
		Pattern patternB = Pattern.compile(sensitiveRegexB);
		Matcher matcherA = patternA.matcher(chatText);
		Matcher matcherB = patternB.matcher(chatText);
		// find() searches for a match anywhere in the text rather than requiring the whole string
		// to match.
		boolean matchA = matcherA.find();
		boolean matchB = matcherB.find();
		if (matchA || matchB) {
			return true;
		}
		return false;
	}
	
	/**
	 * Plain substring test against each list entry; for example "Administrator" is rejected
	 * because its upper-case form contains "ADMIN". A null value throws NullPointerException on
	 * the first iteration.
	 */
	public static boolean containsSensitiveWord(String value) {
		for (int i = 0; i < sensitiveWords.length; i++) {
			String upperCaseWord = sensitiveWords[i].toUpperCase();
			// Both sides are upper-cased so the test ignores case; value is converted again on
			// each pass through the loop.
			if (value.toUpperCase().contains(upperCaseWord)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns 1 once a bitmap is written to keyPath and 0 in every other case, including a null
	 * intent and read errors, which are only logged. A content Uri takes priority; the extras
	 * bundle is used only when the intent has no Uri at all.
	 */
	public static int saveImageFromIntent(Intent data, Activity activity, String keyPath) {
		if (data != null) {
			Uri uri = data.getData();
			
			if (uri != null) {
				try {
					// If the Uri is present but no bitmap results, the method returns 0 without
					// falling back to the extras.
					Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
					if (bitmap != null) {
						EmojiParser.saveBitmap(bitmap, keyPath);
						return 1;
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// Camera capture intents return a small thumbnail under the "data" extra when
					// no output Uri was given.
					Bitmap bitmap = (Bitmap) extras.getParcelable("data");
					if (bitmap != null) {
						EmojiParser.saveBitmap(bitmap, keyPath);
						return 1;
					}
				}
			}
		}
		return 0;
	}
	
	/**
	 * Hides the view when layoutMode is 1 and shows it for any other value; applyVisibilityInverse
	 * is its exact complement.
	 */
	public static void applyVisibilityByMode(View view) {
		int mode = layoutMode;
		if (mode == 1) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
	}
	
	public static void applyVisibilityInverse(View view) {
		int mode = layoutMode;
		if (mode == 1) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The view's parent must be a RelativeLayout, or the cast throws ClassCastException.
	 * setMargins also resets the left, top and right margins to 0.
	 */
	public static void applyBottomMargin(View view, Activity activity) {
		// getDimension returns pixels as a float; the cast truncates, so 55.5px becomes a 55px
		// margin.
		int bottomMargin = (int) activity.getResources().getDimension(R.dimen.bottom_bar_height);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
		int mode = layoutMode;
		if (mode == 1) {
			layoutParams.setMargins(0, 0, 0, bottomMargin);
		} else {
			layoutParams.setMargins(0, 0, 0, 0);
		}
		// Setting the params back makes the view lay itself out again with the new margin.
		view.setLayoutParams(layoutParams);
	}
	
	/**
	 * Same as applyBottomMargin but always reserves the bar height, whatever layoutMode holds.
	 */
	public static void applyFixedBottomMargin(View view, Activity activity) {
		int bottomMargin = (int) activity.getResources().getDimension(R.dimen.bottom_bar_height);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
		layoutParams.setMargins(0, 0, 0, bottomMargin);
		view.setLayoutParams(layoutParams);
	}
	
	/**
	 * Sets both refresh flags first, then for each category adds the server's new count to the
	 * cached count. The total is recomputed after all categories are stored, and Home is told the
	 * total if it is running.
	 */
	public static void handlePopUpdate(PopMessageInfo popMessageInfo) {		
		popupNeedsRefresh = true;
		popupSyncPending = true;
		
		// Zero or negative counts leave the stored value unchanged; for example, a cached 4 plus
		// newFansNum 3 is saved as 7.
		if (popMessageInfo.newFansNum > 0) {
			int oldCount = getPopCount(popNewFunsKey);
			oldCount += popMessageInfo.newFansNum;
			savePopCount(oldCount, popNewFunsKey);
		}
		
		if (popMessageInfo.newGiftNum > 0) {
			int oldCount = getPopCount(popNewGiftsKey);
			oldCount += popMessageInfo.newGiftNum;
			savePopCount(oldCount, popNewGiftsKey);
		}
		
		// newFollowNum is accumulated under popNewWorksKey.
		if (popMessageInfo.newFollowNum > 0) {
			int oldCount = getPopCount(popNewWorksKey);
			oldCount += popMessageInfo.newFollowNum;
			savePopCount(oldCount, popNewWorksKey);
		}
		if (popMessageInfo.sysMsgNum > 0) {
			int oldCount = getPopCount(popNewSysMsgKey);
			oldCount += popMessageInfo.sysMsgNum;
			savePopCount(oldCount, popNewSysMsgKey);
		}
		if (popMessageInfo.userUpMsgNum > 0) {
			int oldCount = getPopCount(popNewUserUpMsgKey);
			oldCount += popMessageInfo.userUpMsgNum;
			savePopCount(oldCount, popNewUserUpMsgKey);
		}
		if (popMessageInfo.roomUpMsgNum > 0) {
			int oldCount = getPopCount(popNewRoomUpMsgKey);
			oldCount += popMessageInfo.roomUpMsgNum;
			savePopCount(oldCount, popNewRoomUpMsgKey);
		}
		if (popMessageInfo.earningsMsgNum > 0) {
			int oldCount = getPopCount(popNewEarningsMsgKey);
			oldCount += popMessageInfo.earningsMsgNum;
			savePopCount(oldCount, popNewEarningsMsgKey);
		}
		if (popMessageInfo.newCommentNum > 0) {
			int oldCount = getPopCount(popNewCommentMsgKey);
			oldCount += popMessageInfo.newCommentNum;
			savePopCount(oldCount, popNewCommentMsgKey);
		}
		if (popMessageInfo.replyCommentNum > 0) {
			int oldCount = getPopCount(popNewReplyCommentMsgKey);
			oldCount += popMessageInfo.replyCommentNum;
			savePopCount(oldCount, popNewReplyCommentMsgKey);
		}
		if (popMessageInfo.propNum > 0) {
			int oldCount = getPopCount(popNewPropKey);
			oldCount += popMessageInfo.propNum;
			savePopCount(oldCount, popNewPropKey);
		}
		// Must run after all additions so the total includes this update. Fans, gifts and works
		// counts are not part of the total.
		refreshPopMessages();

		// The activity is looked up by its simple class name; when Home is not registered, no
		// message is sent and the updated counts only wait in the cache.
		Activity activity = AppStatus.getActivity(Home.class.getSimpleName());
		if (activity != null) {
			Handler handler = ((Home) activity).uiHandler;
			int num = getPopCount(popNewMessageKey);
			// The recomputed total is sent as arg1 under a fixed message code, so Home reads it
			// without touching the cache.
			handler.sendMessage(handler.obtainMessage(20168, num, 0));
		}
	}
	
	/**
	 * Stores the sum of the seven message categories under popNewMessageKey; for example, system
	 * 2, comment 3 and reply 1 with the others 0 give 6.
	 */
	public static void refreshPopMessages() {
		int popCountA = getPopCount(popNewSysMsgKey);
		int popCountB = getPopCount(popNewUserUpMsgKey);
		int popCountC = getPopCount(popNewRoomUpMsgKey);
		int popCountD = getPopCount(popNewEarningsMsgKey);
		int partialSum = popCountA + popCountB + popCountC + popCountD;
		int popCountE = getPopCount(popNewCommentMsgKey);
		int popCountF = getPopCount(popNewReplyCommentMsgKey);
		int popCountG = getPopCount(popNewPropKey);
		int total = partialSum + popCountE + popCountF + popCountG;
		savePopCount(total, popNewMessageKey);
	}
	
	/**
	 * Returns 0 when nothing is cached, the JSON is malformed, it belongs to another user id, or
	 * "popmsg" or "num" is missing.
	 */
	public static int getPopCount(String popType) {
		int count = 0;

		// The key is the prefix with the user id appended directly, for example "popNewSysMsg" and
		// id 42 give "popNewSysMsg42".
		String cacheKey = popType + LocalUsers.getCurrentUserId();
		String cacheValue = CacheManager.getInstance().readCache(cacheKey);
		if (!TextUtils.isEmpty(cacheValue)) {
			try {
				JSONObject json = new JSONObject(cacheValue);
				// The stored id is compared with the current user, so a record whose id does not
				// match that user reads as 0.
				if (json.optLong("currentuserid") == LocalUsers.getCurrentUserId()) {
					JSONObject nestedJson = json.optJSONObject("popmsg");
					if (nestedJson != null) {
						// getInt throws when "num" is absent; the catch below turns that into a
						// result of 0.
						count = nestedJson.getInt("num");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return count;
	}
	
	/**
	 * Writes {"currentuserid": id, "popmsg": {"num": num}}, replacing whatever was stored under
	 * that key.
	 */
	public static void savePopCount(int num, String popType) {
		try {
			JSONObject json = new JSONObject();
			String name = popType + LocalUsers.getCurrentUserId();
			// Nothing is written unless a user is logged in, so counts for a logged-out session
			// are dropped.
			if (LocalUsers.isLoggedIn()) {
				try {
					json.put("currentuserid", LocalUsers.getCurrentUserId());
					JSONObject popMsgJson = new JSONObject();
					popMsgJson.put("num", num);
					json.put("popmsg", popMsgJson);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String value = json.toString();
				CacheManager.getInstance().saveCache(name, value);
			}
		} catch (OutOfMemoryError error) {
			error.printStackTrace();
		}
	}
	
	/**
	 * Same lookup as getPopCount, but reads the long under "popmsgid" and holds popLock so it does
	 * not interleave with savePopMsgId.
	 */
	public static long getPopMsgId(String popType) {
		long msgId = 0;

		synchronized (popLock) {
			String cacheKey = popType + LocalUsers.getCurrentUserId();
			String cacheValue = CacheManager.getInstance().readCache(cacheKey);
			if (!TextUtils.isEmpty(cacheValue)) {
				try {
					JSONObject json = new JSONObject(cacheValue);
					if (json.optLong("currentuserid") == LocalUsers.getCurrentUserId()) {
						JSONObject popMsgIdJSON = json.optJSONObject("popmsgid");
						if (popMsgIdJSON != null) {
							msgId = popMsgIdJSON.getLong("num");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		return msgId;
	}
	
	/**
	 * Each save writes a fresh object holding only "popmsgid", so a count saved under the same
	 * prefix would be replaced. Nothing is stored while logged out.
	 */
	public static void savePopMsgId(long num, String popType) {
		synchronized (popLock) {
			JSONObject json = new JSONObject();
			String key = popType + LocalUsers.getCurrentUserId();
			if (LocalUsers.isLoggedIn()) {
				try {
					json.put("currentuserid", LocalUsers.getCurrentUserId());
					JSONObject popMsgIdJson = new JSONObject();
					popMsgIdJson.put("num", num);
					json.put("popmsgid", popMsgIdJson);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String value = json.toString();
				CacheManager.getInstance().saveCache(key, value);
			}
		}
	}
	
	/**
	 * Stores the ids in list order as {"rooms": [{"roomid": n}, ...]}; a null element throws
	 * NullPointerException on intValue().
	 */
	public static void saveBoxHistory(ArrayList<Integer> roomIds) {
		JSONObject json = new JSONObject();
		try {
			JSONArray array = new JSONArray();
			for (int i = 0; i < roomIds.size(); i++) {
				int num = roomIds.get(i).intValue();
				JSONObject roomJson = new JSONObject();
				roomJson.put("roomid", num);
				array.put(roomJson);
			}
			json.put("rooms", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String value = json.toString();
		// A single fixed key, so the history is shared by every user on the device.
		CacheManager.getInstance().saveCache("boxhistory", value);
	}
	
	public static void savePlayStatus() {
		JSONObject json = new JSONObject();
		try {
			// AppStatus.playMode is stored under "musicmodel", the key loadPlayStatus reads back.
			json.put("musicmodel", AppStatus.playMode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String value = json.toString();
		CacheManager.getInstance().saveCache("playstatus", value);
	}
	
	/**
	 * Leaves AppStatus.playMode unchanged when nothing is cached or the stored value cannot be
	 * read as an int.
	 */
	public static void loadPlayStatus() {
		String json = CacheManager.getInstance().readCache("playstatus");
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject statusJson = new JSONObject(json);
				AppStatus.playMode = statusJson.getInt("musicmodel");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the ids in stored order; an empty cache or malformed JSON gives an empty list, never
	 * null.
	 */
	public static ArrayList<Integer> loadBoxHistory() {
		String cacheValue = CacheManager.getInstance().readCache("boxhistory");
		ArrayList<Integer> roomIds = new ArrayList<Integer>(20);

		if (!TextUtils.isEmpty(cacheValue)) {
			try {
				JSONObject json = new JSONObject(cacheValue);
				JSONArray rooms = json.optJSONArray("rooms");
				if (rooms != null && rooms.length() > 0) {
					for (int i = 0; i < rooms.length(); i++) {
						JSONObject roomJson = rooms.optJSONObject(i);
						if (roomJson != null) {
							// Entries that are not objects are skipped, and an object without
							// "roomid" adds 0.
							roomIds.add(Integer.valueOf(roomJson.optInt("roomid")));
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return roomIds;
	}
	
	/**
	 * Matches only on the simple class name prefix, so an activity whose name does not start with
	 * it stays open. finish() only asks the activity to close, and the closing happens later.
	 */
	public static void finishMiriVoActivities() {
		// The size is read once before the loop, so activities added to the list during the loop
		// are not visited.
		int activityCount = AppStatus.activities.size();
		for (int i = 0; i < activityCount; i++) {
			Activity activity = AppStatus.activities.get(i);
			if (activity.getClass().getSimpleName().startsWith("MiriVoActivity")) {
				activity.finish();
			}
		}
	}
}
