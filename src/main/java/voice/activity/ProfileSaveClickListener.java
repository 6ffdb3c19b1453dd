/*
 * Save handler for the profile editor. It allows one click per second, then closes the screen if
 * the trimmed name is unchanged, warns when no network is available, or passes the trimmed name to
 * saveNickname once checkNameChanged accepts the raw field text.
 */
package voice.activity;

import android.view.View;

import voice.util.NetworkState;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

// 编辑个人资料页的保存按钮点击监听器
// 点击保存按钮后，检查输入并发起修改昵称请求
final class ProfileSaveClickListener implements View.OnClickListener
{
    final ProfileModify modify;                           // 父Activity引用

    // 构造方法
    // profileModify: 父Activity引用
    ProfileSaveClickListener(ProfileModify profileModify)
    {
        this.modify = profileModify;
    }

    // 点击事件回调
    // view: 被点击的保存按钮视图
    @Override
    public final void onClick(View view)
    {
        // 防止快速连续点击，1秒内只允许点击一次
        if (System.currentTimeMillis() - this.modify.lastSaveTime > 1000L)
        {
            // The timestamp is set before any check, so a click that later fails validation still
            // starts a new window; clicks at 0 ms and 800 ms run only the first.
            this.modify.lastSaveTime = System.currentTimeMillis();
            ToolUtil.hideKeyboard(this.modify);
            String name = this.modify.nameEdit.getText().toString().trim(); // 获取输入的昵称并去除首尾空格

            // 如果昵称未改变，直接关闭页面
            if (this.modify.originalName.trim().equals(name.trim()))
            {
                this.modify.finish();
            }
            // 网络不可用时提示用户
            else if (!NetworkState.isNetworkAvailable(this.modify))
            {
                ToastUtil.showToastText(this.modify, this.modify.getString(2131165793));
            }
            // 检查昵称通过后发起保存请求
            else if (this.modify.checkNameChanged(this.modify.nameEdit.getText().toString()))
            {
                this.modify.saveNickname(name);
            }
        }
    }
}
