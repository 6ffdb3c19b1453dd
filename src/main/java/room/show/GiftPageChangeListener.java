/*
 * Of the three callbacks, only onPageSelected acts: it records the page in the panel and moves the
 * indicator's selection.
 */
package room.show;

import android.support.v4.view.ViewPager;

/** Keeps the page dots under the gift pages in step with the swiped page. */
final class GiftPageChangeListener implements ViewPager.OnPageChangeListener {
    final GiftView panel;

    GiftPageChangeListener(GiftView panel) {
        this.panel = panel;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        panel.selectedIndex = position;
        // selectedIndex is set even when there is no indicator adapter.
        if (panel.indicatorAdapter != null) {
            panel.indicatorAdapter.setSelected(position);
            // The notify makes the dot list redraw with the new selection.
            panel.indicatorAdapter.notifyDataSetChanged();
        }
    }
}
