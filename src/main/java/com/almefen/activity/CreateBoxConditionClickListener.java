/*
 * Item tap handler on the box-creation options list. It takes the BoxInfo at the tapped position
 * and checks that the coin balance held in GlobalState.popNewGiftsCount covers that option's coin
 * cost. It then opens CreateBoxIntroduceActivity with the BoxInfo as a serialized extra.
 */
package com.almefen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import com.almefen.model.BoxInfo;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.util.ToastUtil;

final class CreateBoxConditionClickListener implements AdapterView.OnItemClickListener {
    final CreateBoxActivity activity;
    /**
     * Raw list backing the options view; each element is cast to BoxInfo, so it must hold only
     * BoxInfo.
     */
    private final List conditions;

    CreateBoxConditionClickListener(CreateBoxActivity activity, List conditions) {
        this.activity = activity;
        this.conditions = conditions;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BoxInfo info = (BoxInfo) conditions.get(position);
        if (info == null) return;

        // An equal balance passes: with 100 coins a 100-coin option opens, while a 101-coin option
        // shows the top-up toast and stops.
        if (GlobalState.popNewGiftsCount < info.coin) {
            ToastUtil.showToastText(activity, "您的金币不足，请充值！");
            return;
        }
        LogUtils.logVerbose("happychang", "CreateBoxConditionInfo === >" + info.toString());
        Bundle bundle = new Bundle();
        bundle.putSerializable("CreateBoxConditionInfo", info);
        Intent intent = new Intent(activity, CreateBoxIntroduceActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
