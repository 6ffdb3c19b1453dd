/*
 * When a suggestion row is tapped, this fills the id field with that record's userIdx and closes
 * the suggestion popup.
 */
package voice.propsbag;

import android.view.View;
import android.widget.AdapterView;

final class PropsItemClickListener implements AdapterView.OnItemClickListener {
    final PropsSendDialog owner;

    PropsItemClickListener(PropsSendDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        owner.idInput.setText("" + owner.userAdapter.getRecord(position).userIdx);
        owner.suggestionPopup.dismiss();
    }
}
