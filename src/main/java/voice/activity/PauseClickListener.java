package voice.activity;

import com.mobile.ktv.chang.R;

import android.view.View;

/**
 * Pauses the recording and swaps the pause button for the continue button.
 */
final class PauseClickListener implements View.OnClickListener {
    final KTVRecord record;

    PauseClickListener(KTVRecord param1KTVRecord) {
        this.record = param1KTVRecord;
    }

    @Override
    public final void onClick(View paramView) {
        // Pause first, then swap buttons; ResumeClickListener undoes both when the continue button
        // is pressed.
        this.record.pauseRecord2();
        // paramView is the pause button itself.
        paramView.setVisibility(View.GONE);
        this.record.findViewById(R.id.btncontinue).setVisibility(View.VISIBLE);
    }
}
