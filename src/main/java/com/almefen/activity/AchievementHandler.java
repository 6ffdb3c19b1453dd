/*
 * Updates the achievement screen from posted messages, dispatching on the message code. Code 20144
 * carries a list of works, and codes 20146 and 20147 each carry a UserLevelInfo. Each branch first
 * reveals contentLayout and its own section, then reads obj and tolerates null. The list branch
 * creates its WorkListAdapter only on the first non-empty list and afterwards only notifies it.
 */
package com.almefen.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almefen.adapter.WorkListAdapter;
import com.almefen.model.UserLevelInfo;
import voice.global.LogUtils;

import java.util.ArrayList;

final class AchievementHandler extends Handler {
    final AchievementActivity activity;

    AchievementHandler(AchievementActivity parama)
    {
      this.activity = parama;
    }

    @Override
    public final void handleMessage(Message paramMessage)
    {
      super.handleMessage(paramMessage);
      switch (paramMessage.what)
      {
      case 20144:
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.VISIBLE);
        // The old list is cleared and refilled in place, so an adapter holding it sees the new data.
        activity.dataList.clear();
        // A null obj leaves dataList empty, so the list views stay visible but get no adapter and
        // no update.
        ArrayList localList = (ArrayList)paramMessage.obj;
        if (localList != null)
        {
          activity.dataList.addAll(localList);
        }
        LogUtils.logVerbose("happychang", "list.size()" + activity.dataList.size());
        if ((activity.dataList != null) && (!activity.dataList.isEmpty()))
        {
          // The adapter is created once over dataList. The break skips notifyDataSetChanged, which
          // a freshly built adapter does not need.
          if (activity.adapter == null)
          {
            activity.adapter = new WorkListAdapter(activity, activity.dataList);
            activity.listView.setAdapter(activity.adapter);
            break;
          }
          activity.adapter.notifyDataSetChanged();
        }
        break;
      case 20146:
      {
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.levelLayout.setVisibility(View.VISIBLE);
        // Level fields are copied into the activity's own levelInfo, which refreshLevelInfo then
        // renders. A null payload leaves the previous values on screen.
        UserLevelInfo localUserLevelInfo2 = (UserLevelInfo)paramMessage.obj;
        if (localUserLevelInfo2 != null)
        {
          activity.levelInfo.self_exp = localUserLevelInfo2.selfExp;
          activity.levelInfo.curlevel_exp = localUserLevelInfo2.curLevelExp;
          activity.levelInfo.nextlevel_exp = localUserLevelInfo2.nextLevelExp;
          activity.levelInfo.level = localUserLevelInfo2.level;
          AchievementActivity.refreshLevelInfo(activity, activity.levelInfo);
        }
        break;
      }
      case 20147:
      {
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.expLayout.setVisibility(View.VISIBLE);
        UserLevelInfo localUserLevelInfo3 = (UserLevelInfo)paramMessage.obj;
        // An empty levelName is treated as no data, and the branch falls through to hide
        // expLayout.
        if ((localUserLevelInfo3 != null) && (localUserLevelInfo3.levelName.length() > 0))
        {
          activity.expLayout.setVisibility(View.VISIBLE);
          activity.levelNameView.setText(localUserLevelInfo3.levelName + " LV");
          activity.levelView.setText(String.valueOf(localUserLevelInfo3.level));
          // Progress is measured within the current level. Example: selfExp 150, curLevelExp 100
          // and nextLevelExp 300 give i 50 and j 200, so the text is "50/200" and the progress is
          // 25.
          int i = localUserLevelInfo3.selfExp - localUserLevelInfo3.curLevelExp;
          int j = localUserLevelInfo3.nextLevelExp - localUserLevelInfo3.curLevelExp;
          activity.expView.setText(i + "/" + j);
          activity.progressBar.setMax(100);
          // The division is done in double so that a fraction below one is not truncated to 0
          // before it is scaled to the 0..100 range.
          activity.progressBar.setProgress((int)((double)i / j * 100.0D));
          break;
        }
        activity.expLayout.setVisibility(View.GONE);
        break;
      }
      default:
        break;
      }
    }
}
