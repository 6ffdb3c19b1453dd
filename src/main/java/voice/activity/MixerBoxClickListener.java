package voice.activity;

import android.view.View;
import android.widget.AdapterView;

import com.LINE.LINEClass;

import voice.adapter.RoomType;

/**
 * A tapped room type becomes the voice effect and the screen's background; a merge made with
 * another room type is stopped.
 */
final class MixerBoxClickListener implements AdapterView.OnItemClickListener {
    final KTVRecordMixer mixer;

    MixerBoxClickListener(KTVRecordMixer mixer) {
        this.mixer = mixer;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item id, not the position, chooses the room type.
        RoomType roomType = RoomType.fromId((int) id);
        // The preset goes to the effect handle first, and is then recorded in adjustVoice so the
        // adjust view shows it.
        LINEClass.SetPreset(roomType.getId(), mixer.adjustVoice.handle);
        mixer.adjustVoice.mixerBox = roomType.getId();
        mixer.adjustView.setEffectConfig(mixer.adjustVoice);
        mixer.mixerBoxIndex = roomType.getId();
        // The room id indexes mixerBackgrounds, so the array needs an entry for every id.
        mixer.rootLayout.setBackgroundResource(mixer.mixerBackgrounds[mixer.mixerBoxIndex]);
        mixer.updateChangedFlag();
        // stopMerger runs only when updateChangedFlag has set hasChanges.
        if (mixer.hasChanges) {
            mixer.stopMerger();
        }
    }
}
