/*
 * FacebookShare.share posts this runnable with an 80 ms delay. It opens FBShareActivity with the
 * ShareInfo under the "sharekey" extra, using whatever activity FacebookShare holds when the
 * runnable runs.
 */
package voice.login;

import android.content.Intent;

import com.almefen.model.ShareInfo;

import voice.activity.FBShareActivity;

final class ShareRunnable implements Runnable {
	final FacebookShare facebookShare;
	private final ShareInfo shareInfo;
	
	ShareRunnable(FacebookShare facebookShare, ShareInfo shareInfo){
		this.facebookShare = facebookShare;
		this.shareInfo = shareInfo;
	}
	
	@Override
	public final void run() {
		Intent intent = new Intent(facebookShare.activity, FBShareActivity.class);
		intent.putExtra("sharekey", shareInfo);
		facebookShare.activity.startActivity(intent);
	}
}
