package room.show;

import android.view.View;
import android.widget.AdapterView;

/** A tap on a page dot turns the gift pager to that page. */
final class IndicatorItemClickListener implements AdapterView.OnItemClickListener {
    final GiftView panel;

    IndicatorItemClickListener(GiftView panel) {
        this.panel = panel;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dot's position is the page index; turning the page then moves the selected dot
        // through the page listener.
        panel.viewPager.setCurrentItem(position);
    }
}
