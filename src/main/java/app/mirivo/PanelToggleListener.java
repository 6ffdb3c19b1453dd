/*
 * Toggles the singer info panel. When its view is visible, the lyrics word view plays the hide
 * animation and force-show is turned off; otherwise it plays the show animation and force-show is
 * turned on. Nothing happens while singer info is null.
 */
package app.mirivo;

import android.view.View;

/**
 * 歌手信息显示切换事件
 */
final class PanelToggleListener implements View.OnClickListener {
    final SingerInfoPanel owner;

    PanelToggleListener(SingerInfoPanel owner0) {
        owner = owner0;
    }

    @Override
    public void onClick(View paramView) {
        if (owner.singerInfo == null) {
            return;
            // 已经显示用户信息面板
        } else if (owner.panelView.getVisibility() == View.VISIBLE) {
            if (owner.activity != null
                    && owner.activity.panel != null
                    && owner.activity.panel.lyrics != null) {
                // clearAnimation stops any running animation first, so quick repeated taps restart
                // cleanly.
                owner.activity.panel.lyrics.wordView.clearAnimation();
                owner.activity.panel.lyrics.wordView
                        .startAnimation(owner.hideAnim);
            }
            // setForceShow runs even without a lyrics view, so the panel state still toggles.
            owner.setForceShow(false);
            // 用户信息面板隐藏
        } else {
            if (owner.activity != null
                    && owner.activity.panel != null
                    && owner.activity.panel.lyrics != null) {
                owner.activity.panel.lyrics.wordView.clearAnimation();
                owner.activity.panel.lyrics.wordView
                        .startAnimation(owner.showAnim);
            }
            // 显示用户面板
            owner.setForceShow(true);
        }

    }

}
