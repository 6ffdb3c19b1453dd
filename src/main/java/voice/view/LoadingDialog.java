/*
 * Shows a progress dialog that cannot be cancelled, with the given text or a loading string from
 * resources.
 */
package voice.view;

import com.mobile.ktv.chang.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

public final class LoadingDialog extends ProgressDialog {
    private Context context;
    private String message;
    private boolean cancelable = true;

    public LoadingDialog(Context paramContext, String paramString) {
        super(paramContext);
        this.context = paramContext;
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the resource
        // string.
        if (!TextUtils.isEmpty(paramString)) {
            this.message = paramString;
        } else {
            this.message = paramContext.getString(R.string.pre__loading);
        }
        this.cancelable = false;
        setCancelable(this.cancelable);
        setMessage(this.message);
    }
}
