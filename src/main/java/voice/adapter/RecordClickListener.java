package voice.adapter;

import android.content.Intent;
import android.view.View;

import com.almefen.service.WorkService;

/**
 * Confirm action of the record dialog: starts the service action only for items whose status is
 * above 1.
 */
final class RecordClickListener implements View.OnClickListener {
    final RecordAdapter adapter;
    private final int position;

    RecordClickListener(RecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Status is read at click time from the current list at the bound position.
        int status = adapter.items.get(position).status;
        if (status > 1) {
            Intent intent = new Intent(adapter.context, WorkService.class);
            // Sends action code 90018 to WorkService.
            intent.putExtra("action", 90018);
            adapter.context.startService(intent);
            if (adapter.dialog != null) {
                adapter.dialog.cancel();
            }
        }
    }
}
