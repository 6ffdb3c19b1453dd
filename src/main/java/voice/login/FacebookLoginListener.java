/*
 * Session-state listener that LoginUtil passes to FacebookShare for plain Facebook sign-in. When
 * the session reaches OPENED, it shows LoginUtil's progress dialog and requests the user, and
 * FacebookLoginUserCallback turns the reply into a server login. States other than OPENED and
 * CLOSED_LOGIN_FAILED are ignored.
 */
package voice.login;

import com.facebook.Request;
import com.facebook.by;
import com.facebook.cm;
import com.facebook.cr;

import voice.global.LogUtils;

final class FacebookLoginListener implements cm {
	final LoginUtil loginUtil;
	
	FacebookLoginListener(LoginUtil paramUserLoginUtil) {
		loginUtil = paramUserLoginUtil;
	}
	
	@Override
    public final void a(by paramSession, cr paramSessionState, Exception paramException){
		LogUtils.logInfo("LoginUtil", "facebookListener---SessionState===" + paramSessionState);
        if (paramSessionState == cr.OPENED) {
        	LogUtils.logInfo("LoginUtil", 
        			"facebookListener---token===" + paramSession.e());
        	loginUtil.showProgress();
            Request.a(paramSession, new FacebookLoginUserCallback(this, paramSession)).h();
        }
        else if (paramSessionState == cr.CLOSED_LOGIN_FAILED) {
        	LogUtils.logInfo("LoginUtil", 
        			"facebookListener---Exception===" + paramException);
        	
        	// A com.facebook.ao exception maps to onLoginFailed, which posts handler message 21.
        	// Anything else, a null exception included, maps to onLoginError, which posts message
        	// 20.
        	if (paramException != null && (paramException instanceof com.facebook.ao)) {
        		loginUtil.onLoginFailed();
        	} else {
        		loginUtil.onLoginError();
        	}
        }
    }
}
