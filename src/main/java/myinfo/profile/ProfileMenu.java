/*
 * Builds the profile page's menu entries and routes each tap to its screen. The constructor reads
 * three saved new-item counts and draws each entry's icon, label and badges through bindMenuItem.
 * It then attaches one shared ProfileMenuClickListener to all nine entries. onMenuClick drops taps
 * that come within 500 ms of the last accepted one and starts the chosen activity. For the three
 * counted entries, it also clears the saved count and hides the badge when the badge was showing.
 */
package myinfo.profile;

import com.mobile.ktv.chang.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.almefen.activity.BoxEarningsActivity;
import com.almefen.activity.MyGiftActivity;
import com.almefen.activity.RechargeActivity;

import myinfo.activity.MyCollectionActivity;
import myinfo.activity.MyWorkActivity;

import voice.activity.AccountSet;
import voice.activity.FansListActivity;
import voice.activity.FollowsListActivity;
import voice.activity.MySpace;
import voice.global.GlobalState;

/**
 * 我的 菜单
 *
 */
public final class ProfileMenu {
    String logTag = "MyInfoSelection";

    Activity activity;
    View dynamicItem, workItem, accountItem, walletItem, collectionItem, giftItem, earningsItem, followItem,
            fansItem;

    /**
     * New-item counts read from GlobalState at construction; each is reset to 0 when its entry is
     * opened while its badge is showing.
     */
    private int dynamicCount = 0, giftCount = 0, fansCount = 0;

    /**
     * Time in ms of the last accepted tap, shared by every entry.
     */
    long lastClickTime;

    public ProfileMenu(Activity activity) {
        this.activity = activity;

        dynamicItem = this.activity.findViewById(R.id.myinfo_menu_mydynamic);
        workItem = this.activity.findViewById(R.id.myinfo_menu_mywork);
        accountItem = this.activity.findViewById(R.id.myinfo_menu_users);
        walletItem = this.activity.findViewById(R.id.myinfo_menu_wallet);
        collectionItem = this.activity.findViewById(R.id.myinfo_menu_collection);
        giftItem = this.activity.findViewById(R.id.myinfo_menu_gift);
        earningsItem = this.activity.findViewById(R.id.myinfo_menu_box_earnings);

        followItem = this.activity.findViewById(R.id.myinfo_menu_myfollows);
        fansItem = this.activity.findViewById(R.id.myinfo_menu_myfans);

        // 动态数
        dynamicCount = GlobalState.getPopCount(GlobalState.popNewWorksKey);
        // 收到礼物数
        giftCount = GlobalState.getPopCount(GlobalState.popNewGiftsKey);
        // 粉丝数
        fansCount = GlobalState.getPopCount(GlobalState.popNewFunsKey);

        // set view
        if (dynamicCount > 0) {
            // Counts of 0 or below are passed as 0, so bindMenuItem leaves that badge as the
            // layout defines it.
            bindMenuItem(dynamicItem, 2130838353, "我的动态", dynamicCount, 0);
        } else {
            bindMenuItem(dynamicItem, 2130838353, "我的动态", 0, 0);
        }
        if (giftCount > 0) {
            bindMenuItem(giftItem, 2130838357, "我的礼物", giftCount, 0);
        } else {
            bindMenuItem(giftItem, 2130838357, "我的礼物", 0, 0);
        }
        if (fansCount > 0) {
            // The last argument makes the fans entry also show the unread reply count, and the
            // follow entry below show the unread comment count.
            bindMenuItem(fansItem, 2130838355, "我的粉丝", fansCount, 2);
        } else {
            bindMenuItem(fansItem, 2130838355, "我的粉丝", 0, 2);
        }

        bindMenuItem(workItem, 2130838361, "我的作品", 0, 0);
        bindMenuItem(accountItem, 2130838360, "个人信息", 0, 0);
        bindMenuItem(walletItem, 2130838359, "我的财富", 0, 0);
        bindMenuItem(collectionItem, 2130838350, "我的收藏", 0, 0);
        bindMenuItem(earningsItem, 2130838354, "包厢收益", 0, 0);
        bindMenuItem(followItem, 2130838356, "我关注的好友", 0, 1);

        // bind click listener
        bindClickListeners();
    }

    /**
     * Must run after all nine entry fields are set, since it copies them into its array; all nine
     * share one listener instance that forwards to onMenuClick.
     */
    private void bindClickListeners() {
        View[] menuItems = {dynamicItem, workItem, accountItem, walletItem, collectionItem, giftItem, earningsItem,
                followItem, fansItem};
        View.OnClickListener menuItemClickListener = new ProfileMenuClickListener(this);
        View menuItem;
        for (int i = 0, menuSize = menuItems.length; i < menuSize; i++) {
            menuItem = menuItems[i];
            menuItem.setOnClickListener(menuItemClickListener);
        }
    }

