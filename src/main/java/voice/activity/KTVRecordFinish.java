package voice.activity;

import com.mobile.ktv.chang.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import voice.entity.Song;

/**
 * The page after singing: shows the song and the score; "save" opens the mixer (KTVRecordMixer)
 * with the recording's extras and a new record id, "sing again" opens KTVRecord for the same
 * song. The mixer disables saving while it merges and reports when the record is stored.
 */
public class KTVRecordFinish extends KTVActivity implements View.OnClickListener {
	private Song song;
	private Button saveButton;
	private TextView stateText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_ktv_record_finish);
		Bundle extras = getIntent().getExtras();
		song = (Song) extras.getSerializable("song");
		((TextView) findViewById(R.id.finish_song_name)).setText(song.name);
		((TextView) findViewById(R.id.finish_score)).setText(String.valueOf(extras.getInt("score")));
		stateText = (TextView) findViewById(R.id.finish_state);
		saveButton = (Button) findViewById(R.id.finish_save);
		saveButton.setOnClickListener(this);
		findViewById(R.id.finish_sing_again).setOnClickListener(this);
		findViewById(R.id.finish_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.finish_save) {
			Intent intent = new Intent(this, KTVRecordMixer.class);
			intent.putExtras(getIntent().getExtras());
			intent.putExtra("recordid", System.currentTimeMillis());
			startActivity(intent);
		} else if (id == R.id.finish_sing_again) {
			Intent intent = new Intent(this, KTVRecord.class);
			intent.putExtra("song", song);
			intent.putExtra("local", getIntent().getBooleanExtra("local", false));
			startActivity(intent);
			finish();
		} else if (id == R.id.finish_back) {
			finish();
		}
	}

	public final void setSaveEnabled(boolean enabled) {
		saveButton.setEnabled(enabled);
	}

	/** The mixer stored the record: saving again is not offered. */
	public final void onRecordSaved() {
		saveButton.setEnabled(false);
		stateText.setText(R.string.record_saved);
	}
}
