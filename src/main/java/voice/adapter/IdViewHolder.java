/*
 * Caches an IdAdapter row's two text views so recycled rows skip findViewById.
 */
package voice.adapter;

import android.widget.TextView;

final class IdViewHolder {
   TextView idView;
   TextView timeView;
   final IdAdapter adapter;

   IdViewHolder(IdAdapter adapter) {
      this.adapter = adapter;
   }
}
