/*
 * Click handler for song rows in auction mode: it reads the Song that SongsAdapter.getView stored
 * as the clicked view's tag, then either opens the listen room with that song or shows a fixed
 * toast.
 */
package voice.adapter;

import android.content.Intent;
import android.view.View;

import room.show.ListenRoom;
import voice.entity.Song;
import voice.global.GlobalState;
import voice.util.ToastUtil;

final class AuctionClickListener implements View.OnClickListener {
   final SongsAdapter adapter;

   AuctionClickListener(SongsAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public final void onClick(View view) {
      Song song = (Song)view.getTag();
      // A missing tag or a song id of 0 is ignored, with no toast.
      if(song != null && song.id != 0L) {
         if(this.adapter.isAuction && GlobalState.currentListenRoom != null && GlobalState.currentListenRoom.roomInfo != null
               && GlobalState.currentListenRoom.roomInfo.roomId > 0) {
            Intent intent = new Intent(this.adapter.context, ListenRoom.class);
            intent.putExtra("paimai", song);
            this.adapter.context.startActivity(intent);
            // Runs after startActivity and finishes every running screen whose simple class name
            // starts with KTV or AdjustActivity.
            SongsAdapter.closeRoomActivities(true);
         } else {
            ToastUtil.showToastText(this.adapter.context,
                  "\u5305\u53a2\u5df2\u4e0d\u5b58\u5728\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\u5305\u53a2\uff01");
         }
      }
   }
}
