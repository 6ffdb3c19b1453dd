package voice.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.almefen.network.task2.GetRankContentTask;

import java.util.ArrayList;

import voice.adapter.UserListAdapter2;
import voice.entity.ActivityInfo;
import voice.entity.KtvUser;
import voice.entity.LocalUsers;

/**
 * A chart page opened with an ActivityInfo under "rank" (from Home's side menu and the feed's
 * recommended charts). The chart is asked for by its type; its subType says how rows come back:
 * users (0 and 2) or works (1), shown by UserListAdapter2.
 */
public class ChartContent extends BaseActivity {
    ActivityInfo rank;
    UserListAdapter2 adapter;
    View loadingView;
    Handler handler = new ChartContentHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_chart_content);
        rank = (ActivityInfo) getIntent().getSerializableExtra("rank");
        // Without the extra, an empty ActivityInfo is used, so the title and the request still
        // have something to read.
        if (rank == null) {
            rank = new ActivityInfo();
        }
        ((TextView) findViewById(R.id.chart_title)).setText(rank.title);
        findViewById(R.id.chart_back).setOnClickListener(new ChartBackListener(this));
        loadingView = findViewById(R.id.chart_loading);
        // Starts empty; ChartContentHandler fills it when the reply arrives.
        adapter = new UserListAdapter2(this, new ArrayList<KtvUser>());
        ((ListView) findViewById(R.id.chart_list)).setAdapter(adapter);

        // Only page 1 is requested and no later pages are loaded. The type is sent as a string;
        // subType is sent unchanged.
        new GetRankContentTask(handler, LocalUsers.getCurrentUserIdString(), String.valueOf(rank.type),
                rank.subType, 1).execute();
    }
}
