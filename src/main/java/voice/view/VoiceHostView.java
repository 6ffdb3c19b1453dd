/*
 * A level meter that passes its own fixed value to LevelMeterView and installs a
 * VoiceHostMessageHandler bound to itself.
 */
package voice.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A level meter beside the room host.
 */
public class VoiceHostView extends LevelMeterView {

	public VoiceHostView(Context context) {
		this(context, null);
	}

	public VoiceHostView(Context context, AttributeSet attrs) {
		super(context, attrs, 5);
		handler = new VoiceHostMessageHandler(this);
	}
}
