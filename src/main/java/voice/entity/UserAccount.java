package voice.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A sign-in way bound to a user: a third-party account (openid, accesstoken, expirationdate,
 * nickname, accountid as the login answer's *_account objects give them) or the own name and
 * password.
 */
public class UserAccount implements Serializable {
	public AccountType type = AccountType.NONE;
	public String openId = "";
	public String accessToken = "";
	/** Expiry of the access token, in milliseconds. */
	public long expireTime;
	public String nickname = "";
	/** The server's id of the binding, sent back to unbind it. */
	public String accountId = "";
	public String accountName = "";
	public String password = "";
	/** userId of the user the account is bound to. */
	public long ownerId;

	public UserAccount() {
	}

	/**
	 * Used for a fresh third-party authorization. nickname, accountId, accountName and password
	 * stay empty, and ownerId stays 0.
	 */
	public UserAccount(AccountType type, String openId, String accessToken, long expireTime) {
		this.type = type;
		this.openId = openId;
		this.accessToken = accessToken;
		this.expireTime = expireTime;
	}

	/** Reads a *_account object of the login answer, or an entry written by toJson. */
	public UserAccount(JSONObject account) {
		if (account != null) {
			// The type travels as its numeric id under "atype", the key toJson writes, so a round
			// trip keeps it.
			type = AccountType.fromTypeId(account.optInt("atype"));
			openId = account.optString("openid");
			accessToken = account.optString("accesstoken");
			expireTime = account.optLong("expirationdate");
			nickname = account.optString("nickname");
			accountId = account.optString("accountid");
			accountName = account.optString("accountname");
			password = account.optString("password");
			ownerId = account.optLong("ownerid");
		}
	}

	/**
	 * Used by UserAccounts.writeJSON to cache bound accounts. The keys match the JSONObject
	 * constructor's, so an entry reads back unchanged. type must not be null here.
	 */
	final JSONObject toJson() {
		JSONObject o = new JSONObject();
		try {
			o.put("atype", type.getTypeId());
			o.put("openid", openId);
			o.put("accesstoken", accessToken);
			o.put("expirationdate", expireTime);
			o.put("nickname", nickname);
			o.put("accountid", accountId);
			o.put("accountname", accountName);
			o.put("password", password);
			o.put("ownerid", ownerId);
		} catch (org.json.JSONException e) {
		}
		// On a JSONException, only the keys put so far are returned.
		return o;
	}
}
