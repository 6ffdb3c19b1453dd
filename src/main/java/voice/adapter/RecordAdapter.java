package voice.adapter;

import com.mobile.ktv.chang.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import voice.util.DialogFactory;
import voice.entity.RecordEntity;
import voice.global.LogUtils;

public final class RecordAdapter extends BaseAdapter {

    /**
     * When true, showRecordDialog shows its dialog on the parent of the adapter's activity instead
     * of on the activity itself.
     */
    public boolean useParent = true;
    Context context;
    ArrayList<RecordEntity> items;

    Dialog dialog;

    public RecordAdapter(Context c, ArrayList<RecordEntity> song) {
        this.context = c;
        // A null list becomes an empty one so getCount works before setItems is called.
        this.items = song == null ? new ArrayList<RecordEntity>() : song;
    }

    // shows the confirmation dialog on the hosting activity (or its parent)
    static void showRecordDialog(RecordAdapter adapter, int position) {
        // The context must be an Activity or the cast throws. With useParent set, it must also be
        // embedded in a parent activity, since getParent otherwise returns null.
        Activity activity = (Activity) adapter.context;
        if (adapter.useParent) {
            activity = activity.getParent();
        }
        adapter.dialog = DialogFactory.showConfirmDialog(activity, activity.getString(2131165512),
                new RecordClickListener(adapter, position));
    }

    public final void setItems(ArrayList<RecordEntity> res) {
        // The list is replaced without notifyDataSetChanged, so the caller must notify for the
        // change to appear.
        this.items = res;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder;
        View v;

        if (convertView == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_txt_txt_img, null);
            holder = new RecordViewHolder(this);
            holder.nameView = (TextView) v.findViewById(R.id.txt_songname);
            holder.timeView = (TextView) v.findViewById(R.id.txt_singername);
            holder.statusView = (TextView) v.findViewById(R.id.txt_singer);
            holder.countView = (TextView) v.findViewById(R.id.img_source);
            holder.coverView = (ImageView) v.findViewById(R.id.img);
            holder.rootView = v.findViewById(R.id.ll_item);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (RecordViewHolder) v.getTag();
        }
        try {
            RecordEntity entity = items.get(position);
            if (entity != null && entity.singer != null) {
                // The root layout of the last row is hidden, so the final entity's content is not
                // shown.
                if (position == items.size()-1) {
                    holder.rootView.setVisibility(View.GONE);
                } else {
                    holder.rootView.setVisibility(View.VISIBLE);
                }

                String name = entity.singer;
                // Names longer than five characters are cut to five plus an ellipsis; a
                // seven-character name shows its first five characters and three dots.
                if (!TextUtils.isEmpty(name) && name.length() > 5) {
                    name = name.substring(0, 5) + "...";
                }

                holder.nameView.setText(name);

                // Records on local songs get neither cover nor score.
                if(entity.singer != null && entity.type == 1){
                    holder.coverView.setVisibility(View.GONE);
                    holder.timeView.setVisibility(View.GONE);
                } else{
                    holder.coverView.setVisibility(View.VISIBLE);
                    holder.timeView.setVisibility(View.VISIBLE);
                    holder.timeView.setText(entity.score + "分");
                }

                holder.statusView.setText(entity.statusText);

                // Statuses 0 and 1 each get their own label, colours and background, and every
                // other status gets a third label with the status-1 look. Icons are set in every
                // branch because a recycled row may still carry the microphone icon from status 0.
                if (entity.status == 1) {
                    holder.countView.setText(context.getString(R.string.play_record));
                    holder.countView.setTextColor(0xffdf3031);
                    holder.countView.setBackgroundResource(R.drawable.record_listen);
                    holder.countView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if (entity.status == 0) {
                    holder.countView.setText(context.getString(R.string.join_record));
                    holder.countView.setTextColor(Color.WHITE);
                    holder.countView.setBackgroundResource(R.drawable.ok_record);
                    holder.countView
                            .setCompoundDrawablesWithIntrinsicBounds(R.drawable.record_mic, 0, 0, 0);
                } else {
                    holder.countView.setText(context.getString(R.string.listen_record));
                    holder.countView.setTextColor(0xffdf3031);
                    holder.countView.setBackgroundResource(R.drawable.record_listen);
                    holder.countView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                holder.countView.setOnClickListener(new RecordClickListener2(this, position));
            }
        } catch (Exception e) {
            LogUtils.logError(
                    "RecordAdapter",
                    "getView error--" + position
                            + (items == null ? "list == null" : items.get(position) == null ? "list.get(position) == null" : items.get(position).toString()));
        }
        return v;
    }

}
