/*
 * Flips the QQ Zone option by passing the inverse of qqZoneChecked, with true as the last argument
 * where the QQ listener passes false.
 */
package room.util;

import android.view.View;

import voice.entity.AccountType;

final class QqShareToggleListener implements View.OnClickListener
{

    final BoxShare owner;

    QqShareToggleListener(BoxShare owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        BoxShare.setShareEnabled(owner, AccountType.QQ, !owner.qqZoneChecked, true);
    }
}
