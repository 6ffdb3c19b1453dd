package voice.adapter;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

import app.image.ImageDownInfo;
import app.image.ImageManager;
import voice.entity.TopicInfo;
import voice.global.AppStatus;

public final class TopicListAdapter extends BaseAdapter {
    Context context;
    ArrayList<TopicInfo> songs;

    ImageManager loader;

    public TopicListAdapter(Context c, ArrayList<TopicInfo> song) {
        this.context = c;
        // The list is kept by reference and must not be null, since getCount calls size on it.
        this.songs = song;

        loader = ImageManager.getInstance(c);
    }

    @Override
    public final int getCount() {
        return songs.size();
    }

    @Override
    public final Object getItem(int position) {
        return songs.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v;
        TopicViewHolder holder;
        if (convertView == null) {
            v = LayoutInflater.from(context).inflate(R.layout.topic_song_item, null);
            holder = new TopicViewHolder(this);
            holder.cover = (ImageButton) v.findViewById(R.id.topic_cover);
            holder.title = (TextView) v.findViewById(R.id.topic_title);
            holder.subtitle = (TextView) v.findViewById(R.id.topic_subtitle);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (TopicViewHolder) v.getTag();
        }
        TopicInfo topic = songs.get(position);

        if (topic != null) {
            // load title
            if (topic.title != null) {
                holder.title.setText(topic.title);
                // The subtitle is set to the same title text.
                holder.subtitle.setText(topic.title);
            }

            // load cover
            if (topic.cover != null) {
                // In debug builds, a "Debug/" segment is removed from the cover address and the
                // result is written back to the topic, so the change is made once per topic.
                if (AppStatus.isDebug && topic.cover.contains("Debug/")) {
                    topic.cover = topic.cover.replace("Debug/", "");
                }
                ImageDownInfo imageInfo = new ImageDownInfo(topic.cover, 0, 0, -1);

                loader.displayRequest(holder.cover, imageInfo, R.drawable.def_album_noline,true);
            } else {
                loader.setImageResOrDefault(holder.cover, R.drawable.def_album_noline);
            }

            // The listener captures only the position and reads the topic from songs at click
            // time.
            holder.cover.setOnClickListener(new TopicClickListener(this, position));
        }

        return v;
    }
}
