package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import voice.util.ToastUtil;

/**
 * 20022 brings the chart rows: works when arg2 is 1, users otherwise. Any other code is an
 * error and is shown as a toast.
 */
final class ChartContentHandler extends Handler {
    final ChartContent chart;

    ChartContentHandler(ChartContent chart) {
        this.chart = chart;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Hidden on every reply, error included, so the loading view never stays up.
        chart.loadingView.setVisibility(View.GONE);
        if (msg.what == 20022) {
            // arg2 of 1 means works rows; any other value, including 0 and 2, means users.
            if (msg.arg2 == 1) {
                chart.adapter.setWorks((ArrayList) msg.obj);
            } else {
                chart.adapter.setUsers((ArrayList) msg.obj);
            }
        } else {
            // On an error the list stays as it was.
            ToastUtil.showErrorToast(chart, msg.what);
        }
    }
}
