/*
 * Applies the reverb preset picked from the panel's list: the row id is turned into a RoomType,
 * whose id is sent to the engine, stored as mixerBox and marked as selected in the adapter.
 */
package music.adjust;

import android.view.View;
import android.widget.AdapterView;

import com.LINE.LINEClass;

import voice.adapter.RoomType;

final class PresetItemClickListener implements AdapterView.OnItemClickListener {

    final AdjustPanel panel;

    PresetItemClickListener(AdjustPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void onItemClick(AdapterView<?> list, View view, int index, long id) {
        RoomType roomType = RoomType.NONE;
        // The id is narrowed to int, and the NONE value set above is replaced straight away.
        roomType = RoomType.fromId((int) id);
        LINEClass.SetPreset(roomType.getId(), panel.adjustVoice.handle);
        panel.adjustVoice.mixerBox = roomType.getId();
        panel.adapter.setSelected(roomType);
    }

}
