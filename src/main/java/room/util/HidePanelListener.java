/*
 * A click handler that hides the share screen's emoji panel when it is visible and gives the
 * keyboard back to the focused input. Exceptions, such as a missing panel, are only logged.
 */
package room.util;

import android.view.View;

import voice.global.LogUtils;
import voice.util.ToolUtil;

final class HidePanelListener implements View.OnClickListener
{

    final BoxShare owner;

    HidePanelListener(BoxShare owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            if(owner.emojiPanel.getVisibility() == View.VISIBLE)
            {
                owner.emojiPanel.setVisibility(View.GONE);
                ToolUtil.showKeyboardOnFocus(owner);
            }
        }
        catch (Exception e)
        {
            LogUtils.logException(e);
        }
    }
}