    /**
     * @param menuItem
     *            view
     * @param resId
     *            res id of icon
     * @param content
     *            menu text
     * @param count
     *            new count
     * @param commentCount
     *            which extra count to show: 1 or 2, any other value shows none
     */
    private static void bindMenuItem(View menuItem, int resId, String content, int count, int commentCount) {
        ImageView iconView = (ImageView) menuItem.findViewById(R.id.myinfo_selection_image);
        iconView.setImageResource(resId);

        TextView textView = (TextView) menuItem.findViewById(R.id.myinfo_selection_content);
        textView.setText(content);

        TextView countView = (TextView) menuItem.findViewById(R.id.myinfo_selection_count);
        // Badge rules: a count of 5 shows 5, a count of 150 shows 99+, and 0 leaves the badge's
        // visibility and text untouched.
        if (count > 0 && count < 100) {
            countView.setVisibility(View.VISIBLE);
            countView.setText(String.valueOf(count));
        } else if (count >= 100) {
            countView.setVisibility(View.VISIBLE);
            countView.setText("99+");
        }

        TextView countMailBox = (TextView) menuItem.findViewById(R.id.myinfo_selection_count_from_box);
        // commentCount 1 shows the unread comment count and 2 shows the unread reply count; any
        // other value leaves this badge untouched.
        if (commentCount == 1) {
            countMailBox.setVisibility(View.VISIBLE);
            countMailBox.setText(GlobalState.unreadCommentCount + "");
        }
        if (commentCount == 2) {
            countMailBox.setVisibility(View.VISIBLE);
            countMailBox.setText(GlobalState.unreadReplyCount + "");
        }
    }

    final void onMenuClick(View view) {
        // Example: an accepted tap at 1000 ms blocks any tap on any entry until 1500 ms.
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        // This is updated before the view is matched, so a tap on a view that matches no entry
        // still starts a new 500 ms window.
        lastClickTime = System.currentTimeMillis();

        // 我的动态
        if (view == dynamicItem) {
            activity.startActivity(new Intent(activity, MySpace.class));
            // The badge is cleared only while it is visible, so the saved count is written as 0
            // once for each badge shown.
            TextView count = (TextView) view.findViewById(R.id.myinfo_selection_count);
            if (count.getVisibility() == View.VISIBLE) {
                dynamicCount = 0;
                GlobalState.savePopCount(dynamicCount, GlobalState.popNewWorksKey);
                count.setVisibility(View.GONE);
            }
        } else if (view == workItem) {
            // 我的作品
            activity.startActivity(new Intent(activity, MyWorkActivity.class));
        } else if (view == accountItem) {
            // 个人信息
            activity.startActivity(new Intent(activity, AccountSet.class));
        } else if (view == walletItem) {
            // 我的财富
            Intent intent = new Intent(activity, RechargeActivity.class);
            Bundle bundle = new Bundle();
            // The wallet screen receives fromWhere set to 1 in its extras.
            bundle.putInt("fromWhere", 1);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else if (view == collectionItem) {
            // 我的收藏
            activity.startActivity(new Intent(activity, MyCollectionActivity.class));
        } else if (view == giftItem) {
            // 我的礼物
            activity.startActivity(new Intent(activity, MyGiftActivity.class));
            // Same badge reset as the dynamic entry, applied to the saved gift count.
            TextView count = (TextView) view.findViewById(R.id.myinfo_selection_count);
            if (count.getVisibility() == View.VISIBLE) {
                giftCount = 0;
                GlobalState.savePopCount(giftCount, GlobalState.popNewGiftsKey);
                count.setVisibility(View.GONE);
            }
        } else if (view == earningsItem) {
            // 包厢
            activity.startActivity(new Intent(activity, BoxEarningsActivity.class));
        } else if (view == followItem) {
            // 我关注的好友
            activity.startActivity(new Intent(activity, FollowsListActivity.class));
        } else if (view == fansItem) {
            // 我的粉丝
            activity.startActivity(new Intent(activity, FansListActivity.class));
            // Same badge reset again, applied to the saved fans count.
            TextView count = (TextView) view.findViewById(R.id.myinfo_selection_count);
            if (count.getVisibility() == View.VISIBLE) {
                fansCount = 0;
                GlobalState.savePopCount(fansCount, GlobalState.popNewFunsKey);
                count.setVisibility(View.GONE);
            }
        }
    }
}
