/*
 * Holds the logged-in user's accounts in an eagerly created singleton and decides whether the
 * session counts as logged in. The constructor and each getLoginAccounts call run
 * checkLoginAccounts. That method reloads from CacheManager only when no account with a positive
 * userId is held, validates the account by type id and stores the result in loggedIn.
 * getCurrentUserId and getCurrentUserIdString read currentAccount directly, so it must be non-null
 * before they are called.
 */
package voice.login;

import android.text.TextUtils;

import com.almefen.network.CacheManager;

import java.util.HashMap;
import java.util.Map;

import voice.entity.AccountType;
import voice.entity.UserAccount;
import voice.entity.UserAccounts;
import voice.global.LogUtils;

public final class UserSessionManager {
    private static final UserSessionManager instance = new UserSessionManager();

    final private String accountKey = "loginAccount";
    public Map<AccountType, UserAccount> accountsByType;
    public UserAccounts currentAccount;
    public boolean loggedIn;

    private UserSessionManager() {
        this.loggedIn = false;
        this.accountsByType = new HashMap<AccountType, UserAccount>();
        LogUtils.logDebug("UserSessionManager", "UserSessionManager()");
        if (!this.loggedIn) {
            checkLoginAccounts();
        }
    }

    /**
     * The instance is built during class initialization, so the first account load runs then, not
     * on the first call here.
     */
    public static synchronized UserSessionManager getInstance() {
        LogUtils.logDebug("UserSessionManager", "getInstance()");
        return instance;
    }

    public static long getCurrentUserId() {
        LogUtils.logDebug("UserSessionManager", "getCurrentUserID()");
        return getInstance().currentAccount.userId;
    }

    public static String getCurrentUserIdString() {
        LogUtils.logDebug("UserSessionManager", "getCurrentUserIDstr()");
        return String.valueOf(getInstance().currentAccount.userId);
    }

    /**
     * Runs in two steps. First, if no account with a positive userId is held, it reads the cache
     * entry "account" to get an account name, then reads the entry under that name and parses it
     * into UserAccounts. With no name, the no-argument UserAccounts is used instead; any exception
     * is only logged and leaves currentAccount unchanged. Second, it validates by accounttypeid: 3
     * passes outright, 1 checks the SINA token and 2 checks the QQ token through their helpers,
     * each only when a token and a positive expireTime exist. Every other path returns false.
     */
    private boolean loadAndValidateAccount() {
        boolean bValid = true;

        LogUtils.logDebug("UserSessionManager", "checkValid()");
        if ((this.currentAccount == null) || (this.currentAccount.userId <= 0L)) {
            LogUtils.logDebug("UserSessionManager", "getMyLoginAccount()");
            try {
                String accountName = CacheManager.getInstance().readCache("account");

                LogUtils.logInfo("UserSessionManager", "获取本地记录的账号id---name: " + accountName);
                if (!TextUtils.isEmpty(accountName)) {
                    String accountInfo = CacheManager.getInstance().readCache(accountName);

                    // the stored account info holds access tokens, so only the event is logged
                    LogUtils.logVerbose("UserSessionManager", "获取本地账户信息");
                    if (!TextUtils.isEmpty(accountInfo)) {
                        this.currentAccount = new UserAccounts(accountInfo);
                        // A parsed userId of 0 or less sets loggedIn false here.
                        // checkLoginAccounts then overwrites loggedIn with this method's return
                        // value anyway.
                        if ((this.currentAccount == null)
                                || (this.currentAccount.userId <= 0L)) {
                            this.loggedIn = false;
                        }
                        LogUtils.logVerbose("UserSessionManager", "账户信息转换---mUserAccounts: " + (this.currentAccount == null ? "null" : this.currentAccount.toString()));
                    }
                } else {
                    LogUtils.logDebug("UserSessionManager", "fakeUser()");
                    this.currentAccount = new UserAccounts();
                }
            } catch (Exception ex) {
                LogUtils.logError("UserSessionManager", "getMyLoginAccount error.");
            }
        }
        if ((this.currentAccount != null)
                && (this.currentAccount.userId > 0L)) {
            LogUtils.logVerbose("UserSessionManager", "检查有效期 mUserAccounts.accounttypeid--" + currentAccount.accounttypeid);
            // Type id 3 needs no token check, so it is valid whenever userId is positive.
            if ((currentAccount.accounttypeid == 3)) {
                return bValid;
            } else if (currentAccount.accounttypeid == 1) {
                UserAccount userAccount = currentAccount.getUserAccount(AccountType.SINA);
                if ((userAccount != null)
                        && (!TextUtils.isEmpty(userAccount.accessToken))
                        && (userAccount.expireTime > 0L)) {
                    SinaShareHelper sina = new SinaShareHelper();
                    // A new SinaShareHelper is built just for this check. Both token checks pass
                    // false as their boolean argument.
                    return sina.checkTokenValid(userAccount.accessToken, userAccount.expireTime, false);
                }
            } else if (currentAccount.accounttypeid == 2) {
                UserAccount userAccount = currentAccount.getUserAccount(AccountType.QQ);
                if ((userAccount != null) && (!TextUtils.isEmpty(userAccount.accessToken)) && (userAccount.expireTime > 0L))
                    return QqShareManager.getInstance().checkTokenValid(userAccount.expireTime, false);
            }
        }
        return false;
    }

    private boolean checkLoginAccounts() {
        LogUtils.logDebug("UserSessionManager", "checkLoginAccounts()");
        this.loggedIn = loadAndValidateAccount();
        return this.loggedIn;
    }

    /**
     * Revalidates before returning, so loggedIn is current and a freshly loaded account may be
     * returned. The result is null when nothing could be loaded, for example when the named cache
     * entry is empty.
     */
    public final UserAccounts getLoginAccounts() {
        LogUtils.logDebug("UserSessionManager", "getLoginAccounts()");
        checkLoginAccounts();
        return this.currentAccount;
    }

}
