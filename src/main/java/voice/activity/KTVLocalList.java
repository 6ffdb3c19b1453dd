package voice.activity;

import com.mobile.ktv.chang.R;

import java.io.File;
import java.util.ArrayList;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import voice.adapter.SongsAdapter;
import voice.entity.Song;

/**
 * Songs on the device: the phone tab lists the audio files of /happychang/localsong, the storage
 * tab scans the whole storage (also when a USB storage is mounted). The folder is read again when
 * the media scanner finishes.
 */
public class KTVLocalList extends KTVActivity {
	static final int TAB_FOLDER = 3;
	static final int TAB_STORAGE = 6;
	/** True while a storage scan for an open screen runs. */
	static boolean scanning = false;

	boolean checking = false;
	boolean usbMounted = false;
	Handler handler = new KTVLocalListHandler(this);
	View scanProgress;
	private RadioButton folderTab;
	private RadioButton storageTab;
	private SongsAdapter adapter;
	private ArrayList<Song> folderSongs = new ArrayList<Song>();
	private KTVLocalListScanReceiver scanReceiver;
	private KTVLocalListUsbReceiver usbReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_ktv_local_list);
		folderTab = (RadioButton) findViewById(R.id.local_tab_folder);
		storageTab = (RadioButton) findViewById(R.id.local_tab_storage);
		scanProgress = findViewById(R.id.local_scan_progress);
		ListView listView = (ListView) findViewById(R.id.local_song_files);
		adapter = new SongsAdapter(this, handler, new ArrayList<Song>(), false, false, false);
		adapter.markFinished();
		listView.setAdapter(adapter);
		folderTab.setOnCheckedChangeListener(new KTVLocalListCheckedListener(this));
		storageTab.setOnCheckedChangeListener(new KTVLocalListCheckedListener(this));
		findViewById(R.id.local_close).setOnClickListener(new KTVLocalListCloseListener(this));

		IntentFilter scanFilter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_STARTED);
		scanFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		scanFilter.addDataScheme("file");
		scanReceiver = new KTVLocalListScanReceiver(this, (byte) 0);
		registerReceiver(scanReceiver, scanFilter);
		IntentFilter usbFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		usbFilter.addAction(Intent.ACTION_MEDIA_EJECT);
		usbFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		usbFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		usbFilter.addDataScheme("file");
		usbReceiver = new KTVLocalListUsbReceiver(this);
		registerReceiver(usbReceiver, usbFilter);

		readFolder("/happychang/localsong");
		switchTab(TAB_FOLDER);
	}

	/** Marks the tab without the listener acting; the folder tab shows its songs at once. */
	final void switchTab(int tab) {
		checking = true;
		folderTab.setChecked(tab == TAB_FOLDER);
		storageTab.setChecked(tab == TAB_STORAGE);
		checking = false;
		if (tab == TAB_FOLDER) {
			showSongs(folderSongs);
		} else {
			scanProgress.setVisibility(View.VISIBLE);
		}
	}

	/** A tab picked by the user: the storage tab starts a scan. */
	final void onTabChecked(int viewId) {
		if (viewId == R.id.local_tab_storage) {
			switchTab(TAB_STORAGE);
			if (!scanning) {
				scanning = true;
				new KTVLocalListScanThread(this).start();
			}
		} else {
			switchTab(TAB_FOLDER);
		}
	}

	/** Reads the audio files of a folder of the external storage. */
	final void readFolder(String path) {
		folderSongs = new ArrayList<Song>();
		collectSongs(new File(Environment.getExternalStorageDirectory(), path), folderSongs, 0);
	}

	final void showFolderSongs() {
		if (folderTab.isChecked()) {
			showSongs(folderSongs);
		}
	}

	final void showSongs(ArrayList<Song> songs) {
		adapter.setSongs(songs);
		adapter.notifyDataSetChanged();
		scanProgress.setVisibility(View.GONE);
	}

	/** Runs on a worker thread: finds the audio files of the whole storage, answers 20075. */
	final void scanStorage() {
		ArrayList<Song> songs = new ArrayList<Song>();
		collectSongs(Environment.getExternalStorageDirectory(), songs, 0);
		scanning = false;
		handler.sendMessage(handler.obtainMessage(20075, songs));
	}

	private static void collectSongs(File dir, ArrayList<Song> songs, int depth) {
		File[] files = dir.listFiles();
		if (files == null || depth > 8) {
			return;
		}
		for (File file : files) {
			String name = file.getName();
			if (file.isDirectory()) {
				collectSongs(file, songs, depth + 1);
			} else if (name.toLowerCase().endsWith(".mp3")) {
				Song song = new Song();
				song.name = name.substring(0, name.length() - 4);
				song.localPath = file.getAbsolutePath();
				// A song row needs an id: a file's is taken from its path.
				song.id = file.getAbsolutePath().hashCode() & 0x7fffffffL;
				songs.add(song);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// A scan still running reports to this screen only; the next screen starts its own.
		scanning = false;
		unregisterReceiver(scanReceiver);
		unregisterReceiver(usbReceiver);
		super.onDestroy();
	}
}
