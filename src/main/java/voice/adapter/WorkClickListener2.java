/*
 * Starts playback of a work from the home feed: sets the app's play list to the adapter's whole
 * works list at this work's index, opens MiriVoActivity with the work under the "work" extra, then
 * records play source 0 and the play index in AppStatus.
 */
package voice.adapter;

import android.content.Intent;
import android.view.View;

import voice.activity.MiriVoActivity;
import voice.entity.WorkInfo;
import voice.global.AppStatus;

final class WorkClickListener2 implements View.OnClickListener
{
	final WorkAdapter2 owner;
	
	private final int position;
	private final WorkInfo work;
	
	WorkClickListener2(WorkAdapter2 the, int idx, WorkInfo model)
	{
		owner = the;
		this.position = idx;
		this.work = model;
	}
	
	public final void onClick(View v)
	{
		AppStatus.getInstance().setPlayList(owner.works, this.position);
		Intent intent = new Intent(owner.context, MiriVoActivity.class);
		intent.putExtra("work", this.work);
	    owner.context.startActivity(intent);
	    AppStatus.playSource = 0;
	    AppStatus.playIndex = this.position;
	}
}
