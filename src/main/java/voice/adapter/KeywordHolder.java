/*
 * Holds one keyword row's text and divider views, plus a reference to its adapter.
 */
package voice.adapter;

import android.view.View;
import android.widget.TextView;

final class KeywordHolder {
	
	final KeywordAdapter owner;
	
	KeywordHolder(KeywordAdapter owner) {
		this.owner = owner;
	}
	/**关键词**/
	TextView text;
	
	/**分割线**/
	View divider;

}
