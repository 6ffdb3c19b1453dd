/*
 * Switches the MySpace ViewPager to the page index fixed at construction when its tab view is
 * clicked, so one instance is made per tab.
 */
package voice.activity;

import android.view.View;

public final class TabClickListener
  implements View.OnClickListener
{
  final MySpace owner;
  int position = 0;

  public TabClickListener(MySpace paramMySpace, int paramInt)
  {
    this.owner = paramMySpace;
    this.position = paramInt;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.owner.viewPager.setCurrentItem(this.position);
  }
}
