/*
 * A TabHost listener that passes each new tab id to ChatManager.updateTabSelection.
 */
package room.util;

import android.widget.TabHost;

final class TabChangeListener implements TabHost.OnTabChangeListener
{

    final ChatManager owner;

    TabChangeListener(ChatManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onTabChanged(String tabId)
    {
        owner.updateTabSelection(tabId);
    }
}
