/*
 * History-button handler for the popup: it opens LabaHistoryActivity from the popup's activity
 * with fromWhere set to 1, then dismisses the popup.
 */
package voice.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.almefen.activity.LabaHistoryActivity;

final class TrumpetHistoryListener implements View.OnClickListener {
    final TrumpetView owner;

    TrumpetHistoryListener(TrumpetView trumpetView) {
        owner = trumpetView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent = new Intent(owner.activity, LabaHistoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("fromWhere", 1);
        intent.putExtras(bundle);
        owner.activity.startActivity(intent);
        owner.dismiss();
    }
}
