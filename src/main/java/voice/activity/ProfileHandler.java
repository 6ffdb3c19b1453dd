/*
 * Fills the MySpace profile panels from three kinds of reply: a list of the user's works, level
 * progress to store on the current user, and level details to show in the income panel. It has no
 * try block, so an exception from a bad obj leaves handleMessage.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import com.almefen.adapter.WorkListAdapter;
import com.almefen.model.UserLevelInfo;
import voice.global.LogUtils;

final class ProfileHandler extends Handler
{
  final MySpace owner;

  ProfileHandler(MySpace paramMySpace)
  {
    this.owner = paramMySpace;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    switch (paramMessage.what)
    {
    case 20144:
      this.owner.emptyInfoView.setVisibility(View.VISIBLE);
      this.owner.emptyInfoView2.setVisibility(View.VISIBLE);
      this.owner.infoListView.setVisibility(View.VISIBLE);
      // The list is refilled in place, so an adapter already holding it sees the new results
      // once notified.
      ArrayList localArrayList = (ArrayList)paramMessage.obj;
      this.owner.userWorks.clear();
      // A null list leaves userWorks empty instead of failing.
      if (localArrayList != null)
        this.owner.userWorks.addAll(localArrayList);
      LogUtils.logVerbose("listdebug", "list.size()" + this.owner.userWorks.size());
      if ((this.owner.userWorks != null) && (!this.owner.userWorks.isEmpty()))
      {
        // The adapter is created once, over userWorks itself; later non-empty replies only notify
        // it.
        if (this.owner.rankAdapter == null)
        {
          this.owner.rankAdapter = new WorkListAdapter(this.owner, this.owner.userWorks);
          this.owner.infoListView.setAdapter(this.owner.rankAdapter);
          break;
        }
        this.owner.rankAdapter.notifyDataSetChanged();
      }
      break;
    case 20146:
    {
      this.owner.emptyInfoView.setVisibility(View.VISIBLE);
      this.owner.contributionLayout.setVisibility(View.VISIBLE);
      UserLevelInfo localUserLevelInfo = (UserLevelInfo)paramMessage.obj;
      // A null info leaves the stored experience and level untouched.
      if (localUserLevelInfo != null)
      {
        this.owner.currentUser.self_exp = localUserLevelInfo.selfExp;
        this.owner.currentUser.curlevel_exp = localUserLevelInfo.curLevelExp;
        this.owner.currentUser.nextlevel_exp = localUserLevelInfo.nextLevelExp;
        this.owner.currentUser.level = localUserLevelInfo.level;
        MySpace.updateLevel(this.owner, this.owner.currentUser);
      }
      break;
    }
    case 20147:
    {
      this.owner.emptyInfoView.setVisibility(View.VISIBLE);
      this.owner.incomeLayout.setVisibility(View.VISIBLE);
      UserLevelInfo localUserLevelInfo = (UserLevelInfo)paramMessage.obj;
      // The panel stays only for info with a non-empty level name; otherwise it is hidden again.
      if ((localUserLevelInfo != null) && (localUserLevelInfo.levelName.length() > 0))
      {
        this.owner.incomeLayout.setVisibility(View.VISIBLE);
        // These views are reused to show the level name and level number, not fan or follow
        // counts.
        this.owner.fansCountText.setText(localUserLevelInfo.levelName + " LV");
        this.owner.followCountText.setText(String.valueOf(localUserLevelInfo.level));
        // Progress is experience earned within the current level over that level's span: selfExp
        // 150, curLevelExp 100 and nextLevelExp 300 give i 50, j 200, text 50/200 and progress 25.
        int i = localUserLevelInfo.selfExp - localUserLevelInfo.curLevelExp;
        int j = localUserLevelInfo.nextLevelExp - localUserLevelInfo.curLevelExp;
        this.owner.songCountText.setText(i + "/" + j);
        this.owner.songProgressBar.setMax(100);
        // Dividing as double avoids integer division, which would give 0 for any partial level;
        // the percentage is then truncated toward zero.
        this.owner.songProgressBar.setProgress((int)((double)i / j * 100.0D));
        break;
      }
      this.owner.incomeLayout.setVisibility(View.GONE);
      break;
    }
    default:
      break;
    }
  }
}
