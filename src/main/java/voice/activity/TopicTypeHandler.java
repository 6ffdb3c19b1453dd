package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import voice.util.ToastUtil;

/**
 * The topic list's handler: 20084 brings the names (arg1 0 from the cache, 1 from the server); an empty
 * server reply shows the empty view. Any other code is a failed request.
 */
final class TopicTypeHandler extends Handler {
    final KTVTopicType type;

    TopicTypeHandler(KTVTopicType type) {
        this.type = type;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        type.loadingLayout.setVisibility(View.GONE);
        if (msg.what == 20084) {
            List list = (List) msg.obj;
            if (list != null && list.size() > 0) {
                KTVTopicType.showTopics(type, list);
            } else if (msg.arg1 == 1 && type.topicListView.getAdapter() == null) {
                KTVTopicType.showEmptyState(type);
            }
            return;
        }
        ToastUtil.showErrorToast(type, msg.what);
        if (type.topicListView.getAdapter() == null) {
            KTVTopicType.showEmptyState(type);
        }
    }
}
