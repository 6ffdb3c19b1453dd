/*
 * Handles a tap in the box picker list. It selects the tapped box, shows it in the title, loads
 * its tasks and then hides the picker.
 */
package com.almefen.ui;

import android.view.View;
import android.widget.AdapterView;

import com.almefen.model.BoxInfo;

import voice.global.LogUtils;
import voice.util.NetworkState;
import voice.util.ToastUtil;

    final class BoxItemClickListener implements AdapterView.OnItemClickListener
    {
        final RoomBoxFragment owner;

        BoxItemClickListener(RoomBoxFragment fragment)
        {
            super();
            owner = fragment;
        }

        public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
        {
          // position indexes owner.boxes directly. This works because the handler builds the
          // picker adapter from that same list.
          if (owner.boxes != null && owner.boxes.isEmpty() != true) {
            // Without network nothing is selected and a toast is shown instead.
            if (!NetworkState.isNetworkAvailable(owner.activity))
            {
              ToastUtil.showToastText(owner.activity, owner.activity.getString(2131165793));
              return;
            }
            BoxInfo info = (BoxInfo)owner.boxes.get(position);
            // A null entry or a negative roomId is ignored, so the previous selection stays in
            // place.
            if ((info != null) && (info.roomId >= 0))
            {
              owner.selectedBox = info;
              LogUtils.logError(owner.logTag, "lv_box_listview包厢列表 info.id-->" + info.roomId + ",info.roomname-->" + info.roomName);
              RoomBoxFragment.showBox(owner, info, 1);
              if (RoomBoxFragment.isVisible(owner.boxPanel))
              {
                owner.boxPanel.setVisibility(View.GONE);
                owner.boxArrow.setVisibility(View.GONE);
              }
            }
          }
        }
    }
