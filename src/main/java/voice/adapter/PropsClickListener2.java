/*
 * Forwards a props cell click to the owning dialog, passing the click type and the prop this
 * listener was built with.
 */
package voice.adapter;

import android.view.View;

import voice.entity.Prop;

final class PropsClickListener2 implements View.OnClickListener
{
	final PropsAdapter3 adapter;
	
	private int type, position;
	private Prop prop;
	
	public PropsClickListener2(PropsAdapter3 the, int cmd, Prop model, int idx)
	{
		this.adapter = the;
		this.type = cmd;
		this.prop = model;
		this.position = idx;
	}

	@Override
	public final void onClick(View v) 
	{
		this.adapter.host.onPropsClicked(this.type, this.prop);
	}
}
