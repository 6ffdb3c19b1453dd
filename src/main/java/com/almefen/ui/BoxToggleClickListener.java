/*
 * Toggles the box picker when the title is clicked. The panel and its arrow appear only when more
 * than one box was loaded.
 */
package com.almefen.ui;

import android.view.View;

import voice.global.LogUtils;

   final class BoxToggleClickListener
  implements View.OnClickListener
    {
        final RoomBoxFragment owner;

        BoxToggleClickListener(RoomBoxFragment fragment)
        {
            super();
            owner = fragment;
        }

        public final void onClick(View view)
        {
            LogUtils.logError(owner.logTag, "显示包厢列表点击事情  listSize-->" + owner.boxCount);
            // With boxCount 0 or 1 there is no other box to switch to, so both stay hidden;
            // boxCount 1 hides them, boxCount 3 shows them.
            if (owner.boxCount <= 1)
            {
                owner.boxPanel.setVisibility(View.GONE);
                owner.boxArrow.setVisibility(View.GONE);
            }
            else
            {
                owner.boxPanel.setVisibility(View.VISIBLE);
                owner.boxArrow.setVisibility(View.VISIBLE);
            }
        }
    }
