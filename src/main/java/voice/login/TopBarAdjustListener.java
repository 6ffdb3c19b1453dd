/*
 * Opens AdjustActivity from the top bar's adjust control. All three extras go in one Bundle:
 * fromBox true, and isFromHome and isTestSing both false.
 */
package voice.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import room.show.AdjustActivity;

final class TopBarAdjustListener implements android.view.View.OnClickListener {
	final LoginTopBar topBar;
	
	TopBarAdjustListener(LoginTopBar topBar){
		this.topBar = topBar;
	}
	
    @Override
    public final void onClick(View paramView) {
        Intent localIntent = new Intent(topBar.activity, AdjustActivity.class);
        Bundle localBundle = new Bundle();
        localBundle.putBoolean("fromBox", true);
        localBundle.putBoolean("isFromHome", false);
        localBundle.putBoolean("isTestSing", false);
        localIntent.putExtras(localBundle);
        topBar.activity.startActivity(localIntent);
    }
}
