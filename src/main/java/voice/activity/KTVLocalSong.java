package voice.activity;

import com.mobile.ktv.chang.R;

import java.util.ArrayList;
import java.util.Timer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.almefen.download.DownloadCache;

import voice.adapter.SongsAdapter;
import voice.entity.Song;

/**
 * Downloaded songs: tap sings one (KTVRecord with the local file), long-press deletes it. While
 * songs download, a timer keeps three downloads running and redraws their progress.
 */
public class KTVLocalSong extends KTVActivity {
	SongsAdapter adapter;
	ArrayList<Song> songList;
	Dialog deleteDialog;
	Handler handler = new KTVLocalSongHandler(this);
	private ListView listView;
	private View emptyView;
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_ktv_local_songs);
		listView = (ListView) findViewById(R.id.local_song_list);
		emptyView = findViewById(R.id.local_song_empty);
		songList = DownloadCache.getInstance().getLocalSongs();
		adapter = new SongsAdapter(this, handler, songList, false, false, false);
		adapter.markFinished();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new KTVLocalSongItemClickListener(this));
		listView.setOnItemLongClickListener(new KTVLocalSongItemLongClickListener(this));
		updateEmptyView();
		startRefresh();
	}

	final void playSong(Song song) {
		Intent intent = new Intent(this, KTVRecord.class);
		intent.putExtra("song", song);
		intent.putExtra("local", true);
		startActivity(intent);
	}

	/** Starts the download timer again for the songs now in the list. */
	final void refreshSongs() {
		updateEmptyView();
		startRefresh();
	}

	final void updateEmptyView() {
		emptyView.setVisibility(songList == null || songList.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** Checks the downloads every second while the screen is open. */
	final void startRefresh() {
		stopRefresh();
		timer = new Timer();
		timer.schedule(new KTVLocalSongRefreshTask(this), 0, 1000);
	}

	private void stopRefresh() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onDestroy() {
		stopRefresh();
		super.onDestroy();
	}
}
