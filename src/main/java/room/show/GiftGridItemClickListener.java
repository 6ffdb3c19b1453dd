package room.show;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.almefen.model.GiftInfo;
import room.util.GiftManager;
import voice.global.GlobalState;

/**
 * Picking a gift on a page of the gift panel selects it for sending. In mode 0 the page shows the
 * first gifts, in mode 1 it is page number page of ten gifts each.
 */
final class GiftGridItemClickListener implements AdapterView.OnItemClickListener {
    final GiftView panel;
    final int mode;
    final int page;

    GiftGridItemClickListener(GiftView panel, int mode, int page) {
        this.panel = panel;
        this.mode = mode;
        this.page = page;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In mode 1, page 2 and position 3 give gift 23; mode 0 uses the position as it is.
        int index = mode == 0 ? position : page * 10 + position;
        // A tap outside the list is ignored, as happens with a page left over after the list
        // shrank.
        if (index < 0 || index >= panel.pageItems.size()) {
            return;
        }
        GiftInfo gift = panel.pageItems.get(index);
        // Every check is cleared first, so exactly one gift ends up checked.
        for (GiftInfo item : panel.pageItems) {
            item.checked = false;
        }
        gift.checked = true;
        GlobalState.currentChatMessage = gift;
        GiftManager.getInstance().setSelectedGift(gift);
        ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
    }
}
