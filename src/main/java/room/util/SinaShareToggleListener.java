/*
 * Flips Sina sharing by calling BoxShare.setShareEnabled with the inverse of sinaChecked and false
 * as the last argument.
 */
package room.util;

import android.view.View;

import voice.entity.AccountType;

final class SinaShareToggleListener implements View.OnClickListener
{

    final BoxShare owner;

    SinaShareToggleListener(BoxShare owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        BoxShare.setShareEnabled(owner, AccountType.SINA, !owner.sinaChecked, false);
    }
}
