/*
 * Lists either users or works in one ListView, using the row holder to draw each row. A mode flag,
 * set by both constructors and by every set and add call, picks which list drives the count, the
 * items and the rows; switching modes keeps the other list's contents.
 */
package voice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import app.image.ImageManager;
import voice.entity.KtvUser;
import voice.entity.WorkInfo;

public final class UserListAdapter2 extends BaseAdapter
{
	public static boolean enabled = false;
	
	/**
	 * Holder from the most recent getView call; each call replaces it.
	 */
	UserHolder holder;
	Context context;
	ImageManager imageLoader;
	
	private ArrayList<KtvUser> users = new ArrayList<KtvUser>();
	private ArrayList<WorkInfo> works = new ArrayList<WorkInfo>();
	
	private boolean showUsers = false;
	
	public UserListAdapter2(Context context, ArrayList<KtvUser> users)
	{
		this.context = context;
		this.users = users;
		this.showUsers = true;
		this.imageLoader = ImageManager.getInstance(this.context);
	}
	
	/**
	 * The extra byte only gives this constructor a different signature, since both list types
	 * erase to the same ArrayList.
	 */
	public UserListAdapter2(Context context, ArrayList<WorkInfo> works, byte useless)
	{
		this.context = context;
		this.works = works;
		this.showUsers = false;
		this.imageLoader = ImageManager.getInstance(this.context);
	}
	
	public final ArrayList<WorkInfo> getWorks()
	{
		return works;
	}
	
	public final void setUsers(ArrayList<KtvUser> originUsers)
	{
		this.showUsers = true;
		// setUsers and setWorks empty the held list and copy the new items in; addUsers and
		// addWorks only append.
		this.users.clear();
		this.users.addAll(originUsers);
		this.notifyDataSetChanged();
	}
	
	public final void setWorks(ArrayList<WorkInfo> works)
	{
		this.showUsers = false;
		this.works.clear();
		this.works.addAll(works);
		this.notifyDataSetChanged();
	}
	
	public final void addUsers(ArrayList<KtvUser> originUsers)
	{
		this.showUsers = true;
		this.users.addAll(originUsers);
		this.notifyDataSetChanged();
	}
	
	public final void addWorks(ArrayList<WorkInfo> works)
	{
		this.showUsers = false;
		this.works.addAll(works);
		this.notifyDataSetChanged();
	}
	
	@Override
    public final int getCount() 
	{
		return this.showUsers ? this.users.size() : this.works.size();
	}

	@Override
	public final Object getItem(int position) 
	{
	    return this.showUsers ? this.users.get(position) : this.works.get(position);
	}

	@Override
	public final long getItemId(int position) 
	{
	    return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) 
	{
		if (convertView == null)
		{
			holder = new UserHolder(this);
			convertView = holder.rootView;
		}
		else
		{
			holder = (UserHolder)convertView.getTag();
		}
		
		if (showUsers)
		{
			// An empty list binds nothing and returns the row as it was.
			if (this.users != null && this.users.size() > 0)
			{
				holder.display(this.users.get(position));
			}
		}
		else
		{
			if (this.works != null && this.works.size() > 0)
			{
				holder.display(this.works.get(position));
			}
		}
		return convertView;
	}
}
