/*
 * A list adapter that binds WorkInfo records into rows held by RecordViewHolder2. The constructors
 * set mode, clickable, showActions and showControls. Modes 0 and 4 show each record's own user
 * name and, when the box id is positive, a tappable room link through EnterRoomSpan. The other
 * modes show a fixed user's name and a mode label. activity, handler, progressDialog, items,
 * listener and holder are package-visible so that EnterRoomSpan, RecordHandler and
 * RecordClickListener3 can work through the adapter. The item methods change the shared items list
 * in place and then refresh the view.
 */
package voice.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.image.ImageDownInfo;
import app.image.ImageManager;
import myinfo.profile.WorkListView;
import voice.entity.CommentItem;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.entity.UserInfo;
import voice.entity.WorkInfo;
import voice.util.BaoHelper;
import voice.util.ToolUtil;

public final class RecordListAdapter extends BaseAdapter {
    Activity activity;
    WorkListView listener;
    ArrayList<WorkInfo> items;
    ProgressDialog progressDialog;
    /**
     * Holds the holder of the row bound most recently, not the clicked row. RecordClickListener3
     * only uses it to read view ids, which are the same in every row.
     */
    RecordViewHolder2 holder;
    Handler handler;
    /**
     * Selects the name source and the mode label: 0 and 4 use each record's user, 2 and 3 have
     * their own labels, and any other value gives an empty label.
     */
    private int mode;
    private ImageManager imageLoader;
    private boolean showActions;
    private boolean showControls;
    private boolean noImages;
    /**
     * When true, getView attaches an avatar click listener to each row.
     */
    private boolean clickable;
    /**
     * When set, its name and gender icon are written first in every row. In modes 0 and 4, a
     * record that has a user overwrites them.
     */
    private UserInfo currentUser;

    /**
     * Mode 4 with clickable avatars; afterwards it turns report actions on.
     */
    public RecordListAdapter(Activity activity, ArrayList<WorkInfo> list) {
        this(activity, list, true, 4);
        showActions = true;
    }

    /**
     * Fixed mode 2 with avatars not clickable. The given user heads every row; clickable is set
     * true and then false, so false is what holds.
     */
    public RecordListAdapter(Activity activity, ArrayList<WorkInfo> list, UserInfo userinfo) {
        noImages = false;
        showActions = false;
        showControls = false;
        clickable = true;
        handler = new RecordHandler(this);
        this.activity = activity;
        items = list;
        imageLoader = ImageManager.getInstance(this.activity);
        clickable = false;
        mode = 2;
        currentUser = userinfo;
    }

    /**
     * Mode 4 without avatar clicks. The view receives the report and delete dialog calls, and the
     * two flags choose which of those buttons appear.
     */
    public RecordListAdapter(WorkListView workListView, ArrayList<WorkInfo> list, boolean actions, boolean controls) {
        this(workListView.activity, list, false, 4);
        listener = workListView;
        showActions = actions;
        showControls = controls;
    }

    public RecordListAdapter(Activity activity, ArrayList<WorkInfo> list, boolean avatarClickable, int listMode) {
        noImages = false;
        showActions = false;
        showControls = false;
        clickable = true;
        handler = new RecordHandler(this);
        this.activity = activity;
        items = list;
        imageLoader = ImageManager.getInstance(this.activity);
        clickable = avatarClickable;
        mode = listMode;
        // For modes other than 0 and 4, a header user is built from the signed-in account's
        // nickname and gender, so that account must exist at this point.
        if (mode != 0 && mode != 4) {
            UserAccounts useraccounts = LocalUsers.getInstance().currentUser;
            currentUser = new UserInfo();
            currentUser.nickname = useraccounts.nickname;
            currentUser.gender = useraccounts.gender;
        }
    }

    public final void enableImages() {
        noImages = false;
    }

