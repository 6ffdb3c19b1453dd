/*
 * Opens WorkCommentOther for the panel's current work with request code 90 and logs player event
 * 10. Unlike the other buttons, it makes no login, network or null-work check.
 */
package app.mirivo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import voice.activity.WorkCommentOther;
import voice.util.EventTracker;

final class MoreClickListener2 implements View.OnClickListener {
    final CommentPanel owner;

    MoreClickListener2(CommentPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.owner.activity, WorkCommentOther.class);
        Bundle b = new Bundle();
        b.putSerializable("work", this.owner.work);
        intent.putExtras(b);
        this.owner.activity.startActivityForResult(intent, 90);
        EventTracker.trackPlayerEvent(this.owner.activity, 10);
    }
}
