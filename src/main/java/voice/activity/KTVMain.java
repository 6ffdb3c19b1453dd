/*
 * Shows the catalogue's topics: onCreate binds a TopicListAdapter to the topics list and starts a
 * UserInfoTask that reports to this screen's handler, and showTopics puts a received list into the
 * view.
 */
package voice.activity;

import com.mobile.ktv.chang.R;

import java.util.ArrayList;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.almefen.h.tasks.UserInfoTask;

import voice.adapter.TopicListAdapter;
import voice.entity.TopicInfo;

/** The song topics of the catalogue (cached first, then from the server); a topic opens its songs. */
public class KTVMain extends KTVActivity {
	TopicListAdapter adapter;
	Handler handler = new KTVMainHandler(this);
	private final ArrayList<TopicInfo> topics = new ArrayList<TopicInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_ktv_main);
		adapter = new TopicListAdapter(this, topics);
		((ListView) findViewById(R.id.ktv_topic_list)).setAdapter(adapter);
		new UserInfoTask(handler).execute();
	}

	final void showTopics(ArrayList<TopicInfo> list) {
		// Clearing first means each result replaces the one before rather than adding to it, and a
		// null list leaves the screen empty.
		topics.clear();
		if (list != null) {
			topics.addAll(list);
		}
		adapter.notifyDataSetChanged();
	}
}
