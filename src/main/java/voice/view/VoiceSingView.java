package voice.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A level meter beside the singer on the mic.
 */
public class VoiceSingView extends LevelMeterView {

	public VoiceSingView(Context context) {
		this(context, null);
	}

	public VoiceSingView(Context context, AttributeSet attrs) {
		super(context, attrs, 9);
		// Set only after LevelMeterView's constructor has run, so that constructor sees it unset.
		handler = new VoiceSingMessageHandler(this);
	}
}
