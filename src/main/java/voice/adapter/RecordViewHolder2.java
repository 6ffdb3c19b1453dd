/*
 * Looks up every view of one record row once, from the inflated row passed in, so that
 * RecordListAdapter.getView can rebind recycled rows; the adapter stores it as the row's tag.
 */
package voice.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import voice.view.RoundCornerImageView;

final class RecordViewHolder2 {

    final RecordListAdapter adapter;
    TextView nameText;
    TextView timeText;
    TextView modeText;
    RelativeLayout badgeLayout;
    RoundCornerImageView avatar;
    TextView infoText;
    RoundCornerImageView hostAvatar;
    TextView hostName;
    TextView hostLevel;
    TextView likeCount;
    TextView commentCount;
    TextView shareCount;
    TextView giftCount;
    TextView newBadge;
    /**
     * RecordClickListener3 tells report and delete clicks apart by the ids of these two views.
     */
    TextView reportButton;
    TextView deleteButton;
    /**
     * Holds the first-comment preview made of picUserName and picDescText; it is hidden when a
     * record has no comments.
     */
    LinearLayout picturesLayout;
    TextView picUserName;
    TextView picDescText;

    /**
     * The view must come from the row layout RecordListAdapter inflates. findViewById returns null
     * for an id the view lacks, and a cast throws if a view has another type.
     */
    RecordViewHolder2(RecordListAdapter recordlistadapter, View view) {
        adapter = recordlistadapter;
        nameText = (TextView) view.findViewById(0x7f0a0596);
        timeText = (TextView) view.findViewById(0x7f0a0597);
        modeText = (TextView) view.findViewById(0x7f0a0598);
        badgeLayout = (RelativeLayout) view.findViewById(0x7f0a0599);
        avatar = (RoundCornerImageView) view.findViewById(0x7f0a059a);
        infoText = (TextView) view.findViewById(0x7f0a059b);
        hostAvatar = (RoundCornerImageView) view.findViewById(0x7f0a05a0);
        hostName = (TextView) view.findViewById(0x7f0a05a1);
        hostLevel = (TextView) view.findViewById(0x7f0a05a2);
        likeCount = (TextView) view.findViewById(0x7f0a05a3);
        commentCount = (TextView) view.findViewById(0x7f0a05a4);
        shareCount = (TextView) view.findViewById(0x7f0a05a5);
        giftCount = (TextView) view.findViewById(0x7f0a05a6);
        newBadge = (TextView) view.findViewById(0x7f0a059c);
        picturesLayout = (LinearLayout) view.findViewById(0x7f0a05a7);
        picUserName = (TextView) view.findViewById(0x7f0a05a8);
        picDescText = (TextView) view.findViewById(0x7f0a05a9);
        reportButton = (TextView) view.findViewById(0x7f0a059d);
        deleteButton = (TextView) view.findViewById(0x7f0a059e);
    }
}
