/*
 * Builds an Intent for MiriVoActivity that carries the tapped row's WorkInfo in the extras, then
 * starts it from the collection screen.
 */
package myinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import voice.activity.MiriVoActivity;
import voice.entity.WorkInfo;

/** Opens the player for the tapped work (extra "work"). */
final class MyCollectionItemClickListener implements AdapterView.OnItemClickListener {
	final MyCollectionActivity owner;

	MyCollectionItemClickListener(MyCollectionActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// getItemAtPosition reads from the list's adapter, so this cast holds only while that
		// adapter holds WorkInfo items.
		bundle.putSerializable("work", (WorkInfo) parent.getItemAtPosition(position));
		Intent intent = new Intent(owner, MiriVoActivity.class);
		intent.putExtras(bundle);
		owner.startActivity(intent);
	}
}
