/*
 * Opens the person search screen on click, but only when a network is present and
 * searchHelper.checkLogin() returns true.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;

import voice.global.LogUtils;
import voice.util.NetworkState;

final class AccountSetSearchListener implements View.OnClickListener {

	AccountSetSearchListener(AccountSet activity){
		this.activity = activity;
	}

	final AccountSet activity;

	@Override
	public final void onClick(View v) {
		if(NetworkState.isNoNetwork(activity)){
			return; 
		}
		try{
			if (activity.searchHelper.checkLogin()) {
				Intent intent = new Intent();
				intent.setClass(activity, SearchPerson.class);
				activity.startActivity(intent);
			}
		}catch(Exception ex){
			LogUtils.logException(ex);
		}
	}

}
