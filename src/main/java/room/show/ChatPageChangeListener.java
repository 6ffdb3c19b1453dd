/*
 * Keeps the chat panel's page indicator in step with its ViewPager by passing each selected page
 * index to setSelectedPage; scroll callbacks do nothing.
 */
package room.show;

import android.support.v4.view.ViewPager;

final class ChatPageChangeListener implements ViewPager.OnPageChangeListener {
    final ChatPanel chatView;

    ChatPageChangeListener(ChatPanel chatPanel) {
        this.chatView = chatPanel;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        this.chatView.pageIndicator.setSelectedPage(i);
    }
}
