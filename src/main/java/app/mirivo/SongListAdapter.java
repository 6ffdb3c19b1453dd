/*
 * Adapter that draws one row per WorkInfo in the list passed in, keeping that same list rather
 * than a copy. Rows reuse a RowHolder stored in the view tag. A row expands to show the avatar,
 * title area, a dark background and the playing work's user nickname and gender icon only when its
 * id matches the playing work, show-all is on and it is the selected position; other rows collapse
 * and show their own user's nickname.
 */
package app.mirivo;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.image.ImageManager;
import voice.activity.MiriVoActivity;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.entity.UserInfo;
import voice.entity.WorkInfo;
import voice.util.BaoHelper;

// 点歌列表数据适配器
public final class SongListAdapter extends BaseAdapter {
    public static boolean playing = false;

    private static int typeNone = 0;
    private static int typeSearch = 1;
    private static int typeFavorite = 2;

    private String logTag = "SongListAdapter";

    /**
     * Last position drawn expanded with a non-null user; written by getView.
     */
    public int position;
    private boolean loadingFlag = false;

    private boolean showAll = false;
    private int mode = 2;
    /**
     * -1 means no selection, so no row can expand; SongListView writes it directly.
     */
    public int selectedPosition = -1;
    private Context context;
    private ArrayList<WorkInfo> songs;
    LayoutInflater inflater;
    private ImageManager imageLoader;
    private MiriVoActivity activity;

    UserAccounts account;

    private WorkInfo playingSong;
    private Handler handler = new AdapterHandler(this);

    /**
     * context must be a MiriVoActivity, otherwise the cast below throws.
     */
    public SongListAdapter(Context context0, int type,
            ArrayList<WorkInfo> workList) {
        context = context0;
        songs = workList;
        mode = type;
        activity = (MiriVoActivity) context;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageManager.getInstance(activity);
        account = LocalUsers.getInstance().currentUser;
    }

    public void clearSongs() {
        // The adapter holds the caller's list itself, so this empties the caller's list too.
        songs.clear();
        notifyDataSetChanged();
    }

    public void setPlayingSong(WorkInfo work) {
        playingSong = work;
        notifyDataSetChanged();
    }

    public void setShowAll(boolean flag) {
        showAll = flag;
    }

    public void clearLoadingFlag() {
        loadingFlag = false;
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int index) {
        return songs.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The row index is the id, so ids shift whenever the list changes.
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        // A new row inflates the layout and caches its child views in a RowHolder tag, so recycled
        // rows skip the findViewById lookups.
        if (null == convertView) {
            holder = new RowHolder(this);
            convertView = inflater.inflate(2130903289, null);
            holder.timeView = (TextView) convertView.findViewById(2131363082);
            holder.countView = (TextView) convertView.findViewById(2131363083);
            holder.titleView = (TextView) convertView.findViewById(2131363079);
            holder.avatarView = (ImageView) convertView
                    .findViewById(2131363081);
            holder.leftLayout = (RelativeLayout) convertView
                    .findViewById(2131363080);
            holder.rightLayout = (RelativeLayout) convertView
                    .findViewById(2131363078);
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }

        WorkInfo work = songs.get(position);
        // A null entry returns the row unchanged, so a recycled view keeps the previous row's text
        // and layout.
        if (work == null) {
            return convertView;
        }

        if (work.song != null) {
            holder.timeView.setText(BaoHelper.parseEmoji(work.song.name, context));
        }
        // 当前的播放投稿不为空并且ID相同
        if (playingSong != null
                && playingSong.id == work.id
                // 显示所有歌曲并且选中的位置为当前位置
                && (showAll && selectedPosition >= 0 && selectedPosition == position)) {

            // Example: playing id 42, showAll true, selectedPosition 3; row 3 with id 42 expands,
            // while row 5 with id 42 or row 3 with another id collapses.
            UserInfo user = playingSong.user;
            // The default image is set first, so a recycled avatar does not keep a previous user's
            // photo when headphoto is empty.
            imageLoader.setImageResOrDefault(holder.avatarView, 2130838489);
            if (user != null) {
                if (!TextUtils.isEmpty(user.headphoto)) {
                    BaoHelper.loadAvatar(this.activity, null, user.headphoto,
                            holder.avatarView, 0);
                }

                // With a null user the row keeps whatever expanded or collapsed state the recycled
                // view had.
                holder.leftLayout.setVisibility(View.VISIBLE);
                holder.titleView.setVisibility(View.VISIBLE);
                holder.rightLayout.setBackgroundColor(0x4C000000);

                holder.countView.setText(BaoHelper.parseEmoji(user.nickname, context));
                holder.countView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        BaoHelper.getIconRes(user.gender), 0);
                this.position = position;
            }
        } else {

            if (work.user != null) {
                holder.countView.setText(BaoHelper.parseEmoji(work.user.nickname, context));
                holder.countView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        BaoHelper.getIconRes(work.user.gender), 0);
            }

            // Each collapsed row resets visibility and background, undoing any expansion left on a
            // recycled view.
            holder.leftLayout.setVisibility(View.GONE);
            holder.titleView.setVisibility(View.GONE);
            holder.rightLayout.setBackgroundResource(0);
        }

        return convertView;
    }

}
