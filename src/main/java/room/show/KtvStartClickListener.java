/*
 * Click handler that starts test singing. After checks on the recorder, external storage and API
 * level, it prepares test sing and opens the KTV home screen with flags for where the user came
 * from, then tracks the event.
 */
package room.show;

import android.content.Intent;
import android.view.View;
import voice.activity.KTVHome;
import voice.util.DialogFactory;
import voice.util.EventTracker;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

final class KtvStartClickListener implements View.OnClickListener {
    final AdjustActivity activity;

    KtvStartClickListener(AdjustActivity adjustActivity) {
        activity = adjustActivity;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens before a recorder exists, and a recorder that is previewing or recording
        // only produces a toast.
        if (activity.recorder == null) return;
        if (activity.recorder.isPreviewing()) {
            ToastUtil.showToastText(activity, "正在预览中");
            return;
        }
        if (activity.recorder.isRecording()) {
            ToastUtil.showToastText(activity, "正在录制中");
            return;
        }
        // Each failed check shows its dialog and stops, so KTVHome opens only when every check
        // passes.
        if (!ToolUtil.isExternalStorageReady()) {
            DialogFactory.showNoticeDialog(activity);
            return;
        }
        if (!ToolUtil.isHighApiLevel()) {
            DialogFactory.showExitRoomDialog(activity);
            return;
        }
        AdjustActivity.prepareTestSing();
        Intent ktvHome = new Intent(activity, KTVHome.class);
        ktvHome.putExtra("isFromTestSing", true);
        ktvHome.putExtra("isFromRoom", activity.fromRoom);
        ktvHome.putExtra("isFromHome", activity.fromHome);
        activity.startActivity(ktvHome);
        EventTracker.trackPlayerEvent(activity, 16);
    }
}
