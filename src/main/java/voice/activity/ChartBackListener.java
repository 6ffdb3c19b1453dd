/*
 * The chart page's back button: all it does is finish ChartContent.
 */
package voice.activity;

import android.view.View;

/** Closes the chart page. */
final class ChartBackListener implements View.OnClickListener {
    final ChartContent chart;

    ChartBackListener(ChartContent chart) {
        this.chart = chart;
    }

    @Override
    public final void onClick(View v) {
        chart.finish();
    }
}
