/*
 * Supplies server base URLs. Each getter returns its static field and fills it on the first empty
 * read, either from a native getter chosen by AppStatus.isTestServer or, for FindPwd and
 * PropTradeBuy, by appending a path to Domain. Static setters override any cached value, and a
 * null or empty value makes the next getter recompute it. The singleton constructor fills Domain
 * during class initialization.
 */
package com.player;

import android.text.TextUtils;

import voice.global.AppStatus;

public class DomainDefine {
	private DomainDefine() {
		getDomain();
	}

	static {
		// Runs before the static field initializers below, so the native library is loaded by the
		// time the constructor calls getDomain.
		System.loadLibrary("hcdomain");
	}

	private native String getApiHKTest();
	private native String getMatchTest();

	private native String getApiTest();
	private native String getApiNormal();
	private native String getMatchNormal();

	private native String getTest();

	private native String getNormal();

	private native String getRoomAdminTest();

	private native String getRoomAdminNormal();

	private native String getRoomHistoryTest();

	private native String getRoomHistoryNormal();

	private native String getUpLoadTest();

	private native String getUpLoadNormal();

	private native String getRedBackageNormal();

	private native String getRedBackageTest();

	private native String getRoomImageTest();

	private native String getRoomImageNormal();

	private static String RoomAdminDomain;
	private static String RoomHistoryDomain;
	/**
	 * Class initialization runs the constructor here and reads AppStatus.isTestServer at that
	 * moment; later changes to that flag do not affect the Domain already cached.
	 */
	private static DomainDefine ourInstance = new DomainDefine();
	private static String RedPackageDomain;
	private static String UploadDomain;
	/**
	 * Has no initializer, so the value the constructor wrote during the earlier ourInstance
	 * initializer survives; an initializer here would erase it.
	 */
	private static String Domain;
	private static String ApiDomain;
	private static String RoomImageDomain;
	private static String FindPwdDomain;
	private static String PropTradeBuyDomain;

	private static String MatchDomain;

	public static DomainDefine instance() {
		return ourInstance;
	}

	public static void setApiDomain(String apiDomain) {
		ApiDomain = apiDomain;
	}

	public static void setDomain(String domain) {
		Domain = domain;
	}

	public static void setFindPwdDomain(String findPwdDomain) {
		FindPwdDomain = findPwdDomain;
	}

	public static void setMatchDomain(String matchDomain) {
		MatchDomain = matchDomain;
	}

	/**
	 * Replaces the singleton returned by instance(); the static URL fields are shared by every
	 * instance.
	 */
	public static void setOurInstance(DomainDefine ourInstance) {
		DomainDefine.ourInstance = ourInstance;
	}

	public static void setPropTradeBuyDomain(String propTradeBuyDomain) {
		PropTradeBuyDomain = propTradeBuyDomain;
	}

	public static void setRedPackageDomain(String redPackageDomain) {
		RedPackageDomain = redPackageDomain;
	}

	public static void setRoomAdminDomain(String roomAdminDomain) {
		RoomAdminDomain = roomAdminDomain;
	}

	public static void setRoomHistoryDomain(String roomHistoryDomain) {
		RoomHistoryDomain = roomHistoryDomain;
	}

	public static void setRoomImageDomain(String roomImageDomain) {
		RoomImageDomain = roomImageDomain;
	}

	public static void setUploadDomain(String uploadDomain) {
		UploadDomain = uploadDomain;
	}

	public String getApiDomain() {
		// TextUtils.isEmpty treats null and empty alike, so setApiDomain("") clears the cache and
		// the next call fetches the value again from native code.
		if (TextUtils.isEmpty(ApiDomain)) {
			ApiDomain = AppStatus.isTestServer ? getApiTest() : getApiNormal();
		}
		return ApiDomain;
	}

	public String getDomain() {
		if (TextUtils.isEmpty(Domain)) {
			Domain = AppStatus.isTestServer ? getTest() : getNormal();
		}
		return Domain;
	}

	public String getFindPwdDomain() {
		if (TextUtils.isEmpty(FindPwdDomain)) {
			// Reads the Domain field directly rather than calling getDomain(), and String.valueOf
			// turns a null Domain into the text null. The result is cached, so a later setDomain
			// leaves it unchanged.
			FindPwdDomain = new StringBuilder(String.valueOf(Domain)).append("user/forgetpwd")
					.toString();
		}
		return FindPwdDomain;
	}

	public String getMatchDomain() {
		if (TextUtils.isEmpty(MatchDomain)) {
			MatchDomain = AppStatus.isTestServer ? getMatchTest() : getMatchNormal();
		}
		return MatchDomain;
	}

	public String getPropTradeBuyDomain() {
		if (TextUtils.isEmpty(PropTradeBuyDomain)) {
			// Built once from Domain plus PropTrade/Buy; like getFindPwdDomain, it does not follow
			// later setDomain calls.
			PropTradeBuyDomain = new StringBuilder(String.valueOf(Domain)).append(
					"PropTrade/Buy").toString();
		}
		return PropTradeBuyDomain;
	}

	public String getRedPackageDomain() {
		if (TextUtils.isEmpty(RedPackageDomain)) {
			RedPackageDomain = AppStatus.isTestServer ? getRedBackageTest()
					: getRedBackageNormal();
		}
		return RedPackageDomain;
	}

	public String getRoomAdminDomain() {
		if (TextUtils.isEmpty(RoomAdminDomain)) {
			RoomAdminDomain = AppStatus.isTestServer ? getRoomAdminTest()
					: getRoomAdminNormal();
		}
		return RoomAdminDomain;
	}

	public String getRoomHistoryDomain() {
		if (TextUtils.isEmpty(RoomHistoryDomain)) {
			RoomHistoryDomain = AppStatus.isTestServer ? getRoomHistoryTest()
					: getRoomHistoryNormal();
		}
		return RoomHistoryDomain;
	}

	public String getRoomImageDomain() {
		if (TextUtils.isEmpty(RoomImageDomain)) {
			RoomImageDomain = AppStatus.isTestServer ? getRoomImageTest()
					: getRoomImageNormal();
		}
		return RoomImageDomain;
	}

	public String getUploadDomain() {
		if (TextUtils.isEmpty(UploadDomain)) {
			UploadDomain = AppStatus.isTestServer ? getUpLoadTest()
					: getUpLoadNormal();
		}
		return UploadDomain;
	}
}
