/*
 * Click handler that opens the AccountSet screen with the extra auth set to sina, starting it from
 * the context given at construction.
 */
package voice.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import voice.activity.AccountSet;

final class SinaLoginClickListener implements View.OnClickListener {
    private final Context context;

    SinaLoginClickListener(Context context) {
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Intent intent = new Intent(this.context, AccountSet.class);
        intent.putExtra("auth", "sina");
        this.context.startActivity(intent);
    }
}
