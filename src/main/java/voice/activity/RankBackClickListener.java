/*
 * Click handler that closes the RankActivity screen by calling finish() on it.
 */
package voice.activity;

import android.view.View;

final class RankBackClickListener
implements View.OnClickListener
{
	final RankActivity activity;

	RankBackClickListener(RankActivity rankActivity)
	{
		activity = rankActivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.finish();
	}
}
