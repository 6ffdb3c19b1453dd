package voice.activity;

import com.mobile.ktv.chang.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.almefen.h.tasks.ArtistWorkTask;
import com.almefen.h.tasks.GetSongListTask;
import com.almefen.h.tasks.RankingSongListTask;
import com.almefen.h.tasks.UserSongListTask;

import voice.adapter.SongsAdapter;
import voice.entity.LocalUsers;
import voice.entity.Song;

/**
 * A song list of the catalogue, picked by the extras "type" (TYPE_*), "id" and "title": a
 * language list, a ranking, a user's songs or a singer's songs. Rows download and sing; while
 * songs download a timer keeps three downloads running. A failed load is tried once more.
 */
public class KTVList extends KTVActivity {
	public static final int TYPE_LANGUAGE = 0;
	public static final int TYPE_RANKING = 1;
	public static final int TYPE_USER = 2;
	public static final int TYPE_SINGER = 3;

	SongsAdapter adapter;
	View loadingView;
	boolean needRefresh = true;
	Handler handler = new KTVListHandler(this);
	private View emptyView;
	private Timer timer;
	private int type;
	private long id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_ktv_worklist);
		type = getIntent().getIntExtra("type", TYPE_LANGUAGE);
		id = getIntent().getLongExtra("id", 0L);
		((TextView) findViewById(R.id.ktv_list_title)).setText(getIntent().getStringExtra("title"));
		loadingView = findViewById(R.id.ktv_list_loading);
		emptyView = findViewById(R.id.ktv_list_empty);
		ListView listView = (ListView) findViewById(R.id.ktv_list_songs);
		adapter = new SongsAdapter(this, handler, new ArrayList<Song>(), false, false, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new KTVListItemClickListener(this));
		findViewById(R.id.ktv_list_close).setOnClickListener(new KTVListCloseListener(this));
		reloadList();
	}

	final void reloadList() {
		loadingView.setVisibility(View.VISIBLE);
		long uid = LocalUsers.getCurrentUserId();
		switch (type) {
		case TYPE_RANKING:
			new RankingSongListTask(handler, String.valueOf(uid), String.valueOf(id)).execute();
			break;
		case TYPE_USER:
			new UserSongListTask(handler, id).execute();
			break;
		case TYPE_SINGER:
			new ArtistWorkTask(handler, String.valueOf(uid), id).execute();
			break;
		default:
			new GetSongListTask(handler, uid, id).execute();
			break;
		}
	}

	/** Shows the songs; a list split in parts (one list per song type) is shown as one. */
	final void showSongs(ArrayList list) {
		ArrayList<Song> songs = new ArrayList<Song>();
		if (list != null) {
			for (Object item : list) {
				if (item instanceof List) {
					songs.addAll((List<Song>) item);
				} else if (item instanceof Song) {
					songs.add((Song) item);
				}
			}
		}
		adapter.setSongs(songs);
		adapter.notifyDataSetChanged();
		updateView();
	}

	final void updateView() {
		emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	final void playSong(Song song) {
		Intent intent = new Intent(this, KTVRecord.class);
		intent.putExtra("song", song);
		intent.putExtra("local", false);
		startActivity(intent);
	}

	/** A download was started: checks the downloads every second while the screen is open. */
	final void startRefresh() {
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new KTVListRefreshTask(this), 0, 1000);
		}
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
}
