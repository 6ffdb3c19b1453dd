/*
 * Confirm handler for the box upgrade screen. It builds a question from boxLevel and upgradeType,
 * then shows a titled confirm/cancel dialog, kept in confirmDialog, whose button listeners wrap
 * this instance.
 */
package com.almefen.activity;

import android.view.View;

import voice.util.DialogFactory;

final class UpgradeBoxConfirmListener implements View.OnClickListener {
    final UpdateBoxIntroduceActivity activity;

    UpgradeBoxConfirmListener(UpdateBoxIntroduceActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {

		// upgradeType 2, 3 and 4 name the small, medium and large box. At level 1 only the target
		// type is asked. Above level 1 the level is kept and the type steps up one, e.g. boxLevel
		// 3 with upgradeType 3 reads "LV3 small to LV3 medium". Any other combination keeps the
		// previous confirmMessage.
		if (activity.boxLevel == 1 && activity.upgradeType == 2) {
			activity.confirmMessage = "确认要将您的包厢升级至小包吗？";
		} else if (activity.boxLevel == 1 && activity.upgradeType == 3) {

			activity.confirmMessage = "确认要将您的包厢升级至中包吗？";
		} else if (activity.boxLevel == 1 && activity.upgradeType == 4) {

			activity.confirmMessage = "确认要将您的包厢升级至大包吗？";

		} else if (activity.upgradeType == 2 && activity.boxLevel > 1) {

			activity.confirmMessage = "确认将您的LV" + activity.boxLevel + "迷你包升级为LV"
					+ activity.boxLevel + "小包吗？";

		} else if (activity.upgradeType == 3 && activity.boxLevel > 1) {
			activity.confirmMessage = "确认将您的LV" + activity.boxLevel + "小包升级为LV"
					+ activity.boxLevel + "中包吗？";

		} else if (activity.upgradeType == 4 && activity.boxLevel > 1) {
			activity.confirmMessage = "确认将您的LV" + activity.boxLevel + "中包升级为LV"
					+ activity.boxLevel + "大包吗？";

		}

		activity.confirmDialog = DialogFactory.showTitledConfirmDialog(
				activity, "确定", "取消", activity.confirmMessage,
				new StartTaskClickListener(this),
				new CancelClickListener(this));

	}
}
