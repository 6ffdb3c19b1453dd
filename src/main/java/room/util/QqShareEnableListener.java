/*
 * Flips QQ sharing by calling BoxShare.setShareEnabled with the inverse of qqChecked and false as
 * the last argument.
 */
package room.util;

import android.view.View;

import voice.entity.AccountType;

final class QqShareEnableListener implements View.OnClickListener
{

    final BoxShare owner;

    QqShareEnableListener(BoxShare owner)
    {
        this.owner = owner;
    }
    @Override
    public void onClick(View v)
    {
        BoxShare.setShareEnabled(owner, AccountType.QQ, !owner.qqChecked, false);
    }
}
