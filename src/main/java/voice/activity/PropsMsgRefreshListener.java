/*
 * Pull-to-refresh callback for the prop message list: fetches again from item 1 unless edit mode
 * is on, in which case the footer's refresh is stopped at once.
 */
package voice.activity;

import com.almefen.task.props.PropsMsgTask;

import voice.view.VoiceCallback;

// 道具消息页面的下拉刷新监听器
final class PropsMsgRefreshListener implements VoiceCallback
{
    // 引用PropsMsgActivity实例
    final PropsMsgActivity activity;

    // 构造方法
    // propsMsgActivity PropsMsgActivity实例
    PropsMsgRefreshListener(PropsMsgActivity propsMsgActivity)
    {
        activity = propsMsgActivity;
    }

    // 下拉刷新触发
    @Override
    public final void onComplete()
    {
        // 编辑模式下，不触发刷新
        if (activity.editMode)
        {
            activity.footer.stopRefresh();
        }
        // 非编辑模式，且未在刷新中，执行刷新
        else if (!activity.refreshing)
        {
            // The flag blocks repeat refreshes until PropsMsgHandler clears it after the reply
            // arrives.
            activity.refreshing = true;
            // 从第1条开始刷新数据
            new PropsMsgTask(activity.handler, activity.user.userId, 1).execute(new Void[0]);
        }
    }
}
