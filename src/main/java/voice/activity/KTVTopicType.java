/*
 * Shows topic categories on the shared singer_song_face layout. GetSongTopicsTask starts only if a
 * single network check in onCreate passes. The handler can then call showTopics to install a
 * KeywordAdapter or showEmptyState to replace the list with the hint.
 */
package voice.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almefen.h.tasks.GetSongTopicsTask;

import java.util.List;

import voice.adapter.KeywordAdapter;
import voice.entity.LocalUsers;
import voice.global.GlobalState;
import voice.util.NetworkState;

/**
 * List of topic categories; mirrors KTVSingerType, using GetSongTopicsTask.
 */
public class KTVTopicType extends KTVActivity {

    ListView topicListView;
    RelativeLayout loadingLayout;
    TextView emptyTextView;
    private View noNetworkView;
    private RelativeLayout titleBar;
    
    private RelativeLayout netErrorLayout;

    /**
     * A null or empty list leaves the screen as it is. The click listener is attached only
     * together with the adapter.
     */
    static void showTopics(KTVTopicType type, List list) {
        if (list != null && list.size() > 0) {
            KeywordAdapter adapter = new KeywordAdapter(type, list);
            type.topicListView.setAdapter(adapter);
            type.topicListView.setOnItemClickListener(new TopicTypeClickListener(type));
        }
    }

    /**
     * Looks up the empty view on first use, since onCreate never assigns emptyTextView, and hides
     * the list behind the hint.
     */
    static void showEmptyState(KTVTopicType type) {
        if (type.emptyTextView == null) {
            type.emptyTextView = (TextView) type.findViewById(R.id.empty_item);
        }
        type.topicListView.setVisibility(View.GONE);
        type.emptyTextView.setVisibility(View.VISIBLE);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.singer_song_face);
        TextView titleTextView = (TextView) this.findViewById(R.id.title_text);
        titleTextView.setText(getString(R.string.sing_topic));

        this.titleBar = (RelativeLayout)findViewById(R.id.title_bar);

        this.netErrorLayout = (RelativeLayout)findViewById(R.id.net_error_layout);
        this.netErrorLayout.setVisibility(View.GONE);

        GlobalState.applyVisibilityByMode(this.titleBar);
        this.titleBar.setOnClickListener(new TopicTypeBackListener(this));

        topicListView = (ListView) this.findViewById(R.id.str_list);

        GlobalState.applyBottomMargin(topicListView, this);

        loadingLayout = (RelativeLayout) findViewById(R.id.image_load_layout);
        noNetworkView = findViewById(R.id.no_network_view);

        loadingLayout.setVisibility(View.VISIBLE);

        boolean hasNetwork = true;
        // When offline, the no-network view replaces the loading overlay and the list, and no
        // request is made or retried here.
        if (!NetworkState.isNetworkAvailable(this)) {
            noNetworkView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            if (topicListView.getVisibility() == View.VISIBLE) {
                topicListView.setVisibility(View.GONE);
            }
            hasNetwork = false;
        } else {
            noNetworkView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            hasNetwork = true;
        }

        if (hasNetwork) {
            // The current user's token is read directly, so currentUser must already be set.
            new GetSongTopicsTask(handler, LocalUsers.getInstance().currentUser.token).execute(new Void[0]);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Initialized with the instance, before onCreate, so the task created there already has a
     * handler.
     */
    Handler handler = new TopicTypeHandler(this);
}
