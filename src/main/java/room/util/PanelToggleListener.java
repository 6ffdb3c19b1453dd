/*
 * Toggles between the share screen's emoji panel and the soft keyboard. When the panel is gone,
 * the keyboard is hidden first and BoxShare.showSharePanel opens the panel. Otherwise the panel is
 * hidden and the keyboard is shown. Exceptions are logged.
 */
package room.util;

import android.view.View;

import voice.global.LogUtils;
import voice.util.ToolUtil;

final class PanelToggleListener implements View.OnClickListener
{

    final BoxShare owner;

    PanelToggleListener(BoxShare owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            if(owner.emojiPanel.getVisibility() == View.GONE)
            {
                ToolUtil.hideKeyboard(owner);
                BoxShare.showSharePanel(owner);
            }
            else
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
