/*
 * Back action for LoginTopBar. From the KTVHome activity with topBarShow false, it opens
 * ListenRoom and finishes every tracked activity whose simple class name starts with "KTV".
 * Anywhere else it only finishes the current activity.
 */
package voice.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import room.show.ListenRoom;

import voice.global.AppStatus;

final class TopBarBackListener implements View.OnClickListener {
	final LoginTopBar topBar;
	
	TopBarBackListener(LoginTopBar topBar){
		this.topBar = topBar;
	}
	
    @Override
    public final void onClick(View paramView) {
        // Only the simple class name is compared, so a class named KTVHome in any package matches.
        if ((topBar.activity.getClass().getSimpleName().equals("KTVHome")) && (!LoginTopBar.topBarShow)) {
            Intent localIntent = new Intent(topBar.activity, ListenRoom.class);
            topBar.activity.startActivity(localIntent);

            int localArrayList = AppStatus.activities.size();
            for (int i = 0; i < localArrayList; i++) {
                Activity localActivity = AppStatus.activities.get(i);
                String str = localActivity.getClass().getSimpleName();
                if (str.startsWith("KTV"))
                    localActivity.finish();
            }
        } else {
            topBar.activity.finish();
        }

    }
}
