/*
 * Load-more callback for the prop message list: asks for the page that starts after the items
 * already shown, with loadingMore blocking a second request until PropsMsgHandler clears it.
 */
package voice.activity;

import com.almefen.task.props.PropsMsgTask;

import voice.view.PlayerCallback;

// 道具消息页面的加载更多监听器
final class PropsMsgLoadMoreListener implements PlayerCallback
{
    // 引用PropsMsgActivity实例
    final PropsMsgActivity activity;

    // 构造方法
    // propsMsgActivity PropsMsgActivity实例
    PropsMsgLoadMoreListener(PropsMsgActivity propsMsgActivity)
    {
        activity = propsMsgActivity;
    }

    // 滚动触发
    @Override
    public final void onTick()
    {
        // Fewer than 15 items, or none, means no further page is requested and the footer's
        // load-more is stopped.
        if ((activity.adapter == null) || (activity.adapter.isEmpty()) || (activity.adapter.getCount() < 15))
        {
            activity.footer.stopLoadMore();
            return;
        }
        if (activity.loadingMore) {
            return;
        }
        activity.loadingMore = true;
        // With 15 items loaded, the next request starts at item 16.
        new PropsMsgTask(activity.handler, activity.user.userId, 1 + activity.adapter.getCount()).execute(new Void[0]);
    }
}
