/*
 * Caches one RecordAdapter row's views, including its root, so each is found once on inflation and
 * reused after recycling.
 */
package voice.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class RecordViewHolder {
   TextView countView;
   ImageView coverView;
   TextView nameView;
   TextView statusView;
   TextView timeView;
   View rootView;
   final RecordAdapter adapter;

   RecordViewHolder(RecordAdapter adapter) {
      this.adapter = adapter;
   }
}
