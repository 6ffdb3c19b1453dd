/*
 * Handles the effect toggle and the key down and up buttons. Each one changes adjustVoice and then
 * goes through applyEffect or showKey, which update the views and the engine.
 */
package music.adjust;

import com.mobile.ktv.chang.R;

import android.view.View;
import voice.util.ToastUtil;

final class EffectButtonListener implements View.OnClickListener {
    final AdjustVoiceHighPanel owner;

    EffectButtonListener(AdjustVoiceHighPanel adjustVoiceHighPanel) {
        this.owner = adjustVoiceHighPanel;
    }

    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.shoaudio_effect_dianyin_toggle_img:
                // A dyScale of 0 means off. Turning on needs canUseEffect and then starts at
                // QIANGDU_QIANG, with scale 1 and step 3. Any non-zero value turns the effect off.
                if (owner.adjustVoice.dyScale == 0) {
                    if (!owner.canUseEffect) {
                        ToastUtil.showToastText(owner.activity, "您的等级没有达到20级，不能开启电音");
                        return;
                    } else {
                        owner.applyEffect(false,
                                EffectLevel.QIANGDU_QIANG);
                    }
                } else {
                    owner.applyEffect(false, EffectLevel.NONE);
                }

                break;

            case R.id.shoaudio_effect_jidiao_down:
                // Keys cycle through 0 to 11: down from 0 wraps to 11 and up from 11 wraps to 0.
                // showKey then pushes the new adjustVoice.dyKey.
                if (owner.adjustVoice.dyKey == 0) {
                    owner.adjustVoice.dyKey = 11;
                    owner.showKey(owner.adjustVoice.dyKey);
                } else {
                    owner.showKey(--owner.adjustVoice.dyKey);

                }
                break;

            case R.id.shoaudio_effect_jidiao_up:
                if (owner.adjustVoice.dyKey == 11) {
                    owner.adjustVoice.dyKey = 0;
                    owner.showKey(owner.adjustVoice.dyKey);
                } else {
                    owner.showKey(++owner.adjustVoice.dyKey);
                }
                break;
        }
    }
}
