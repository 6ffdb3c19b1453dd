/*
 * Opens the panel's more dialog at the bottom of the screen. The first click builds it from a
 * layout, decides whether search and change are shown, positions and shows it, attaches the four
 * button listeners and caches it on the panel; later clicks only show the cached dialog again.
 */
package app.mirivo;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

final class MoreClickListener implements View.OnClickListener {
    final MiriVoPanel owner;

    MoreClickListener(MiriVoPanel owner0) {
        owner = owner0;
    }

    public void onClick(View view) {
        // Because of this cache, search and change visibility is decided on the first click only;
        // later changes to the work or flags do not update it.
        if (owner.moreDialog == null) {
            Dialog dialog = new Dialog(owner.activity, 2131230808);
            LayoutInflater inflater = (LayoutInflater) owner.activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout layout = (LinearLayout) inflater.inflate(
                    2130903343, null);
            // A large minimum width lets the content take as much width as the dialog allows.
            layout.setMinimumWidth(10000);

            owner.cancelButton = (Button) layout.findViewById(2131363338);
            owner.searchButton = (Button) layout.findViewById(2131363335);
            owner.changeButton = (Button) layout.findViewById(2131363336);
            owner.closeButton = (Button) layout.findViewById(2131363337);

            // 条件不满足时隐藏搜索和切歌按钮
            if (owner.currentSong == null || owner.locked && !owner.favorite
                    || owner.busy) {
                owner.searchButton.setVisibility(View.GONE);
                owner.changeButton.setVisibility(View.GONE);
                // 有当前作品显示搜索和切歌
            } else {
                owner.searchButton.setVisibility(View.VISIBLE);
                owner.changeButton.setVisibility(View.VISIBLE);
            }

            // 设置弹窗位置
            WindowManager.LayoutParams layoutParams = dialog.getWindow()
                    .getAttributes();
            layoutParams.x = 0;
            layoutParams.y = -1000;
            layoutParams.gravity = Gravity.BOTTOM;
            dialog.onWindowAttributesChanged(layoutParams);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(layout);
            dialog.show();

            // The listeners are attached before this method returns, so they are in place before
            // any tap on the buttons is handled.
            owner.searchButton.setOnClickListener(new SearchSongClickListener(
                    owner));
            owner.changeButton.setOnClickListener(new ChangeSongClickListener(
                    owner));
            owner.cancelButton.setOnClickListener(new DismissClickListener(
                    owner));
            owner.closeButton.setOnClickListener(new CloseClickListener(owner));

            owner.moreDialog = dialog;
        } else {
            owner.moreDialog.show();
        }

    }
}
