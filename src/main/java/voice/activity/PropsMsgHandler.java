/*
 * Applies results of prop message requests to PropsMsgActivity on the main thread. 20261 carries a
 * page of messages, 20262 reports a delete whose success flag is arg2, 20179 shows a load-failure
 * toast, and other codes are ignored. Whatever the code, it then stops a running refresh or
 * load-more on the footer, clears that flag and hides the progress view.
 */
package voice.activity;

import com.mobile.ktv.chang.R;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almefen.task.props.PropsMsgTask;

import java.util.ArrayList;

import voice.util.ToastUtil;

// 道具消息页面的消息处理器
// 处理网络请求返回结果（加载消息列表、删除消息）
final class PropsMsgHandler extends Handler
{
    // 引用PropsMsgActivity实例
    final PropsMsgActivity activity;

    // 构造方法
    // propsMsgActivity PropsMsgActivity实例
    PropsMsgHandler(PropsMsgActivity propsMsgActivity)
    {
        activity = propsMsgActivity;
    }

    // 处理消息
    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        // 消息列表加载成功
        case 20261:
            // 加载更多时更新列表
            if (activity.loadingMore)
                activity.updateList((ArrayList)message.obj);
            // 否则追加到列表
            else
                activity.appendList((ArrayList)message.obj);
            break;

        // 删除消息结果
        case 20262:
            // 如果操作成功（arg2=1）
            if (message.arg2 == 1)
            {
                // 更新适配器状态
                if (activity.adapter != null)
                    activity.adapter.removeSelected();
                // 刷新消息列表
                activity.refreshList();
                // 显示删除成功提示
                ToastUtil.showToastText(activity, "删除消息成功！");
                // 从第1条重新加载消息列表
                new PropsMsgTask(activity.handler, activity.user.userId, 1).execute(new Void[0]);
            }
            else
            {
                // 显示删除失败提示
                ToastUtil.showToastText(activity, "删除消息失败");
            }
            break;

        // 消息列表加载失败（无应答）
        case 20179:
            ToastUtil.showToastRes(activity, R.string.props_msg_load_failed);
            break;

        default:
            break;
        }

        // 处理完成后，如果正在刷新，结束刷新标记
        if (activity.refreshing)
        {
            // Clearing the flags here, after dispatch, is what lets the refresh and load-more
            // listeners start a new request; while a flag is set they skip the request.
            activity.footer.stopRefresh();
            activity.refreshing = false;
        }

        // 如果正在加载，停止加载动画
        if (activity.loadingMore)
        {
            activity.footer.stopLoadMore();
            activity.loadingMore = false;
        }

        // 如果加载视图正在显示，隐藏它
        if (activity.progressView.isShown())
            activity.progressView.setVisibility(View.GONE);
    }
}
