/*
 * Text watcher on the nickname field: after every edit, if the clear button is marked visible, it
 * resets the name state and hides that button.
 */
package voice.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

// 编辑个人资料页的昵称输入框文本变化监听器
// 监听昵称输入框内容变化，控制清空按钮的隐藏
final class ProfileNameWatcher implements TextWatcher
{
    final ProfileModify modify;                           // 父Activity引用

    // 构造方法
    // profileModify: 父Activity引用
    ProfileNameWatcher(ProfileModify profileModify)
    {
        this.modify = profileModify;
    }

    // 文本变化后回调
    @Override
    public final void afterTextChanged(Editable editable)
    {
        // 清空按钮显示时，重置昵称状态并隐藏清空按钮
        if (modify.clearVisible) {
            // This also runs for the setText("") issued by ProfileClearClickListener, since any
            // text change, including one made in code, reaches afterTextChanged.
            modify.resetNameState();
            modify.clearButton.setVisibility(View.GONE);
        }
    }

    // 文本变化前回调（未使用）
    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
        // 不需要处理
    }

    // 文本变化中回调（未使用）
    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count)
    {
        // 不需要处理
    }
}
