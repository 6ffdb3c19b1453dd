/*
 * Records the checked banner dot as the work adapter's page index, which the adapter restores when
 * it rebinds the banner pager; checked id 3 gives index 2.
 */
package voice.adapter;

import android.widget.RadioGroup;

final class PageCheckListener implements RadioGroup.OnCheckedChangeListener
{
	final WorkAdapter2 owner;
	
	PageCheckListener(WorkAdapter2 o)
	{
		owner = o;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) 
	{
		owner.pageIndex = checkedId - 1;
	}
}
