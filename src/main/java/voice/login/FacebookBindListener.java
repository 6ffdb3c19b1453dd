/*
 * Session-state listener that FacebookShare uses by default to bind an account. Once the session
 * reaches OPENED, it shows progress and sends a user request whose reply FacebookBindUserCallback
 * handles. A CLOSED_LOGIN_FAILED state ends the share flow instead, and every other state is
 * ignored.
 */
package voice.login;

import com.facebook.Request;
import com.facebook.by;
import com.facebook.cm;
import com.facebook.cr;

import voice.global.LogUtils;

final class FacebookBindListener implements cm {
	final FacebookShare facebookShare;

	FacebookBindListener(FacebookShare facebookShare){
		this.facebookShare = facebookShare;
    }
    @Override
    public final void a(by session, cr state, Exception exception) {
    	LogUtils.logInfo("FaceBookShare","bindListener---SessionState==="+state);
        if (state == cr.OPENED) {
        	LogUtils.logInfo("FaceBookShare","bindListener---token==="+session.e());
    		facebookShare.showProgress();
            Request.a(session, new FacebookBindUserCallback(this, session)).h();
        } else if (state == cr.CLOSED_LOGIN_FAILED) {
        	LogUtils.logInfo("FaceBookShare","bindListener---Exception==="+exception);
        	// An exception of type com.facebook.ao goes to onShareSuccess, which shows a toast and
        	// posts message 23. Any other failure, a null exception included, goes to
        	// onShareFailed with a toast and message 22.
        	if (exception != null && exception instanceof com.facebook.ao) {
        		facebookShare.onShareSuccess();
        	} else {
        		facebookShare.onShareFailed(true);
        	}
        }
    }
}
