package voice.adapter;

import android.content.Intent;
import android.view.View;

import voice.activity.KTVUploadWork;
import voice.entity.RecordEntity;
import voice.util.ToastUtil;

/**
 * Click handler for one row of the RecordAdapter record list; it reads the record at click time, so
 * it sees the record's current status.
 */
final class RecordClickListener2 implements View.OnClickListener {
   final RecordAdapter adapter;
   private int position;

   RecordClickListener2(RecordAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      RecordEntity record = (RecordEntity)this.adapter.items.get(this.position);
      // Status 0 or below opens the upload screen when the record is uploadable and shows a
      // message otherwise. Status 1 does nothing, and status above 1 opens the confirmation dialog.
      if(record.status <= 0) {
         if(record.uploadable) {
            Intent intent = new Intent(this.adapter.context, KTVUploadWork.class);
            // The upload screen receives the record under the "recordid" extra.
            intent.putExtra("recordid", record.id);
            this.adapter.context.startActivity(intent);
         } else {
            String message = this.adapter.context.getString(2131165503);
            ToastUtil.showToastText(this.adapter.context, message);
         }
      } else if(record.status > 1) {
         RecordAdapter.showRecordDialog(this.adapter, this.position);
      }

   }
}
