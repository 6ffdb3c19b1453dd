/*
 * A text watcher on the share input. After each edit it sets remainingWords to 40 minus the
 * rounded ToolUtil.countWords result and shows the value through BoxShare.formatWordCount. For
 * example, 43 counted words give -3, which ShareConfirmListener rejects.
 */
package room.util;

import android.text.Editable;
import android.text.TextWatcher;

import voice.util.ToolUtil;

final class WordCountWatcher implements TextWatcher
{

    final BoxShare owner;

    WordCountWatcher(BoxShare owner)
    {
        this.owner = owner;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    public void afterTextChanged(Editable s)
    {
        owner.remainingWords = 40 - Math.round(ToolUtil.countWords(s.toString(), false));
        owner.wordCountText.setText(BoxShare.formatWordCount(owner.remainingWords));

    }
}
