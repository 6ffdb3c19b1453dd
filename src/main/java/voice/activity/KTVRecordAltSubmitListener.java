/*
 * Menu action on KTVRecord that sends a fixed comment string for the current song through
 * SendWorkCommentTask, with results going to timerHandler. It then dismisses the menu popup.
 */
package voice.activity;

import android.view.View;

import com.almefen.network.task2.SendWorkCommentTask;

final class KTVRecordAltSubmitListener implements View.OnClickListener {
    final KTVRecord record;

    KTVRecordAltSubmitListener(KTVRecord param1KTVRecord) {
        this.record = param1KTVRecord;
    }

    @Override
    public final void onClick(View paramView) {
        (new SendWorkCommentTask(this.record.timerHandler, this.record.userAccount.userId, this.record.userAccount.idx, this.record.song.id, this.record.getString(2131166085))).execute(new Void[0]);
        this.record.menuPopup.dismiss();
    }
}
