/*
 * Back-button click handler that closes the Myflowers screen by calling finish() on it; the
 * clicked view is not used.
 */
package voice.activity;

import android.view.View;

final class FlowersBackClickListener
implements View.OnClickListener
{
    final Myflowers flowers;

    FlowersBackClickListener(Myflowers myflowers)
    {
        this.flowers = myflowers;
    }

    @Override
    public final void onClick(View view)
    {
        flowers.finish();
    }
}
