/*
 * Handles replies for the user's works list on MySpace. Each reply first sets photoFirstLoad,
 * clears the loading state, hides the footer and stops the refresh view; the code then picks a
 * message dialog, removal of one delivered WorkInfo from the adapter, showing or appending a page,
 * a timeout toast, a plain adapter refresh, or an error toast for anything else.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import voice.util.DialogFactory;
import voice.entity.WorkInfo;
import voice.global.LogUtils;
import voice.util.ToastUtil;

final class WorksHandler extends Handler
{
  final MySpace owner;

  WorksHandler(MySpace paramMySpace)
  {
    this.owner = paramMySpace;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    try
    {
      int i = paramMessage.what;
      LogUtils.logVerbose(this.owner.logTag, "Works.nCommand-->" + i);
      this.owner.photoFirstLoad = true;
      MySpace.clearPhotoLoading(this.owner);
      if (this.owner.photoFooter.getVisibility() == View.VISIBLE)
        this.owner.photoFooter.setVisibility(View.GONE);
      this.owner.photoRefresh.stopRefresh();
      this.owner.photoRefresh.stopLoadMore();
      switch (i)
      {
      case 12001:
        DialogFactory.showMessageDialog(this.owner.context, this.owner.getString(2131165251));
        break;
      case 20020:
        // Adapter steps are skipped while no adapter exists yet, so such replies change nothing.
        if (this.owner.photoAdapter != null)
          this.owner.photoAdapter.removeItem((WorkInfo)paramMessage.obj);
        break;
      case 20099:
        // arg1 of 0 always replaces; otherwise photoRefreshing, set by WorksLoadMoreListener and
        // cleared by WorksPullListener, chooses append over replace.
        if (paramMessage.arg1 == 0)
        {
          MySpace.showPhotos(this.owner, (ArrayList)paramMessage.obj);
          break;
        }
        if (!this.owner.photoRefreshing)
        {
          MySpace.showPhotos(this.owner, (ArrayList)paramMessage.obj);
          break;
        }
        MySpace.appendPhotos(this.owner, (ArrayList)paramMessage.obj);
        break;
      case 20179:
        ToastUtil.showToastText(this.owner, "请求超时");
        break;
      case 20216:
        // This only notifies; the adapter's items must already hold the change.
        if (this.owner.photoAdapter != null)
          this.owner.photoAdapter.notifyDataSetChanged();
        break;
      default:
        ToastUtil.showErrorToast(this.owner.context, i);
        break;
      }
    }
    catch (Exception localException)
    {
      LogUtils.logException(localException);
    }
  }
}
