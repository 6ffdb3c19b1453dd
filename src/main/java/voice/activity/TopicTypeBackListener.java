package voice.activity;

import android.view.View;

/** The title bar is the back button: it closes the topic list. */
final class TopicTypeBackListener implements View.OnClickListener {
    final KTVTopicType type;

    TopicTypeBackListener(KTVTopicType type) {
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        type.finish();
    }
}
