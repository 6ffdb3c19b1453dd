/*
 * Switches the room box fragment between its two tabs when a radio button becomes checked. Uncheck
 * events are ignored.
 */
package com.almefen.ui;

import android.widget.CompoundButton;

import com.mobile.ktv.chang.R;

     final class TabCheckedListener
  implements CompoundButton.OnCheckedChangeListener
    {
        final RoomBoxFragment owner;

        TabCheckedListener(RoomBoxFragment fragment)
        {
            super();
            owner = fragment;
        }

        public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
        {
            int i = 1;
            if (isChecked)
            {
                // Choosing the first tab also resets the finished flag on every side list task. A
                // checked button whose id matches neither tab keeps i at 1.
                if (compoundButton.getId() == R.id.radio_player)
                {
                    RoomBoxFragment.clearFinished(owner.sideBoxItems);
                } 
                else if (compoundButton.getId() == R.id.radio_gift)
                {
                    i = 2;
                }
                owner.selectTab(i);
            }
        }
    }
