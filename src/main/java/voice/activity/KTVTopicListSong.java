package voice.activity;

import com.mobile.ktv.chang.R;

import java.util.ArrayList;
import java.util.List;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.almefen.h.tasks.TopicSongTask;

import voice.adapter.SongsAdapter;
import voice.entity.LocalUsers;
import voice.entity.Song;
import voice.entity.TopicInfo;

/**
 * The songs of a topic. The topic comes in the extra "topicinfo" (a fixed topic of the catalogue)
 * or "content" (a featured topic from a push, "isTopic" true, whose header the server sends).
 */
public class KTVTopicListSong extends KTVActivity {
	SongsAdapter adapter;
	View loadingView;
	TextView titleText;
	TextView descriptionText;
	Handler handler = new KTVTopicListSongHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_topic_song);
		// isTopic decides which extra holds the topic. For a featured topic, the header can later
		// be replaced by message 20189.
		boolean featured = getIntent().getBooleanExtra("isTopic", false);
		TopicInfo topic = (TopicInfo) getIntent().getSerializableExtra(featured ? "content" : "topicinfo");
		titleText = (TextView) findViewById(R.id.topic_title);
		descriptionText = (TextView) findViewById(R.id.topic_description);
		loadingView = findViewById(R.id.topic_loading);
		ListView listView = (ListView) findViewById(R.id.topic_songs);
		// The list starts empty. showSongs replaces its contents when message 20188 arrives.
		adapter = new SongsAdapter(this, handler, new ArrayList<Song>(), false, false, false);
		listView.setAdapter(adapter);
		findViewById(R.id.topic_close).setOnClickListener(new KTVTopicCloseListener(this));
		// Without a topic extra nothing is requested, so the loading view stays visible.
		if (topic != null) {
			showTopic(topic);
			// The id goes as text, along with the featured flag, so the task knows which kind of
			// topic it is.
			new TopicSongTask(handler, LocalUsers.getCurrentUserIdString(), String.valueOf(topic.id), featured).execute();
		}
	}

	final void showTopic(TopicInfo topic) {
		titleText.setText(topic.title);
		descriptionText.setText(topic.description);
	}

	/** The songs come as one list per song type; they are shown as one list. */
	final void showSongs(ArrayList<ArrayList<?>> lists) {
		// The loading view is hidden even for a null reply, which then shows an empty list.
		loadingView.setVisibility(View.GONE);
		ArrayList<Song> songs = new ArrayList<Song>();
		if (lists != null) {
			for (List<?> list : lists) {
				for (Object item : list) {
					// Items that are not songs are dropped. The order of lists and of items within
					// them is kept.
					if (item instanceof Song) {
						songs.add((Song) item);
					}
				}
			}
		}
		adapter.setSongs(songs);
		adapter.notifyDataSetChanged();
	}
}
