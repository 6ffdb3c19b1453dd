/*
 * Cache-clearing screen. Five categories (song, music, video, audio, other) each have a list of
 * storage directories, a byte total and a checkbox flag. In onCreate the directories are resolved
 * and summed by walking their files, and each total is shown as formatted text. onClick flips a
 * category's flag and its icon. The clear button opens a confirmation dialog handled by
 * ClearConfirmListener, and ClearArmHandler receives the activity's messages.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

import app.image.EmojiParser;
import voice.activity.BaseActivity;
import voice.util.DialogFactory;

public class ClearArmActivity extends BaseActivity implements View.OnClickListener{
	
	long totalBytes;
	
	/**
	 * Start as all true except the music flag, and change only when their checkbox is tapped; each
	 * icon mirrors its flag.
	 */
	boolean songCacheEnabled;
	boolean musicCacheEnabled;
	boolean videoCacheEnabled;
	boolean audioCacheEnabled;
	boolean otherCacheEnabled;
	
	private ImageView songCacheCheck;
	private ImageView musicCacheCheck;
	private ImageView videoCacheCheck;
	private ImageView audioCacheCheck;
	private ImageView otherCacheCheck;
	
	TextView songCacheSize;
	TextView musicCacheSize;
	TextView videoCacheSize;
	TextView audioCacheSize;
	TextView otherCacheSize;
	
	/**
	 * Each category pairs its directory list with the byte total computed once in onCreate.
	 */
	ArrayList<String> songCachePaths = new ArrayList<String>();
	long songCacheBytes = 0;
	ArrayList<String> musicCachePaths = new ArrayList<String>();
	long musicCacheBytes = 0;
	ArrayList<String> videoCachePaths = new ArrayList<String>();
	long videoCacheBytes = 0;
	ArrayList<String> audioCachePaths = new ArrayList<String>();
	long audioCacheBytes = 0;
	ArrayList<String> otherCachePaths = new ArrayList<String>();
	long otherCacheBytes = 0;
	
	Button clearButton;
	
	private RelativeLayout backLayout;
	private RelativeLayout progressLayout;
	
	private TextView titleText;
	
	/**
	 * Message codes for the handler created from ClearArmHandler.
	 */
	private final int MSG_SIZE_CALCULATED = 1001;
	
	private final int MSG_CLEAR_DONE = 1002;
	
	/**
	 * Recursively sums file lengths under a directory. listFiles returns null for a missing path
	 * or a plain file, and the resulting exception is caught, so such input yields 0. A failure
	 * deep in the tree keeps whatever was summed before it.
	 */
	private long getFolderSize(File file) {
		long size = 0;
		try {
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {

				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {

					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return size;
	}
	
	/**
	 * Divides by 1024 until the value drops below one unit. For example 1536 gives 1.5 KB, printed
	 * "1.50KB", and 5242880 gives 5 MB, printed "5.00MB". Below 1024 the raw double is
	 * concatenated, so 512 prints "512.0Byte(s)".
	 */
	public static String formatSize(double size) {
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return size + "Byte(s)";
		}

		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			// Building the BigDecimal from Double.toString keeps the short decimal form, which is
			// then rounded half-up to two places.
			BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
			return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
		}

		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal result2 = new BigDecimal(Double.toString(megaByte));

			return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
		}

		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
			return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
		}
		BigDecimal result4 = new BigDecimal(teraBytes);
		return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
	}
	
	/**
	 * Null entries are skipped, and each remaining directory is emptied one level deep by
	 * clearFolderContents.
	 */
	public static void clearDirectories(ArrayList<String> cacheDirectories)
	{
		for(int i = 0; i < cacheDirectories.size(); i++)
		{
			if(cacheDirectories.get(i) != null)
			{
				File tempDirectory = new File(cacheDirectories.get(i));
				clearFolderContents(tempDirectory);
			}
		}
	}

	private long getTotalSize(ArrayList<String> cachePaths){
		// One slot per list position, so a list may hold at most nine paths; the longest list here
		// has three. Slots for null entries stay 0.
		long sizes[] = new long[9];
		for(int i = 0; i < cachePaths.size(); i++)
		{
			if(cachePaths.get(i) != null)
			{
				File tempDirectory = new File(cachePaths.get(i));
				sizes[i] = getFolderSize(tempDirectory);
			}
		}
		long result = 0;
		for(int i = 0; i < 9; i++)
		{
			result += sizes[i];
		}
		return result;
	}
	
	/**
	 * Deletes only the direct children of an existing directory. A subdirectory that still holds
	 * files is left in place because File.delete returns false for it, and that result is not
	 * checked.
	 */
	private static void clearFolderContents(File file){
		
		if (file.exists() && file.isDirectory()) {
			File[] contents = file.listFiles();
			if (contents != null && contents.length > 0) {
				for (File zipFile : file.listFiles()) {
					zipFile.delete();
				}
			}
		}
		return;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_layout:
			finish();
			break;
		// Each checkbox case has the same shape: flip the flag and swap the icon to match the new
		// value.
		case R.id.check_song_cache:
			if(songCacheEnabled)
			{
				songCacheCheck.setImageResource(R.drawable.check_unselected);
				songCacheEnabled = false;
				
			}
			else {
				songCacheCheck.setImageResource(R.drawable.check_selected);
				songCacheEnabled = true;
			}
			break;
		case R.id.check_music_cache:
			if(musicCacheEnabled)
			{
				musicCacheCheck.setImageResource(R.drawable.check_unselected);
				musicCacheEnabled = false;
				
			}
			else {
				musicCacheCheck.setImageResource(R.drawable.check_selected);
				musicCacheEnabled = true;
			}
			break;
		case R.id.check_video_cache:
			if(videoCacheEnabled)
			{
				videoCacheCheck.setImageResource(R.drawable.check_unselected);
				videoCacheEnabled = false;
				
			}
			else {
				videoCacheCheck.setImageResource(R.drawable.check_selected);
				videoCacheEnabled = true;
			}
			break;
		case R.id.check_audio_cache:
			if(audioCacheEnabled)
			{
				audioCacheCheck.setImageResource(R.drawable.check_unselected);
				audioCacheEnabled = false;
				
			}
			else {
				audioCacheCheck.setImageResource(R.drawable.check_selected);
				audioCacheEnabled = true;
			}
			break;
		case R.id.check_other_cache:
			if(otherCacheEnabled)
			{
				otherCacheCheck.setImageResource(R.drawable.check_unselected);
				otherCacheEnabled = false;
				
			}
			else {
				otherCacheCheck.setImageResource(R.drawable.check_selected);
				otherCacheEnabled = true;
			}
			break;
		case R.id.clear_selected_button:
			// The same dialog instance goes to both DialogFactory and ClearConfirmListener, so the
			// listener acts on the dialog that is actually shown.
			final AlertDialog quitDialog = new AlertDialog.Builder(this).create();
			DialogFactory.showConfirmDialog(this, quitDialog, "确定", "取消", "缓存即将被清除，确定继续？", new ClearConfirmListener(this,quitDialog));
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Created during construction with this activity, before onCreate runs.
	 */
	Handler handler = new ClearArmHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clear_cache);
		
		songCacheCheck = (ImageView)findViewById(R.id.check_song_cache);
		musicCacheCheck = (ImageView)findViewById(R.id.check_music_cache);
		videoCacheCheck = (ImageView)findViewById(R.id.check_video_cache);
		audioCacheCheck = (ImageView)findViewById(R.id.check_audio_cache);
		otherCacheCheck = (ImageView)findViewById(R.id.check_other_cache);
		
		songCacheSize = (TextView)findViewById(R.id.song_cache_size);
		musicCacheSize = (TextView)findViewById(R.id.music_cache_size);
		videoCacheSize = (TextView)findViewById(R.id.video_cache_size_text);
		audioCacheSize = (TextView)findViewById(R.id.audio_cache_size_text);
		otherCacheSize = (TextView)findViewById(R.id.other_cache_size);
		
		
		backLayout = (RelativeLayout) findViewById(R.id.return_layout);
    	progressLayout = (RelativeLayout) findViewById(R.id.magR_wait_external_toast);
		titleText = (TextView)findViewById(R.id.title_text);
		clearButton = (Button)findViewById(R.id.clear_selected_button);
    	
		songCacheCheck.setOnClickListener(this);
		musicCacheCheck.setOnClickListener(this);
		videoCacheCheck.setOnClickListener(this);
		audioCacheCheck.setOnClickListener(this);
		otherCacheCheck.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		// The overlay is routed to onClick, where it falls to the default branch and does nothing.
		// Giving it a listener makes it clickable, so taps on it do not reach the views beneath.
		progressLayout.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		
		// Music cache starts unselected; the other four categories start selected.
		songCacheEnabled = true;
		musicCacheEnabled = false;
		videoCacheEnabled = true;
		audioCacheEnabled = true;
		otherCacheEnabled = true;
		
		progressLayout.setVisibility(View.GONE);
		titleText.setText(R.string.title_clear);
		
		// Song cache spans two folders. Any null path returned here is skipped by both
		// getTotalSize and clearDirectories.
		songCachePaths.add(EmojiParser.getStoragePath(this, "/.Songs/rar/"));
		songCachePaths.add(EmojiParser.getStoragePath(this, "/.Songs/song/"));
		
		musicCachePaths.add(EmojiParser.getStoragePath(this, "/.Songs/music/"));
		
		videoCachePaths.add(EmojiParser.getStoragePath(this, "/.Listen/historyMp4/"));
		videoCachePaths.add(EmojiParser.getStoragePath(this, "/historyMp4/"));
		
		audioCachePaths.add(EmojiParser.getStoragePath(this, "/.Listen/cacheMp3/"));
		audioCachePaths.add(EmojiParser.getStoragePath(this, "/cacheMp3/"));
		
		otherCachePaths.add(EmojiParser.getStoragePath(this, "/cash/"));
		otherCachePaths.add(EmojiParser.getStoragePath(this, "/photo/"));
		otherCachePaths.add(EmojiParser.getStoragePath(this, "/temp/"));
		
		// Sizes are computed synchronously on the main thread, so every file under every folder is
		// visited before the screen is shown.
		songCacheBytes = getTotalSize(songCachePaths);
		
		musicCacheBytes = getTotalSize(musicCachePaths);
		videoCacheBytes = getTotalSize(videoCachePaths);;
		audioCacheBytes = getTotalSize(audioCachePaths);;
		otherCacheBytes = getTotalSize(otherCachePaths);;
		
		// The long totals widen to double when passed to formatSize.
		songCacheSize.setText(formatSize(songCacheBytes));
		musicCacheSize.setText(formatSize(musicCacheBytes));
		videoCacheSize.setText(formatSize(videoCacheBytes));
		audioCacheSize.setText(formatSize(audioCacheBytes));
		otherCacheSize.setText(formatSize(otherCacheBytes));
		
	}
}
