package voice.entity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user: the login answer's login_user_info plus the sign-in ways bound to it.
 * writeJSON() gives the form LocalUsers caches, which the String constructor reads back.
 */
public class UserAccounts extends UserInfo {
	/** How the user signed in: an AccountType type id (1 Sina, 2 QQ, 3 own password, 5 phone, 6 WeChat, 7 Facebook). */
	public int accounttypeid;
	/** Session token for third-party sign-ins. */
	public String token = "";
	/** Password for own-account sign-ins. */
	public String pwd = "";
	public String login_name = "";
	public String email = "";
	public int coin;
	public int self_exp;
	public int curlevel_exp;
	public int nextlevel_exp;
	public int maxlevel;
	public double levelratio;
	public HashMap<AccountType, UserAccount> accounts = new HashMap<AccountType, UserAccount>();

	public UserAccounts() {
	}

	/** Reads login_user_info, or an object written by writeJSON (which also holds the accounts). */
	public UserAccounts(JSONObject info) {
		// UserInfo reads the shared user keys first. The keys below belong to this class.
		super(info);
		if (info != null) {
			accounttypeid = info.optInt("accounttypeid");
			token = info.optString("token");
			pwd = info.optString("pwd");
			login_name = info.optString("login_name");
			email = info.optString("email");
			coin = info.optInt("coin");
			self_exp = info.optInt("self_exp");
			curlevel_exp = info.optInt("curlevel_exp");
			nextlevel_exp = info.optInt("nextlevel_exp");
			maxlevel = info.optInt("maxlevel");
			levelratio = info.optDouble("levelratio", 0);
			// A missing "accounts" key leaves the map empty. Entries are bound in array order, so
			// a later account of the same type replaces an earlier one.
			JSONArray list = info.optJSONArray("accounts");
			for (int i = 0; list != null && i < list.length(); i++) {
				bindAccount(new UserAccount(list.optJSONObject(i)));
			}
		}
	}

	/** Reads the cached JSON text that writeJSON produced. */
	public UserAccounts(String cachedJson) {
		// Null or unparsable text does not throw. It gives an object holding only the defaults.
		this(parse(cachedJson));
	}

	private static JSONObject parse(String s) {
		try {
			return new JSONObject(s);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Writes the UserInfo keys, this class's keys and "accounts" as an array of UserAccount
	 * entries, for the String constructor to read back. The array order follows the HashMap and
	 * may vary. Returns null on a JSONException.
	 */
	public JSONObject writeJSON() {
		JSONObject o = new JSONObject();
		try {
			o.put("userid", userId);
			o.put("idx", idx);
			o.put("nickname", nickname);
			o.put("headphoto", headphoto);
			o.put("gender", gender);
			o.put("level", level);
			o.put("title", title);
			o.put("location", locationName);
			o.put("enablelocation", showLocationFlag);
			o.put("accounttypeid", accounttypeid);
			o.put("token", token);
			o.put("pwd", pwd);
			o.put("login_name", login_name);
			o.put("email", email);
			o.put("coin", coin);
			o.put("self_exp", self_exp);
			o.put("curlevel_exp", curlevel_exp);
			o.put("nextlevel_exp", nextlevel_exp);
			o.put("maxlevel", maxlevel);
			o.put("levelratio", levelratio);
			JSONArray list = new JSONArray();
			for (UserAccount a : accounts.values()) {
				list.put(a.toJson());
			}
			o.put("accounts", list);
		} catch (JSONException e) {
			return null;
		}
		return o;
	}

	public UserAccount getUserAccount(AccountType type) {
		return accounts.get(type);
	}

	/** Binds the account under its type, replacing an earlier one of that type. */
	public void bindAccount(UserAccount account) {
		// An account without a type is ignored, since the type is the map key.
		if (account != null && account.type != null) {
			accounts.put(account.type, account);
		}
	}

	/** @return whether an account of that type was bound and is now removed */
	public boolean unbindAccount(AccountType type) {
		return accounts.remove(type) != null;
	}

	/** Only a bound account that is not the way the user signed in can be unbound. */
	public boolean canUnbindAccount(AccountType type) {
		// The account the user signed in with stays bound, because its type id equals
		// accounttypeid. For an unbound type, && stops before getTypeId runs.
		return accounts.containsKey(type) && type.getTypeId() != accounttypeid;
	}

	/**
	 * Returns the live map, not a copy, so changes to it show up in writeJSON.
	 */
	public HashMap<AccountType, UserAccount> getAccounts() {
		return accounts;
	}

	/**
	 * accounts must not be null, because the other account methods use it directly.
	 */
	public void setAccounts(HashMap<AccountType, UserAccount> accounts) {
		this.accounts = accounts;
	}
}
