/*
 * Routes the jump activity once a lookup reply arrives. A box reply with a positive room id enters
 * that room. A work reply with a positive work id opens the work screen. Any other message,
 * including a null or invalid reply, opens the home screen, and the activity finishes in every
 * path.
 */
package room.show;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import com.almefen.model.BoxInfo;
import voice.activity.Home;
import voice.activity.MiriVoActivity;
import voice.entity.WorkInfo;
import voice.global.LogUtils;

final class JumpHandler extends Handler {
    final JumpEntry activity;

    JumpHandler(JumpEntry entry) {
        activity = entry;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // Only code 20162 with a non-null BoxInfo counts as a box. A roomId of 0 or less falls
        // through to the work check and then to home.
        if (message.what == 20162 && message.obj != null) {
            BoxInfo boxInfo = (BoxInfo) message.obj;
            LogUtils.logVerbose(activity.logTag, "获取包厢信息：" + boxInfo);
            if (boxInfo != null && boxInfo.roomId > 0) {
                ListenRoom.enterRoom(activity, boxInfo);
                activity.finish();
                return;
            }
        }
        if (message.what == 20008 && message.obj != null) {
            WorkInfo workInfo = (WorkInfo) message.obj;
            LogUtils.logVerbose(activity.logTag, "获取作品信息：" + workInfo);
            if (workInfo != null && workInfo.workId > 0L) {
                MiriVoActivity.start(activity, workInfo);
                activity.finish();
                return;
            }
        }
        activity.startActivity(new Intent(activity, Home.class));
        activity.finish();
    }
}
