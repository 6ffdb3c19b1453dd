package voice.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;

/**
 * Help overlay for the voice tuning controls; its close button ends it.
 */
public class AdjustVoiceHelper extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_adjustvoice_helper);
        // The close listener ends this screen; no result is set.
        findViewById(R.id.helper_close).setOnClickListener(new AdjustVoiceHelperCloseListener(this));
    }
}
