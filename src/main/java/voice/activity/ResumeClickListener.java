package voice.activity;

import com.mobile.ktv.chang.R;

import android.view.View;

/**
 * Continues the paused recording and swaps the continue button back for the pause button.
 */
final class ResumeClickListener implements View.OnClickListener {
    final KTVRecord record;

    ResumeClickListener(KTVRecord param1KTVRecord) {
        this.record = param1KTVRecord;
    }

    @Override
    public final void onClick(View paramView) {
        // paramView is the continue button. It is hidden once recording resumes, mirroring
        // PauseClickListener.
        this.record.resumeRecord();
        paramView.setVisibility(View.GONE);
        this.record.findViewById(R.id.btnpause).setVisibility(View.VISIBLE);
    }
}
