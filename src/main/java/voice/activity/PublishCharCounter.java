/*
 * Text watcher that recomputes how many characters remain after each edit and shows the formatted
 * count on the SimplePublish screen.
 */
package voice.activity;

import android.text.Editable;
import android.text.TextWatcher;

import voice.util.ToolUtil;

final class PublishCharCounter implements TextWatcher{
	final SimplePublish owner;
	@Override
	public void afterTextChanged(Editable s) {
		// The limit is 140: if countWords reports 150, remainingChars becomes -10, which
		// PublishSubmitClickListener rejects.
		owner.remainingChars = 140 - Math.round(ToolUtil.countWords(s.toString(),false));
		owner.charCounter.setText(owner.formatCounter(owner.remainingChars));
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {		
	}
	PublishCharCounter(SimplePublish owner) {
		this.owner = owner;
	}

}
