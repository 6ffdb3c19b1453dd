/*
 * Starts a login on AccountSet with AccountType.QQ when the button is tapped.
 */
package voice.activity;

import android.view.View;

import voice.entity.AccountType;

final class QqLoginClickListener
  implements View.OnClickListener
{
  final AccountSet owner;

  QqLoginClickListener(AccountSet paramAccountSet)
  {
    this.owner = paramAccountSet;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.owner.loginWith(AccountType.QQ);
  }
}
