package voice.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import voice.activity.MySpace;
import voice.activity.UserSpace;
import voice.entity.LocalUsers;
import voice.entity.UserInfo;
import voice.entity.WorkInfo;

/**
 * Handles clicks on the avatar, report and delete views of one record row. It picks the action by
 * comparing the clicked view's id with the ids of views in adapter.holder; every row uses the same
 * layout, so the ids match. The avatar opens UserSpace. Report shows MySpace's privacy dialog when
 * the activity is a MySpace, otherwise the listener's top dialog. Delete asks the listener for a
 * delete dialog. Each action reads the WorkInfo at the position captured when the row was bound.
 */
final class RecordClickListener3
    implements android.view.View.OnClickListener {

    private int position;
    final RecordListAdapter adapter;

    RecordClickListener3(RecordListAdapter recordlistadapter, int position) {
        adapter = recordlistadapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == adapter.holder.hostAvatar.getId()) {
            UserInfo userinfo = ((WorkInfo)adapter.items.get(position)).user;
            // UserSpace opens only for another user whose id is above 0; taps on the signed-in
            // user or on ids of 0 or less do nothing.
            if (userinfo != null && LocalUsers.getCurrentUserId() != userinfo.userId && userinfo.userId > 0L) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", userinfo);
                Intent intent = new Intent();
                intent.setClass(adapter.activity, UserSpace.class);
                intent.putExtras(bundle);
                adapter.activity.startActivity(intent);
            }
        } else
        if (id == adapter.holder.reportButton.getId()) {
            if (adapter.activity instanceof MySpace) {
                ((MySpace)adapter.activity).showPrivacyDialog((WorkInfo)adapter.items.get(position));
            } else
            if (adapter.listener != null) {
                adapter.listener.showTopDialog((WorkInfo)adapter.items.get(position));
            }
        } else
        if (id == adapter.holder.deleteButton.getId() && adapter.listener != null) {
            adapter.listener.showDeleteDialog((WorkInfo)adapter.items.get(position));
            return;
        }
    }
}
