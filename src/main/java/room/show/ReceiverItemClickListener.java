package room.show;

import com.mobile.ktv.chang.R;

import android.view.View;
import android.widget.AdapterView;

import room.model.BoxUserInfo;

/** Picking a user in the receiver list makes them the gift's receiver and closes the list. */
final class ReceiverItemClickListener implements AdapterView.OnItemClickListener {
    final GiftView panel;

    ReceiverItemClickListener(GiftView panel) {
        this.panel = panel;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds only while the list's adapter returns BoxUserInfo items.
        panel.setReceiver((BoxUserInfo) parent.getItemAtPosition(position));
        // Same closing steps as the title and tab listeners; flag, icon and hint must change
        // together.
        panel.isPanelOpen = false;
        panel.toggleIcon.setImageResource(R.drawable.openbg);
        panel.hintLayout.setVisibility(View.GONE);
    }
}
