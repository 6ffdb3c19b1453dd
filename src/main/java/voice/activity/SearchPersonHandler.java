/*
 * Handles search replies for SearchPerson on the main thread. Every message first stops loading,
 * collapses the search UI and resets the list view; code 20072 then shows or appends the result
 * list depending on searchType, and any other code shows an error toast.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import voice.global.LogUtils;
import voice.util.ToastUtil;

final class SearchPersonHandler
extends Handler
{
    final SearchPerson search;

    SearchPersonHandler(SearchPerson searchPerson)
    {
        this.search = searchPerson;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        try
        {
            int what = message.what;
            this.search.stopLoading();
            this.search.collapseSearch();
            this.search.resetListView();
            if (what == 20072)
            {
                // 第一页显示结果，其余追加
                if (this.search.searchType == 1)
                    SearchPerson.showSearchResult(this.search, (ArrayList)message.obj);
                else
                    SearchPerson.appendSearchResult(this.search, (ArrayList)message.obj);
            }
            else
            {
                ToastUtil.showErrorToast(this.search, what);
            }
        }
        catch (Exception exception)
        {
            // Exceptions, such as a payload of the wrong type, are logged and not rethrown.
            LogUtils.logException(exception);
        }
    }
}
