/*
 * Shows a list of RoomAction items as image cells, one ImageView per item, with the picture chosen
 * by the action's code and, for some codes, by its flag. getView inflates a cell only when no
 * recycled view is passed in, keeps its ImageView in a ViewHolder stored as the view's tag, and
 * rebinds that holder on reuse. The adapter keeps the caller's list itself, not a copy, so count
 * and items always come straight from that list.
 */
package room.adapter;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.almefen.model.RoomAction;

import java.util.List;

import voice.global.LogUtils;

public final class IconListAdapter extends BaseAdapter {

    private List<RoomAction> list;
    private Context context;

    /**
     * The list must not be null, because its size is read for the log line at once.
     */
    public IconListAdapter(Context context, List<RoomAction> list) {
        super();
        this.context = context;
        this.list = list;
        LogUtils.logVerbose("roomtag", "用户功能 listType.size(), mListStr-->" + this.list.size());
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to an item only while the list order
        // does not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflating only for a missing convertView, and reading the holder back from the tag
        // otherwise, avoids a new layout and a findViewById call on each rebind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
            		 2130903317, null);
            viewHolder.imageView = (ImageView)convertView.findViewById(R.id.img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Codes 1 to 15 each pick an image, and codes 6, 7, 8, 11 and 12 choose between two images
        // by isFlag(). Any other code sets no image, so the view keeps the image it already had.
        RoomAction ra = list.get(position);
        switch (ra.getCode()) {
        case 1:
        	viewHolder.imageView.setImageResource(2130838535);
        	break;
        case 2:
        	viewHolder.imageView.setImageResource(2130838538);
        	break;
        case 3:
        	viewHolder.imageView.setImageResource(2130838537);
        	break;
        case 4:
        	viewHolder.imageView.setImageResource(2130838524);
        	break;
        case 5:
        	viewHolder.imageView.setImageResource(2130838526);
        	break;
        case 6:
        	if(ra.isFlag()){
        		viewHolder.imageView.setImageResource(2130838525);
        	}else{
        		viewHolder.imageView.setImageResource(2130838523);
        	}
        	break;
        case 7:
        	if(ra.isFlag()){
        		viewHolder.imageView.setImageResource(2130838539);
        	}else{
        		viewHolder.imageView.setImageResource(2130838540);
        	}
        	break;
        case 8:
        	if(ra.isFlag()){
        		viewHolder.imageView.setImageResource(2130838529);
        	}else{
        		viewHolder.imageView.setImageResource(2130838533);
        	}
        	break;
        case 9:
        	viewHolder.imageView.setImageResource(2130838541);
        	break;
        case 10:
        	viewHolder.imageView.setImageResource(2130838527);
        	break;
        case 11:
        	if(ra.isFlag()){
        		viewHolder.imageView.setImageResource(2130838530);
        	}else{
        		viewHolder.imageView.setImageResource(2130838534);
        	}
        	break;
        case 12:
        	if(ra.isFlag()){
        		viewHolder.imageView.setImageResource(2130838528);
        	}else{
        		viewHolder.imageView.setImageResource(2130838532);
        	}
        	break;
        case 13:
        	viewHolder.imageView.setImageResource(2130838531);
        	break;
        case 14:
        	viewHolder.imageView.setImageResource(2130838522);
        	break;
        case 15:
        	viewHolder.imageView.setImageResource(2130838536);
        	break;
        default:
        	break;
        }
        return convertView ;
    }

    class ViewHolder {
        ImageView imageView;
    }
}
