/*
 * Keeps the current user and all known users in process memory and mirrors them to the cache entry
 * "login" as JSON holding "currentUser" and a "users" array. The single instance restores that
 * entry on construction. applyLoginInfo builds a user from a server login reply, and
 * setCurrentUser normalises its third-party bindings, publishes their ids to GlobalState and
 * saves. updateThirdPartyAccount and removeAccount change one binding and write back through
 * saveLocalFile, while readLocalFile2 merges the saved user list into the static usersById map
 * before most changes.
 */
package voice.entity;

import android.text.TextUtils;

import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sina.weibo.sdk.a.b_2;
import com.almefen.network.CacheManager;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.login.QqShareManager;
import voice.login.SinaShareHelper;

public final class LocalUsers {
	/**
	 * Static and keyed by userId, this map is filled from the saved "users" array and by each
	 * current-user change. This class only adds or replaces entries. It is declared before
	 * instance, so it already exists when the constructor runs.
	 */
	public static HashMap<Long, UserAccounts> usersById = new HashMap<Long, UserAccounts>();
	public UserAccounts currentUser;
	/**
	 * Read through isLoggedIn. Because it is declared before instance, its false initialiser runs
	 * before the constructor may set it to true.
	 */
	public static boolean loggedIn = false;

	/** 提供进程内唯一实例 */
	private static final LocalUsers instance = new LocalUsers();

	/**
	 * Guards every read, write and removal of the "login" cache entry made in this class.
	 */
	Object lock = new Object();

