/*
 * Back-button handler for PropsMsgActivity that calls finish() on it, whether or not edit mode is
 * on or a load is running.
 */
package voice.activity;

import android.view.View;

// 道具消息页面的返回按钮点击监听器
final class PropsMsgBackClickListener implements View.OnClickListener
{
    // 引用PropsMsgActivity实例
    final PropsMsgActivity activity;

    // 构造方法
    // propsMsgActivity PropsMsgActivity实例
    PropsMsgBackClickListener(PropsMsgActivity propsMsgActivity)
    {
        activity = propsMsgActivity;
    }

    // 点击事件回调
    @Override
    public final void onClick(View view)
    {
        // 关闭当前页面
        activity.finish();
    }
}
