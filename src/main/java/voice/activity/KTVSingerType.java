/*
 * Shows singer categories on the shared singer_song_face layout. onCreate checks the network once.
 * With network, WeiboEntityTask reports to the handler, which can call showSingerTypes or
 * showEmptyState. Without network, the no-network view replaces both the loading overlay and the
 * list.
 */
package voice.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almefen.h.tasks.WeiboEntityTask;

import java.util.List;

import voice.adapter.KeywordAdapter;
import voice.entity.LocalUsers;
import voice.global.GlobalState;
import voice.util.NetworkState;

/**
 * List of singer categories, loaded once in onCreate through WeiboEntityTask.
 */
public class KTVSingerType extends KTVActivity {

    ListView typeListView;
    RelativeLayout loadingLayout;
    TextView emptyTextView;
    private View noNetworkView;
    private RelativeLayout titleBar;
    
    private RelativeLayout netErrorLayout;

    /**
     * A null or empty list changes nothing here, including the loading overlay. The item click
     * listener is attached only once categories arrive.
     */
    static void showSingerTypes(KTVSingerType type, List list) {
        if (list != null && list.size() > 0) {
            String str = type.logTag;
            new StringBuilder("showSingerTypeListView list:").append(list.size());
            KeywordAdapter adapter = new KeywordAdapter(type, list);
            type.typeListView.setAdapter(adapter);
            type.typeListView.setOnItemClickListener(new SingerTypeClickListener(type));
        }
    }

    /**
     * The empty view is looked up lazily, because onCreate never assigns emptyTextView. The list
     * is hidden so that only the hint shows.
     */
    static void showEmptyState(KTVSingerType type) {
        if (type.emptyTextView == null) {
            type.emptyTextView = (TextView) type.findViewById(R.id.empty_item);
        }
        type.typeListView.setVisibility(View.GONE);
        type.emptyTextView.setVisibility(View.VISIBLE);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singer_song_face);

        TextView titleTextView = (TextView) this.findViewById(R.id.title_text);
        titleTextView.setText(getString(R.string.sing_singer));
        this.titleBar = (RelativeLayout)findViewById(R.id.title_bar);
        GlobalState.applyVisibilityByMode(this.titleBar);

        this.netErrorLayout = (RelativeLayout)findViewById(R.id.net_error_layout);
        this.netErrorLayout.setVisibility(View.GONE);

        this.titleBar.setOnClickListener(new SingerTypeBackListener(this));
        typeListView = (ListView) this.findViewById(R.id.str_list);

        GlobalState.applyBottomMargin(typeListView, this);

        noNetworkView = findViewById(R.id.no_network_view);

        loadingLayout = (RelativeLayout) findViewById(R.id.image_load_layout);
        loadingLayout.setVisibility(View.VISIBLE);

        boolean hasNetwork = true;
        // The network is checked once. When offline, the list is hidden and nothing is requested
        // or retried by this code.
        if (!NetworkState.isNetworkAvailable(this)) {
            noNetworkView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            if (typeListView.getVisibility() == View.VISIBLE) {
                typeListView.setVisibility(View.GONE);
            }
            hasNetwork = false;
        } else {
            noNetworkView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            hasNetwork = true;
        }

        if (hasNetwork) {
            // The current user's token is read directly, so currentUser must already be set.
            new WeiboEntityTask(handler, LocalUsers.getInstance().currentUser.token).execute(new Void[0]);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    
    /**
     * As a field initializer, the handler exists before onCreate runs and is therefore ready when
     * the task is created.
     */
    Handler handler = new SingerTypeHandler(this);

}
