/*
 * Handles a tap on a horn offer. It requires a login, checks that the user can afford the offer,
 * and only then opens CreateLaBaActivity with the offer and the room id. A null item at the tapped
 * position does nothing.
 */
package com.almefen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.almefen.model.PurchaseDiscount;
import voice.entity.LocalUsers;
import voice.global.GlobalState;
import voice.util.DialogFactory;

final class OpenLabaItemClickListener implements AdapterView.OnItemClickListener {
    final OpenLabaActivity activity;

    OpenLabaItemClickListener(OpenLabaActivity parama)
    {
      this.activity = parama;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
      PurchaseDiscount localPurchaseDiscount = (PurchaseDiscount)this.activity.hornList.get(paramInt);
      if (localPurchaseDiscount != null)
      {
        // A logged-out user gets the login dialog, with pendingMode set to 2, the same mode passed
        // to the dialog.
        if (!LocalUsers.isLoggedIn())
        {
          GlobalState.pendingMode = 2;
          this.activity.getString(2131165668);
          DialogFactory.showLoginRequiredDialog(this.activity, 2);
          return;
        }
        // discounted horns cost the discounted price, others the regular one
        int j = localPurchaseDiscount.discount > 0.0D ? localPurchaseDiscount.coin : localPurchaseDiscount.oldCoin;
        // The balance compared against the price is GlobalState.popNewGiftsCount. Example: a
        // discount of 0.8 with coin 80 and oldCoin 100 costs 80, while a discount of 0 costs 100.
        if (GlobalState.popNewGiftsCount < j)
        {
          OpenLabaActivity.showNotEnoughCoin(this.activity);
          return;
        }
        Intent localIntent = new Intent();
        localIntent.setClass(this.activity, CreateLaBaActivity.class);
        Bundle localBundle = new Bundle();
        // Both extras travel as Serializable values under the keys "horninfo" and "roomid".
        localBundle.putSerializable("horninfo", localPurchaseDiscount);
        localBundle.putSerializable("roomid", this.activity.roomId);
        localIntent.putExtras(localBundle);
        this.activity.startActivity(localIntent);
      }
    }
}
