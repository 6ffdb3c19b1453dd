/*
 * Handles replies to the nickname save request on the main thread. Each message first dismisses
 * the progress dialog, then the code picks the outcome: 20030 commits the new name locally, sets
 * two GlobalState flags, returns the name to the caller in an Intent with RESULT_OK and closes the
 * screen; 10012 and 20179 show a message; 40001 starts a relogin; any other code shows an error
 * toast.
 */
package voice.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import voice.entity.LocalUsers;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

// 编辑个人资料页的消息处理器
// 处理网络请求返回的结果，根据不同的消息类型执行对应操作
final class ProfileModifyHandler extends Handler
{
    final ProfileModify modify;                           // 父Activity引用

    // 构造方法
    // profileModify: 父Activity引用
    ProfileModifyHandler(ProfileModify profileModify)
    {
        this.modify = profileModify;
    }

    // 处理消息
    // msg: 消息对象，包含what(消息类型)和obj(消息内容)
    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        try
        {
            int what = msg.what;                          // 获取消息类型
            // Dismissed before the switch so the progress dialog goes away on every path, success
            // or error.
            this.modify.dismissProgress();              // 关闭加载动画

            switch (what) {
            // 昵称修改成功
            case 20030:
                LogUtils.logVerbose(this.modify.logTag, "修改资料成功");

                // 设置全局状态标志
                GlobalState.popupNeedsRefresh = true;
                GlobalState.popupSyncPending = true;

                // 隐藏软键盘
                ToolUtil.hideKeyboard(this.modify.activity);
                // The nameEdit text is read three times below; it feeds the "name" extra,
                // user.nickname and the updateNickname call, so all three hold the same value.
                Intent intent = new Intent();
                // 将修改后的昵称放入Intent中返回给调用者
                intent.putExtra("name", this.modify.nameEdit.getText().toString());
                // 更新本地缓存的用户昵称
                this.modify.user.nickname = this.modify.nameEdit.getText().toString();
                // 更新全局用户数据
                LocalUsers.getInstance().setCurrentUser(this.modify.user);
                // 设置Activity结果为成功(RESULT_OK = -1)
                this.modify.setResult(-1, intent);
                // updateNickname still runs after this, since finish() only schedules the activity
                // to close and returns at once.
                this.modify.finish();                         // 关闭Activity
                // 更新用户界面上的昵称显示
                this.modify.updateNickname(this.modify.nameEdit.getText().toString());
                break;

            case 10012:
                // 显示资源文本提示
                ToastUtil.showToastRes(this.modify.activity, 2131165699);
                break;

            // 请求超时
            case 20179:
                ToastUtil.showToastText(this.modify, "请求超时!");
                break;

            // 40001 is tested inside default because it has no case label of its own; every other
            // unlisted code ends in showErrorToast.
            default:
                // 重新登录
                if (what == 40001)
                    // 执行重新登录逻辑
                    this.modify.relogin();
                else
                    // 显示其他错误信息
                    ToastUtil.showErrorToast(this.modify.activity, what);
                break;
            }
        }
        catch (Exception exception)
        {
            // 记录异常日志
            LogUtils.logException(exception);
        }
    }
}
