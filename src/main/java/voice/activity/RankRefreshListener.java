/*
 * Refresh callback for the ranking screen: before data is loaded it sets refreshing and calls
 * loadRank, and RankHandler later completes the loader; once loaded it hides the footer if either
 * adapter has rows and completes the loader at once.
 */
package voice.activity;

import android.view.View;

import voice.view.VoiceCallback;

final class RankRefreshListener implements VoiceCallback
{
    final RankActivity activity;

    RankRefreshListener(RankActivity rankActivity)
    {
        activity = rankActivity;
    }

    @Override
    public final void onComplete()
    {
        if (!activity.isLoaded())
        {
            activity.refreshing = true;
            activity.loadRank();
            return;
        }
        if (((activity.adapter != null) && (activity.adapter.getCount() > 0)) || ((activity.adapter2 != null) && (activity.adapter2.getCount() > 0)))
            activity.footerView.setVisibility(View.GONE);
        activity.loader.onComplete();
    }
}
