package voice.login;

import org.json.JSONObject;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import voice.global.LogUtils;

/**
 * Base of the QQ login callbacks: onComplete reads the login answer (openid, access_token,
 * expires_in in seconds from now) into the fields the subclasses use.
 */
public class QqUiListener implements IUiListener {
    public String openId;
    public String accessToken;
    /** When the token expires, epoch milliseconds. */
    public long expiresIn;
    /** When the token expires, epoch seconds (as accounts keep it). */
    public long expireTime;

    @Override
    public void onComplete(Object obj) {
        // Any other answer leaves the fields unchanged (null or 0 at first).
        if (obj instanceof JSONObject) {
            JSONObject json = (JSONObject) obj;
            openId = json.optString("openid");
            accessToken = json.optString("access_token");
            // expires_in is in seconds from now. For example, 7200 at time T gives T + 7,200,000
            // ms.
            expiresIn = System.currentTimeMillis() + json.optLong("expires_in") * 1000;
            // The same instant in epoch seconds. The integer division drops the milliseconds.
            expireTime = expiresIn / 1000;
        }
    }

    @Override
    public void onError(UiError error) {
        LogUtils.logError("TencentShare", "onError: " + error.errorCode + " " + error.errorMessage);
    }

    @Override
    public void onCancel() {
        LogUtils.logVerbose("TencentShare", "onCancel");
    }
}
