/*
 * Cancel handler for the profile editor: hides the soft keyboard, reports a cancelled result and
 * closes the screen, so no name change request is made.
 */
package voice.activity;

import android.view.View;

import voice.util.ToolUtil;

// 编辑个人资料页的取消按钮点击监听器
// 点击取消按钮后关闭页面，不保存修改
final class ProfileCancelClickListener implements View.OnClickListener
{
    final ProfileModify modify;                           // 父Activity引用

    // 构造方法
    // profileModify: 父Activity引用
    ProfileCancelClickListener(ProfileModify profileModify)
    {
        this.modify = profileModify;
    }

    // 点击事件回调
    // view: 被点击的取消按钮视图
    @Override
    public final void onClick(View view)
    {
        ToolUtil.hideKeyboard(this.modify);
        // setResult has to run before finish(), since the result is delivered to the caller when
        // the activity finishes.
        this.modify.setResult(0);                         // 设置结果为取消(RESULT_CANCELED = 0)
        this.modify.finish();                             // 关闭Activity，不保存修改
    }
}