	/**
	 * currentUser is still null at this point, so restore always runs: saved users are merged
	 * first, then the saved current user is rebuilt and registered in usersById.
	 */
	public LocalUsers() {
		if (currentUser == null) {
			readLocalFile2();

			String string = null;
			synchronized (lock) {
				string = CacheManager.getInstance().readCache("login");
			}
			if (!TextUtils.isEmpty(string)) {
				try {
					JSONObject jsonObject = new JSONObject(string);
					JSONObject jsonObject2 = jsonObject.optJSONObject("currentUser");
					if (jsonObject2 != null) {
						currentUser = new UserAccounts(jsonObject2.toString());
					}
					// Nothing more to restore when "currentUser" is absent from the cache; an empty
					// account stands in, as after logout.
					if (currentUser == null) {
						resetCurrentUser();
						return;
					}
					usersById.put(currentUser.userId, currentUser);
					// Type 3 is VOICE, which counts as logged in without a token check. Any other
					// type goes through refreshLoginState.
					if (currentUser.accounttypeid != 3) {
						refreshLoginState();
					} else {
						loggedIn = true;
						// The RENREN entry is bound again when its stored type matches and unbound
						// otherwise.
						UserAccount renrenAccount = currentUser.getUserAccount(AccountType.RENREN);
						if (renrenAccount != null) {
							if (renrenAccount.type == AccountType.RENREN) {
								currentUser.bindAccount(renrenAccount);
							} else {
								currentUser.unbindAccount(AccountType.RENREN);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * @return 单例对象
	 */
	public synchronized static LocalUsers getInstance() {
		// The instance is built during class initialisation, which runs the restore in the
		// constructor on first use of the class.
		return instance;
	}

	public static boolean isLoggedIn() {
		return loggedIn;
	}

	/**
	 * Falls back to "0" when there is no current user, matching the 0 returned by
	 * getCurrentUserId.
	 */
	public static String getCurrentUserIdString() {
		return LocalUsers.getInstance().currentUser != null ? String.valueOf(LocalUsers.getInstance().currentUser.userId) : "0";
	}

	public static long getCurrentUserId() {
		return LocalUsers.getInstance().currentUser != null ? LocalUsers.getInstance().currentUser.userId : 0;
	}

	public static int getCurrentUserLevel() {
		return LocalUsers.getInstance().currentUser != null ? LocalUsers.getInstance().currentUser.level : 0;
	}

	/**
	 * Needs a non-null currentUser; an unknown accounttypeid maps to NONE.
	 */
	public static AccountType getCurrentAccountType() {
		return AccountType.fromTypeId(getInstance().currentUser.accounttypeid);
	}

	public final void setCurrentUser(UserAccounts account) {
		// Merging saved users first lets the RENREN lookup below see the stored copy for the same
		// userId.
		readLocalFile2();
		currentUser = account;
		// For users that are not VOICE (type id other than 3), each bound account gets this user's
		// id as ownerId and is stored again under its own type.
		if (currentUser.accounttypeid != 3) {
			for (Entry<AccountType, UserAccount> entry : currentUser.accounts.entrySet()) {
				UserAccount acct = entry.getValue();
				acct.ownerId = currentUser.userId;
				currentUser.accounts.put(acct.type, acct);
			}
		}
		// Only the saved entry with the same userId matters here; its RENREN binding is carried
		// over or dropped.
		for (Entry<Long, UserAccounts> entry : usersById.entrySet()) {
			UserAccounts acct = entry.getValue();
			if (currentUser.userId == acct.userId) {
				UserAccount ra = acct.getUserAccount(AccountType.RENREN);
				if (ra != null) {
					if (ra.type == AccountType.RENREN) {
						currentUser.bindAccount(ra);
					} else {
						currentUser.unbindAccount(AccountType.RENREN);
					}
				}
			}
		}

		UserAccount qa = currentUser.getUserAccount(AccountType.QQ);
		// The four GlobalState caches are cleared first so that only the bindings kept below
		// refill them with their openId: QQ fills cachedSearchText, SINA fills cachedKeyword,
		// WEIXIN fills cachedFilter and FACEBOOK fills cachedTitle.
		GlobalState.cachedSearchText = null;
		GlobalState.cachedKeyword = null;
		GlobalState.cachedFilter = null;
		GlobalState.cachedTitle = null;
		// An account whose stored type matches its slot is bound again, and one stored under
		// another type is unbound.
		if (qa != null) {
			if (qa.type == AccountType.QQ) {
				currentUser.bindAccount(qa);
				GlobalState.cachedSearchText = qa.openId;
			} else {
				currentUser.unbindAccount(AccountType.QQ);
			}
		}

		UserAccount sa = currentUser.getUserAccount(AccountType.SINA);

		if (sa != null) {
			if (sa.type == AccountType.SINA) {
				currentUser.bindAccount(sa);
				GlobalState.cachedKeyword = sa.openId;
				// lastUpdateTime ends with the expiry of the last one kept among SINA, WEIXIN and
				// FACEBOOK, in that order, so a FACEBOOK binding overrides SINA.
				GlobalState.lastUpdateTime = sa.expireTime;
			} else {
				currentUser.unbindAccount(AccountType.SINA);
			}
		}

		UserAccount wa = currentUser.getUserAccount(AccountType.WEIXIN);

		if (wa != null) {
			if (wa.type == AccountType.WEIXIN) {
				currentUser.bindAccount(wa);
				GlobalState.cachedFilter = wa.openId;
				GlobalState.lastUpdateTime = wa.expireTime;
			} else {
				currentUser.unbindAccount(AccountType.WEIXIN);
			}
		}

		UserAccount fa = currentUser.getUserAccount(AccountType.FACEBOOK);
		if (fa != null) {
			if (fa.type == AccountType.FACEBOOK) {
				currentUser.bindAccount(fa);
				GlobalState.cachedTitle = fa.openId;
				GlobalState.lastUpdateTime = fa.expireTime;
			} else {
				currentUser.unbindAccount(AccountType.FACEBOOK);
			}
		}

		// For a VOICE login the user's own account is rebuilt from pwd and login_name and stored
		// under VOICE. For other types va is never used.
		UserAccount va = new UserAccount();

		if (currentUser.accounttypeid == 3) {
			loggedIn = true;
			va.password = currentUser.pwd;
			va.accountName = currentUser.login_name;
			va.type = AccountType.VOICE;
			va.ownerId = currentUser.userId;
			currentUser.accounts.put(AccountType.VOICE, va);
		}

		// Storing under userId replaces any older copy before the whole state is written to the
		// cache.
		usersById.put(currentUser.userId, currentUser);
		// 写文件
		saveLocalFile();
	}

	/**
	 * Returns 0 when the reply gives a positive userId and at least one third-party openId of two
	 * or more characters. Otherwise it returns 10000, and currentUser is left unchanged.
	 */
	public final int applyLoginInfo(JSONObject accountObject) {
		int status;
		JSONObject login_user_info = accountObject.optJSONObject("login_user_info");
		JSONObject weibo = accountObject.optJSONObject("sinaweibo_account");
		JSONObject tencent = accountObject.optJSONObject("tencent_account");
		JSONObject weixin = accountObject.optJSONObject("weixin_account");
		JSONObject facebook = accountObject.optJSONObject("facebook_account");

		UserAccounts account = new UserAccounts(login_user_info);
		if (account.userId <= 0) {
			status = 10000;
		} else {
			// Bindings cached under the decimal userId as key replace the reply's bindings, and
			// the reply's third-party objects are then applied on top.
			String s = CacheManager.getInstance().readCache(String.valueOf(account.userId));
			LogUtils.logDebug("LocalUsers", "获取本地账户信息---s: " + s);
			if (!TextUtils.isEmpty(s)) {

				UserAccounts localAccount = new UserAccounts(s);
				/* 将本地用户信息，包含绑定第三方，存放到账户信息 */
				LogUtils.logDebug("LocalUsers", "账户信息转换---localAccount: " + localAccount.toString());
				if (localAccount.userId > 0) {
					account.setAccounts(localAccount.getAccounts());
				}
			}

			// The RENREN binding can only come from the previous current user, because no RENREN
			// key is read from the reply.
			if (currentUser != null) {
				UserAccount renrenUserAccount = currentUser.getUserAccount(AccountType.RENREN);
				boolean isLogin = renrenUserAccount != null && renrenUserAccount.type == AccountType.RENREN;
				if (isLogin) {
					account.bindAccount(currentUser.getUserAccount(AccountType.RENREN));
				} else {
					account.unbindAccount(AccountType.RENREN);
				}
			}

			UserAccount wbinfo = new UserAccount(weibo);
			UserAccount qqinfo = new UserAccount(tencent);
			UserAccount weixininfo = new UserAccount(weixin);
			UserAccount fbinfo = new UserAccount(facebook);
			// An openId shorter than two characters counts as absent, and if all four are absent
			// the login is rejected. For example, openIds "", "x", "" and "" give 10000.
			if (wbinfo.openId.length() < 2 && qqinfo.openId.length() < 2 && weixininfo.openId.length() < 2 && fbinfo.openId.length() < 2) {
				status = 10000;
			} else {
				if (wbinfo.openId != null && wbinfo.openId.length() >= 2) {
					wbinfo.type = AccountType.SINA;
					account.bindAccount(wbinfo);
				} else {
					account.unbindAccount(AccountType.SINA);
				}

				if (qqinfo.openId != null && qqinfo.openId.length() >= 2) {
					qqinfo.type = AccountType.QQ;
					account.bindAccount(qqinfo);
				} else {
					account.unbindAccount(AccountType.QQ);
				}

				if (weixininfo.openId != null && weixininfo.openId.length() >= 2) {
					weixininfo.type = AccountType.WEIXIN;
					account.bindAccount(weixininfo);
				} else {
					account.unbindAccount(AccountType.WEIXIN);
				}

				if (fbinfo.openId != null && fbinfo.openId.length() >= 2) {
					fbinfo.type = AccountType.FACEBOOK;
					account.bindAccount(fbinfo);
				} else {
					account.unbindAccount(AccountType.FACEBOOK);
				}

				// The session token is copied from the account that matches the login type (1
				// SINA, 2 QQ, 6 WEIXIN, 7 FACEBOOK). For any other type, including 3, it stays as
				// built.
				if (account.accounttypeid == 1) {
					account.token = wbinfo.accessToken;
				} else if (account.accounttypeid == 2) {
					account.token = qqinfo.accessToken;
				} else if (account.accounttypeid == 6) {
					account.token = weixininfo.accessToken;
				}

				if (account.accounttypeid == 7) {
					account.token = fbinfo.accessToken;
				}

				// Must be set before refreshLoginState, which reads this field. With an invalid
				// token, loggedIn becomes false, setCurrentUser and the save are skipped, and 0 is
				// still returned.
				currentUser = account;

				LogUtils.logVerbose("LocalUsers", "account-->" + account);

				if (refreshLoginState()) {
					setCurrentUser(account);
				}
				status = 0;
			}

		}
		return status;
	}

	/**
	 * Changes only the binding named by accountType; the other parsed objects are just logged.
	 * Needs a non-null currentUser, always saves and always returns 0.
	 */
	public final int updateThirdPartyAccount(JSONObject accountObject, boolean isLogin, AccountType accountType) {
		readLocalFile2();

		JSONObject weibo = accountObject.optJSONObject("sinaweibo_account");
		JSONObject tencent = accountObject.optJSONObject("tencent_account");
		JSONObject weixin = accountObject.optJSONObject("weixin_account");
		JSONObject facebook = accountObject.optJSONObject("facebook_account");

		UserAccount sinaweiboAccount = new UserAccount(weibo);
		UserAccount tencentAccount = new UserAccount(tencent);
		UserAccount weixinAccount = new UserAccount(weixin);
		UserAccount facebookAccount = new UserAccount(facebook);

		LogUtils.logVerbose("LocalUsers", "sinaweiboAccount-->" + sinaweiboAccount);
		LogUtils.logVerbose("LocalUsers", "tencentAccount-->" + tencentAccount);
		LogUtils.logVerbose("LocalUsers", "weixinAccount-->" + weixinAccount);
		LogUtils.logVerbose("LocalUsers", "facebookAccount-->" + facebookAccount);

		// 绑定微博、绑定qq、微信、facebook
		if (accountType == AccountType.SINA) {
			// A new binding gets ownerId 0 and a fixed display accountName, and isLogin false
			// drops the binding instead.
			if (isLogin) {
				sinaweiboAccount.type = AccountType.SINA;
				sinaweiboAccount.ownerId = 0;
				sinaweiboAccount.accountName = "新浪微博";
				currentUser.bindAccount(sinaweiboAccount);
			} else {
				currentUser.unbindAccount(AccountType.SINA);
			}
		}

		if (accountType == AccountType.QQ) {
			if (isLogin) {
				tencentAccount.type = AccountType.QQ;
				tencentAccount.ownerId = 0;
				tencentAccount.accountName = "QQ";
				currentUser.bindAccount(tencentAccount);
			} else {
				currentUser.unbindAccount(AccountType.QQ);
			}
		}

		if (accountType == AccountType.WEIXIN) {
			if (isLogin) {
				weixinAccount.type = AccountType.WEIXIN;
				weixinAccount.ownerId = 0;
				weixinAccount.accountName = "微信";
				currentUser.bindAccount(weixinAccount);
			} else {
				currentUser.unbindAccount(AccountType.WEIXIN);
			}
		}

		if (accountType == AccountType.FACEBOOK) {
			if (isLogin) {
				facebookAccount.type = AccountType.FACEBOOK;
				facebookAccount.ownerId = 0;
				facebookAccount.accountName = "FaceBook";
				currentUser.bindAccount(facebookAccount);
			} else {
				currentUser.unbindAccount(AccountType.FACEBOOK);
			}
		}

		usersById.put(currentUser.userId, currentUser);
		saveLocalFile();
		return 0;
	}

	public final void removeAccount(AccountType accountType) {
		// Does nothing without a current user or bindings, and writes the cache only when
		// unbindAccount returns true.
		if (currentUser != null && currentUser.getAccounts().size() > 0) {
			if (currentUser.unbindAccount(accountType)) {
				saveLocalFile();
			}
		}
	}

	public final void logout() {
		// Replaces the current user with an empty account and deletes the saved entry; usersById
		// is not cleared.
		loggedIn = false;
		resetCurrentUser();
		synchronized (lock) {
			CacheManager.getInstance().remove("login");
		}
	}

	public final b_2 getSinaAuthInfo() {
		// Passes the SINA expireTime and then its accessToken to a new b_2, and without a SINA
		// binding the object is returned as constructed. Needs a non-null currentUser.
		b_2 accessToken = new b_2();
		UserAccount sina = currentUser.getUserAccount(AccountType.SINA);
		if (sina != null) {
			accessToken.a(sina.expireTime);
			accessToken.a(sina.accessToken);
		}
		return accessToken;
	}

	public final void saveLocalFile() {
		// Writes only when the current user has a positive userId, so otherwise the saved entry
		// stays as it was. A concurrent change to usersById or a memory failure abandons the save
		// silently.
		try {
			JSONObject accsObj = new JSONObject();

			if (currentUser != null && currentUser.userId > 0) {
				JSONObject local_user = currentUser.writeJSON();
				// If writeJSON returns null, an empty object is still saved and overwrites the
				// previous entry; a JSONException saves whatever was added before it.
				if (local_user != null) {
					try {
						accsObj.put("currentUser", local_user);

						Iterator<Entry<Long, UserAccounts>> ite = usersById.entrySet().iterator();
						JSONArray usersObj = new JSONArray();
						while (ite.hasNext()) {
							Entry<Long, UserAccounts> entry = ite.next();
							UserAccounts tmp = entry.getValue();
							// Null values and users whose userId is 0 or less are left out of the
							// "users" array.
							if (tmp != null && tmp.userId > 0) {
								usersObj.put(tmp.writeJSON());
							}
						}
						accsObj.put("users", usersObj);
					} catch (JSONException e) {
						e.printStackTrace();
						LogUtils.logError("LocalUsers", "记录本地账户信息 error.");
					}
				}

				String string = accsObj.toString();

				synchronized (lock) {
					CacheManager.getInstance().saveCache("login", string);
				}
			}

		} catch (ConcurrentModificationException e) {
		} catch (OutOfMemoryError e) {
		}
	}

	/**
	 * Type 1 checks Sina and type 2 checks QQ for a token and a positive expiry; types 6, 7 and 3
	 * are always valid; any other type is logged out.
	 */
	private boolean refreshLoginState() {
		boolean tokenValid = false;
		if (currentUser != null && currentUser.userId > 0) {
			if (currentUser.accounttypeid == 1) {
				UserAccount sina = currentUser.getUserAccount(AccountType.SINA);
				LogUtils.logVerbose("happychang", "检查有效期 sina.expires " + (sina != null ? String.valueOf(sina.expireTime) : "null"));
				// SINA also needs SinaShareHelper's check of token and expiry to pass, while QQ
				// requires a non-empty token and then relies on QqShareManager's check of the
				// expiry.
				tokenValid = sina != null && !TextUtils.isEmpty(sina.accessToken) && sina.expireTime > 0 && (new SinaShareHelper()).checkTokenValid(sina.accessToken, sina.expireTime, false);
			} else if (currentUser.accounttypeid == 2) {
				UserAccount qq = currentUser.getUserAccount(AccountType.QQ);
				tokenValid = qq != null && !TextUtils.isEmpty(qq.accessToken) && qq.expireTime > 0 && QqShareManager.getInstance().checkTokenValid(qq.expireTime, false);
			} else if (currentUser.accounttypeid == 6 || currentUser.accounttypeid == 7) {
				tokenValid = true;
			} else if (currentUser.accounttypeid == 3) {
				tokenValid = true;
			}
		}
		// The result overwrites the static flag, so a failed check logs the user out even if they
		// were logged in before.
		loggedIn = tokenValid;
		return loggedIn;
	}

	private void resetCurrentUser() {
		// Leaves currentUser non-null after logout, or when nothing is saved.
		currentUser = new UserAccounts();
	}

	/**
	 * Merges saved users into usersById without removing existing entries; with no saved data and
	 * no current user it sets an empty account.
	 */
	private void readLocalFile2() {
		LogUtils.logDebug("LocalUsers", "readLocalFile()");
		try {
			String s = null;
			synchronized (lock) {
				s = CacheManager.getInstance().readCache("login");
			}
			if (!TextUtils.isEmpty(s)) {
				JSONObject accsObj = new JSONObject(s);
				accsObj.optJSONObject("currentUser");
				JSONArray users = accsObj.optJSONArray("users");
				if (users != null && users.length() > 0) {
					JSONObject tmp;
					UserAccounts account;
					for (int i = 0; i < users.length(); i++) {
						tmp = users.optJSONObject(i);
						if (tmp != null) {
							account = new UserAccounts(tmp.toString());
							// Entries without a positive userId are skipped, and an existing
							// in-memory entry with the same id is replaced by the saved copy.
							if (account.userId > 0) {
								usersById.put(account.userId, account);
							}
						}
					}
				}
			} else if (currentUser == null) {
				resetCurrentUser();
			}
		} catch (ConcurrentModificationException e) {
		} catch (Exception e) {
			// A parse failure is only logged and keeps any users merged before it.
			LogUtils.logError("LocalUsers", "getMyLoginAccount error.");
		} catch (OutOfMemoryError e) {
			LogUtils.logError("LocalUsers", "getMyLoginAccount OutOfMemoryError.");
		}
	}
}
