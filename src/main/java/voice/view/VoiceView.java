package voice.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A level meter beside the room's voice.
 */
public class VoiceView extends LevelMeterView {

	public VoiceView(Context context) {
		this(context, null);
	}

	public VoiceView(Context context, AttributeSet attrs) {
		super(context, attrs, 1);
		// Set only after LevelMeterView's constructor has run, so that constructor sees it unset.
		handler = new VoiceMessageHandler(this);
	}
}
