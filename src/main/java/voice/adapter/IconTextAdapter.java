/*
 * Supplies a fixed menu of icon-and-label rows built from resource ids, inflating a fresh row view
 * on every getView call.
 */
package voice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class IconTextAdapter extends BaseAdapter {
   private Context context;
   private int[] iconIds;
   private String[] labels;

   public IconTextAdapter(Context context) {
      // The row count follows this five-entry array, so positions 0 to 4 each pick the icon and
      // the label at the same index.
      int[] icons = new int[]{2130837980, 2130837982, 2130837983, 2130837979, 2130837981};
      this.iconIds = icons;
      this.context = context;
      String[] texts = new String[6];
      texts[0] = this.context.getString(2131165434);
      texts[1] = this.context.getString(2131165436);
      texts[2] = this.context.getString(2131165440);
      texts[3] = this.context.getString(2131165437);
      texts[4] = this.context.getString(2131165435);
      texts[5] = this.context.getString(2131165441);
      this.labels = texts;
   }

   @Override
   public final int getCount() {
      return this.iconIds.length;
   }

   @Override
   public final Object getItem(int position) {
      // Returns the boxed icon resource id, not the label.
      return Integer.valueOf(this.iconIds[position]);
   }

   @Override
   public final long getItemId(int position) {
      return position;
   }

   @Override
   public final View getView(int position, View view, ViewGroup parent) {
      // There is no recycling: the passed convertView is ignored, and a new row is inflated each
      // time with no parent attached.
      View itemView = LayoutInflater.from(this.context).inflate(2130903319, (ViewGroup)null);
      ImageView iconView = (ImageView)itemView.findViewById(2131363201);
      TextView txtLabel = (TextView)itemView.findViewById(2131363202);
      int iconId = this.iconIds[position];
      iconView.setImageResource(iconId);
      String label = this.labels[position];
      txtLabel.setText(label);
      return itemView;
   }
}
