/*
 * Row tap handler for a SongListView. It makes the view's whole songs list the global play list at
 * the tapped position, gives the work and its song to the activity, and records the list type and
 * index as the play source and index. An empty list, a null entry or a null activity stops it
 * early.
 */
package app.mirivo;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import voice.entity.WorkInfo;
import voice.global.AppStatus;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final SongListView owner;

    ItemClickListener(SongListView owner0) {
        owner = owner0;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int pos,
            long id) {
        ArrayList<WorkInfo> list = owner.songs;
        if (list == null || list.isEmpty()) {
            return;
        }

        WorkInfo work = list.get(pos);
        if (work == null || owner.activity == null) {
            return;
        }

        AppStatus.getInstance().setPlayList(list, pos);
        owner.activity.setWorkAndSong(work, work.song);
        AppStatus.playSource = owner.listType;
        AppStatus.playIndex = pos;
    }
}
