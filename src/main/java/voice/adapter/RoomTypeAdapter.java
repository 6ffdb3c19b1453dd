package voice.adapter;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class RoomTypeAdapter extends BaseAdapter {
    private Context context;

    private boolean enabled;

    private List<RoomType> types;

    private RoomType selected;

    public RoomTypeAdapter(Context context) {
        this.selected = RoomType.NONE;
        this.types = new ArrayList<RoomType>();
        this.context = context;
        this.enabled = true;

        this.types.clear();
        // The order added here is the display order and does not follow the ids; position 0 holds
        // ROOM_KTV, whose id is 1.
        this.types.add(RoomType.ROOM_KTV);
        this.types.add(RoomType.ROOM_MUSIC_LOBBY);
        this.types.add(RoomType.ROOM_CONCERT);
        this.types.add(RoomType.ROOM_STUDIO);
    }

    public final void selectById(int roomType) {
        // An id that matches no type selects NONE, which leaves every cell with its plain icon.
        RoomType type = RoomType.NONE;
        type = RoomType.fromId(roomType);
        this.selected = type;
        notifyDataSetChanged();
    }

    public final void setSelected(RoomType roomType) {
        this.selected = roomType;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return types.size();
    }

    @Override
    public final Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Returns the room type's id, not the position; position 1 gives 3 for ROOM_MUSIC_LOBBY.
        return types.get(position).getId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.roomtype_item, null);
        ImageView imageView = (ImageView) v.findViewById(R.id.iv_image);
        TextView textView = (TextView) v.findViewById(R.id.tv_txt);

        RoomType type = this.types.get(position);

        if (selected == type) {
            imageView.setImageResource(type.getSelectedIconRes());
        } else {
            imageView.setImageResource(type.getIconRes());
        }
        textView.setText(type.getLabelRes());

        return v;
    }

}