    /**
     * The list is cleared before copying, so passing the list returned by getItems leaves the
     * adapter empty.
     */
    public final void setItems(ArrayList<WorkInfo> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to workinfo by equals; when no element matches, only the
     * refresh happens.
     */
    public final void removeItem(WorkInfo workinfo) {
        items.remove(workinfo);
        notifyDataSetChanged();
    }

    public final void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public final void appendItems(ArrayList<WorkInfo> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public final ArrayList<WorkInfo> getItems() {
        return items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public final long getItemId(int index) {
        return index;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewgroup) {
        // Binds one record. The name, mode text, time, cover, host info, song line, counters,
        // comment preview and buttons are each set on every call, because recycled views keep
        // their old content.
        WorkInfo workinfo = (WorkInfo) getItem(position);
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(0x7f03011c, null);
            holder = new RecordViewHolder2(this, view);
            view.setTag(holder);
        } else {
            holder = (RecordViewHolder2) view.getTag();
        }
        // Header name from the fixed user. The gender icon is set even when the nickname is empty,
        // in which case the old text stays.
        if (currentUser != null) {
            if (!TextUtils.isEmpty(currentUser.nickname)) {
                holder.nameText.setText(BaoHelper.parseEmoji(currentUser.nickname, activity));
            }
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, BaoHelper.getIconRes(currentUser.gender), 0);
        }
        if (mode == 0 || mode == 4) {
            // A positive box id turns the mode text into a room link; 0 or a negative id falls
            // back to the plain mode label.
            if (workinfo.boxId > 0L) {
                String boxText = activity.getString(0x7f0700cc, new Object[] {
                    String.valueOf(workinfo.boxId)
                });
                SpannableString spannablestring = new SpannableString(boxText);
                // The span runs from "(" through ")" inclusive, and flag 18 is
                // Spannable.SPAN_INCLUSIVE_INCLUSIVE. For example, with "(" at index 5 and ")" at
                // index 9 it covers 5 to 10. The formatted string must contain both brackets, or
                // indexOf gives -1 and the range is invalid.
                spannablestring.setSpan(new EnterRoomSpan(this, workinfo), boxText.indexOf("("), boxText.indexOf(")") + 1, 18);
                holder.modeText.setText(spannablestring);
                // Highlight colour 0 hides the press highlight. LinkMovementMethod makes the span
                // react to taps, and setFocusable(false) keeps the list row itself clickable.
                holder.modeText.setHighlightColor(0);
                holder.modeText.setMovementMethod(LinkMovementMethod.getInstance());
                holder.modeText.setFocusable(false);
            } else {
                TextView modeView = holder.modeText;
                int currentMode = mode;
                // Only reached for modes 0 and 4 here, so in this branch the label always comes
                // from the same resource.
                String modeLabel = "";
                switch (currentMode) {
                case 0:
                    modeLabel = activity.getString(0x7f0700cb);
                    break;

                case 2:
                    modeLabel = activity.getString(0x7f0700c9);
                    break;

                case 3:
                    modeLabel = activity.getString(0x7f0700ca);
                    break;

                case 4:
                    modeLabel = activity.getString(0x7f0700cb);
                    break;
                }
                modeView.setText(modeLabel);
            }
        } else {
            TextView modeView = holder.modeText;
            int currentMode = mode;
            String modeLabel = "";
            switch (currentMode) {
            case 0:
                modeLabel = activity.getString(0x7f0700cb);
                break;

            case 2:
                modeLabel = activity.getString(0x7f0700c9);
                break;

            case 3:
                modeLabel = activity.getString(0x7f0700ca);
                break;

            case 4:
                modeLabel = activity.getString(0x7f0700cb);
                break;
            }
            modeView.setText(modeLabel);
        }
        TextView timeView = holder.timeText;
        String timeFormat = "yyyy-MM-dd HH:mm:ss";
        // createTime is formatted by ToolUtil against the given date pattern.
        timeView.setText(ToolUtil.formatRelativeTime(workinfo.createTime, timeFormat));
        // The cover is requested only when images are on and a URL exists; otherwise the default
        // drawable is set so a recycled row shows no stale cover.
        if (!noImages && !TextUtils.isEmpty(workinfo.imageUrl)) {
            ImageDownInfo imagedowninfo = new ImageDownInfo(workinfo.imageUrl, 0, 0, 2);
            imagedowninfo.resolveUrl();
            imageLoader.displayRequest(holder.avatar, imagedowninfo, 0x7f0200c3, true);
        } else {
            imageLoader.setImageResOrDefault(holder.avatar, 0x7f0200c3);
        }
        if (workinfo.user != null) {
            // In modes 0 and 4 the record's own user replaces any header name set above.
            if (mode == 0 || mode == 4) {
                if (!TextUtils.isEmpty(workinfo.user.nickname)) {
                    holder.nameText.setText(BaoHelper.parseEmoji(workinfo.user.nickname, activity));
                }
                holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, BaoHelper.getIconRes(workinfo.user.gender), 0);
            }
            String headPhoto = workinfo.user.getHeadPhoto100();
            if (!noImages && !TextUtils.isEmpty(headPhoto)) {
                imageLoader.showImage(holder.hostAvatar, headPhoto);
            } else {
                imageLoader.setPlaceholder(holder.hostAvatar);
            }
            if (clickable) {
                // A new listener per bind carries this row's position, so a recycled avatar opens
                // the right record.
                holder.hostAvatar.setOnClickListener(new RecordClickListener3(this, position));
            }
            if (!TextUtils.isEmpty(workinfo.user.nickname)) {
                holder.hostName.setText(BaoHelper.parseEmoji(workinfo.user.nickname, activity));
            }
            // The level and title are joined with no space; for example level 12 and title "Star"
            // give "Lv.12Star", and a null title adds the text "null".
            String levelText = "Lv." + workinfo.user.level + workinfo.user.title;
            holder.hostLevel.setText(levelText);
        }
        if (workinfo.song != null) {
            // Nulls become empty strings. Name "A" with singer "B" gives "A - B"; name "A" with no
            // singer gives "A"; no name with singer "B" gives " - B"; with both empty, a fallback
            // resource string is used.
            String songName = TextUtils.isEmpty(workinfo.song.name) ? "" : workinfo.song.name;
            String singer = TextUtils.isEmpty(workinfo.song.singer) ? "" : workinfo.song.singer;
            if (TextUtils.isEmpty(songName) && TextUtils.isEmpty(singer)) {
                holder.infoText.setText(activity.getString(0x7f0700cd));
            } else if (TextUtils.isEmpty(singer)) {
                holder.infoText.setText(songName);
            } else {
                TextView infoView = holder.infoText;
                StringBuilder stringbuilder = new StringBuilder();
                String combined = stringbuilder.append(songName).append(" - ").append(singer).toString();
                infoView.setText(combined);
            }
        }
        holder.likeCount.setText(String.valueOf(workinfo.likeCount));
        holder.commentCount.setText(String.valueOf(workinfo.commentCount));
        holder.shareCount.setText(String.valueOf(workinfo.shareCount));
        holder.giftCount.setText(String.valueOf(workinfo.giftCount));
        // The new badge shows only for positive counts.
        if (workinfo.newCount > 0) {
            holder.newBadge.setText(String.valueOf(workinfo.newCount));
            holder.newBadge.setVisibility(View.VISIBLE);
        } else {
            holder.newBadge.setVisibility(View.GONE);
        }
        // Only the first comment is previewed. The badge and preview backgrounds switch between a
        // with-comment pair and a no-comment resource.
        if (workinfo.comments != null && workinfo.comments.size() > 0) {
            holder.picturesLayout.setVisibility(View.VISIBLE);
            RecordViewHolder2 recordviewholder = holder;
            CommentItem commentitem = (CommentItem) workinfo.comments.get(0);
            int giftCount = workinfo.giftCount;
            // A null first entry hides the preview that was just made visible.
            if (commentitem == null) {
                recordviewholder.picturesLayout.setVisibility(View.GONE);
            } else {
                if (commentitem.user != null) {
                    TextView userNameView = recordviewholder.picUserName;
                    String userName = TextUtils.isEmpty(commentitem.user.nickname) ? "" : commentitem.user.nickname;
                    userNameView.setText(userName);
                }
                TextView descView = recordviewholder.picDescText;
                CharSequence desc = TextUtils.isEmpty(commentitem.content) ? "" : ToolUtil.formatText(activity, commentitem.content);
                descView.setText(desc);
                imageLoader.setBackgroundRes(recordviewholder.badgeLayout, 0x7f0200bc);
                imageLoader.setBackgroundRes(recordviewholder.picturesLayout, 0x7f0200bb);
            }
        } else {
            holder.picturesLayout.setVisibility(View.GONE);
            imageLoader.setBackgroundRes(holder.badgeLayout, 0x7f0200ba);
        }
        // The report button needs both showActions and a positive box id. boxStatus 0 and 1 pick
        // its text, and other statuses keep the previous text.
        if (showActions && workinfo.boxId > 0L) {
            holder.reportButton.setVisibility(View.VISIBLE);
            switch (workinfo.boxStatus) {
            case 0:
                holder.reportButton.setText(0x7f070380);
                break;

            case 1:
                holder.reportButton.setText(0x7f070381);
                break;

            default:
                break;
            }
            holder.reportButton.setOnClickListener(new RecordClickListener3(this, position));
        } else {
            holder.reportButton.setVisibility(View.GONE);
        }
        // Delete clicks go to listener.showDeleteDialog, so showControls is only useful together
        // with a listener.
        if (showControls) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new RecordClickListener3(this, position));
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }
        return view;
    }
}
