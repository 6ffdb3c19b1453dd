/*
 * Caches a row's letter header and text views so LetterIndexAdapter.getView can rebind recycled
 * rows without repeated lookups.
 */
package voice.adapter;

import android.view.View;
import android.widget.TextView;

final class IndexedStringHolder {
	
	IndexedStringHolder(View convertView) {
		letterHeader= (TextView)convertView.findViewById(2131362950);
		text = (TextView)convertView.findViewById(2131362951);
	}
	TextView letterHeader;
	
	TextView text;
}
