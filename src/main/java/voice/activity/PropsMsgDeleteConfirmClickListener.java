/*
 * Confirm handler for deleting selected prop messages. It sorts the adapter's selected ContactItem
 * entries by type into two id lists, sends both to a DeletePropsMsgTask with the user id and
 * credential, and dismisses the confirmation dialog; the task replies through the activity's
 * handler.
 */
package voice.activity;

import android.view.View;

import com.almefen.task.props.DeletePropsMsgTask;

import java.util.ArrayList;
import java.util.Iterator;

import voice.entity.ContactItem;
import voice.global.LogUtils;

final class PropsMsgDeleteConfirmClickListener
implements View.OnClickListener
{
    final PropsMsgActivity activity;

    PropsMsgDeleteConfirmClickListener(PropsMsgActivity propsMsgActivity)
    {
        activity = propsMsgActivity;
    }

    @Override
    public final void onClick(View view)
    {
        ArrayList<String> typeZeroIds = new ArrayList<String>();
        ArrayList<String> typeOneIds = new ArrayList<String>();
        // The loop runs until the iterator is empty; items of type 0 and type 1 go to their own
        // lists and any other type is skipped.
        Iterator iterator = activity.adapter.getSelectedItems().iterator();
        while (true)
        {
            if (!iterator.hasNext())
            {
                // Selected items (type 0, id 7), (type 1, id 9) and (type 2, id 4) give the lists
                // [7] and [9].
                int accountType = activity.user.accounttypeid;
                String credential = activity.user.token;
                // 账号类型为3时使用密码代替token
                if (accountType == 3) {
                    credential = activity.user.pwd;
                }
                // Each list is joined by LogUtils.joinStringList before sending; an empty
                // selection still starts the task.
                new DeletePropsMsgTask(activity.handler, activity.user.userId, credential, accountType, LogUtils.joinStringList(typeZeroIds), LogUtils.joinStringList(typeOneIds)).execute(new Void[0]);
                if (activity.dialog != null) {
                    activity.dialog.dismiss();
                }
                return;
            }
            ContactItem item = (ContactItem)iterator.next();
            if (item.type == 0) {
                typeZeroIds.add("" + item.id);
                continue;
            }
            if (item.type == 1) {
                typeOneIds.add("" + item.id);
            }
        }
    }
}
