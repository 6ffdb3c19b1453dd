/*
 * Opens the player screen for a tapped work, first handing the whole adapter list and the tapped
 * position to AppStatus as the play list.
 */
package myinfo.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import voice.activity.MiriVoActivity;
import voice.entity.WorkInfo;
import voice.global.AppStatus;

/** item click listener */
final class WorkItemClickListener implements AdapterView.OnItemClickListener { //NO_UCD (use default)
    final WorkListView owner;

    WorkItemClickListener(WorkListView owner) { // NO_UCD (use default)
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppStatus.getInstance().setPlayList(owner.adapter.getItems(), position);
        WorkInfo work = (WorkInfo) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        // The work is passed as a Serializable extra under the key work.
        bundle.putSerializable("work", work);
        Intent i = new Intent();
        i.setClass(owner.activity, MiriVoActivity.class);
        i.putExtras(bundle);
        owner.activity.startActivity(i);

        // startActivity only queues the launch, so the play source and index are set before the
        // new screen's onCreate runs on this thread.
        AppStatus.playSource = 0;
        AppStatus.playIndex = position;
    }
}
