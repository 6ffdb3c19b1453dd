package voice.adapter;

import android.content.Intent;
import android.view.View;

import voice.activity.KTVUploadWork;
import voice.entity.RecordEntity;
import voice.util.ToastUtil;

/**
 * Click handler for one row of the MicManager record list; it reads the record at click time, so
 * it sees the record's current status.
 */
final class RecordClickListener2 implements View.OnClickListener {
   final MicManager adapter;
   private int position;

   private RecordClickListener2(MicManager adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   /**
    * The byte argument is ignored; it only gives this constructor a different signature from the
    * private one.
    */
   RecordClickListener2(MicManager adapter, int position, byte marker) {
      this(adapter, position);
   }

   @Override
   public final void onClick(View view) {
      RecordEntity record = (RecordEntity)this.adapter.records.get(this.position);
      // Status 0 or below opens the upload screen when the record is uploadable and shows a
      // message otherwise. Status 1 does nothing, and status above 1 is passed to MicManager.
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
         MicManager.onRecordItemClick(this.adapter, this.position);
      }

   }
}
