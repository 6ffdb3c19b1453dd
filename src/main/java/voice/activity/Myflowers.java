/*
 * Asks GetMessageCountTask for the signed-in user's remaining flower count when the screen is
 * created, and shows that count in a text view.
 */
package voice.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.almefen.network.task.GetMessageCountTask;

import voice.entity.LocalUsers;

/** How many flowers the signed-in user has left to give (GetMessageCountTask, 20039). */
public class Myflowers extends BaseActivity {
	ImageView imageView;
	private TextView countText;
	private Handler handler = new FlowersHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_myflowers);
		imageView = (ImageView) findViewById(R.id.my_flowers_image);
		countText = (TextView) findViewById(R.id.my_flowers_count);
		findViewById(R.id.my_flowers_back).setOnClickListener(new FlowersBackClickListener(this));
		// The reply goes to FlowersHandler, and handleFlowerResult writes the count.
		new GetMessageCountTask(handler, LocalUsers.getCurrentUserIdString()).execute();
	}

	/**
	 * Writes the count as decimal text; a null count shows as "null".
	 */
	static void handleFlowerResult(Myflowers activity, Integer count) {
		activity.countText.setText(String.valueOf(count));
	}
}
