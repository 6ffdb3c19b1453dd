/*
 * Attempts a one-time Sina Weibo login from saved data. The user id comes from the cached
 * "loginKey.txt" JSON, and the token and expiry come from the "com_sina_vote_weibo" preferences.
 * When all values are present and b_2's a() check passes, it starts a server login task that
 * reports on the handler. The cache file is removed whether or not a login starts, and the method
 * returns false on every path.
 */
package voice.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.almefen.network.CacheManager;
import com.almefen.network.task.UserAccountLoginTask;

import org.json.JSONObject;

import voice.entity.AccountType;
import voice.entity.UserAccount;
import voice.global.AppStatus;
import voice.util.ToolUtil;

public final class SinaLoginCache {

	public static boolean loginFromCache(Context paramContext, Handler paramHandler) {
		try {
	        CacheManager localCacheManager = CacheManager.getInstance();
	        if (localCacheManager.hasCache("loginKey.txt")) {
	            String str = localCacheManager.readCache("loginKey.txt");
	            String str1 = new JSONObject(str).optString("weiboid");//sina uid; id
	            //token,expiretime保留在sp里
	            SharedPreferences localSharedPreferences = paramContext.getSharedPreferences(
	                    "com_sina_vote_weibo", 32768);
	            str = localSharedPreferences.getString("token", "");
	            // A missing token or expiry reads as "" or 0, which the check below rejects.
	            long l = localSharedPreferences.getLong("expiresTime", 0L);
	            String str2 = ToolUtil.getDeviceId2(paramContext);
	            // Each value must be usable: for example, an expiry of 0 or an empty device id
	            // skips the login, though the cache file is still removed.
	            if (!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str) && l > 0L
	                    && !TextUtils.isEmpty(str2) && new com.sina.weibo.sdk.a.b_2(str, String.valueOf(l)).a()) {
	                UserAccount localUserAccount = new UserAccount(AccountType.SINA, str1, str, l);
	                new UserAccountLoginTask(paramHandler, localUserAccount, str2).execute();
	            }
	            localCacheManager.remove("loginKey.txt");
	        }
	    } catch (Exception e) {
	        if (AppStatus.isDebug) {
	            e.printStackTrace();
	        }
	    }
	    return false;
	}
}
