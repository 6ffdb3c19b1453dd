/*
 * Forwards a tap on a comment row to the activity, passing the row's item cast to BoxRecord. The
 * adapter must therefore hold BoxRecord items, or the cast throws.
 */
package com.almefen.activity;

import android.view.View;
import android.widget.AdapterView;

import voice.entity.BoxRecord;

final class MyCommentsItemClickListener implements AdapterView.OnItemClickListener {
    final MyCommentsActivity activity;

    MyCommentsItemClickListener(MyCommentsActivity parama)
    {
      this.activity = parama;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
      MyCommentsActivity.onCommentClicked(this.activity, (BoxRecord)paramAdapterView.getItemAtPosition(paramInt));
    }
}
