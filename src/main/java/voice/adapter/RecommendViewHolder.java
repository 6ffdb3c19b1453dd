/*
 * Looks up a recommend row's single title view once, when the row is inflated.
 */
package voice.adapter;

import android.view.View;
import android.widget.TextView;

final class RecommendViewHolder {
   TextView titleView;

   RecommendViewHolder(View view) {
      this.titleView = (TextView)view.findViewById(2131362180);
   }
}
