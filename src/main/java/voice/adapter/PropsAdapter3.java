/*
 * Fills one page of a props grid inside a props dialog. The page number and page data fix how many
 * of the page's cells are open; an open cell shows the user's prop at its overall index or a blank
 * slot, and every other cell shows as locked. Each cell's click reports a type and prop to the
 * dialog: 2 for a prop, 1 for an empty open cell, 0 for a locked one. An icon is shown only when a
 * copy already sits in the photo directory.
 */
package voice.adapter;

import com.mobile.ktv.chang.R;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import app.image.EmojiParser;
import com.almefen.network.NetUtils;
import voice.entity.PropsInfo;
import voice.entity.Prop;
import voice.global.AppStatus;
import voice.propsbag.PropsDialog;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

public final class PropsAdapter3 extends BaseAdapter 
{
	PropsDialog host;
	
	private int visibleCount;
	private Bitmap placeholder = null;
	private String photoDir;
	private boolean cacheEnabled;
	private PropsInfo pageData;
	private ArrayList<Prop> props;
	private int pageSize = 0;
	/**
	 * Page number starting at 1; page 1 covers overall indexes 0 to pageSize - 1.
	 */
	private int page;
	
	public PropsAdapter3(PropsDialog host, PropsInfo data, int page)
	{
		this.host = host;
		this.page = page;
		this.photoDir = EmojiParser.getStoragePath(host.getContext(), "/photo/");
		// Passed to getImageUrl to choose which image URL to load.
		this.cacheEnabled = ToolUtil.isHighDensity(host.getContext());
		this.bindPage(data);
	}
	
	private void bindPage(PropsInfo pageData)
	{
		// A null page leaves the earlier fields as they were, so if the first data is null
		// pageSize stays 0 and the grid is empty.
		if (pageData != null)
		{
			this.pageData = pageData;
			this.pageSize = pageData.page_grid;
			this.props = pageData.propsList;
			// Cells open on this page. Example: pageSize 12, open_grid 30. Page 2 gives 24 ≤ 30,
			// so 12 cells are open. Page 3 gives 36 > 30, so 30 - 24 = 6 cells are open; page 4 gives none.
			this.visibleCount = (this.page * this.pageSize > pageData.open_grid) ? Math.max(0, pageData.open_grid - (this.page - 1) * this.pageSize) : this.pageSize;
		}
	}
	
	public final void updatePage(PropsInfo pageData)
	{
		if (pageData != null)
		{
			this.bindPage(pageData);
			this.notifyDataSetChanged();
		}
	}
	
	public final int getCount() 
	{
		// Always a full page of cells; those at or past visibleCount are drawn locked.
		return this.pageSize;
	}

	public final Object getItem(int position) 
	{
	    return null;
	}

	public final long getItemId(int position) 
	{
	    return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) 
	{
		PropsHolder framer;

		if (convertView == null)
		{
			convertView = LayoutInflater.from(host.getContext()).inflate(R.layout.props_item_layout, null);
			framer = new PropsHolder(this);
			framer.container = (RelativeLayout)convertView.findViewById(R.id.props_item_container);
			framer.cell = (RelativeLayout)convertView.findViewById(R.id.props_item_cell);
			framer.icon = (ImageView)convertView.findViewById(R.id.props_item_icon);
			framer.nameText = (TextView)convertView.findViewById(R.id.props_name_text);
			framer.countText = (TextView)convertView.findViewById(R.id.props_count_text);
			convertView.setTag(framer);
		}
		else
		{
			framer = (PropsHolder)convertView.getTag();
		}
		
		framer.container.setOnTouchListener(new PropsTouchListener(this));

		// Cleared first so a recycled cell that gets no prop shows no count.
		framer.nameText.setText("");
		
		if (position < this.visibleCount)
		{
			// Maps the cell to its place in the full props list. Example: page 2, pageSize 12,
			// position 5 gives 12 + 5 = 17.
			int realIdx = (this.page - 1) * this.pageSize + position;
			Prop userProp = (this.props != null && realIdx < this.props.size()) ? this.props.get(realIdx) : null;
			if (userProp != null)
			{
				String imgPath = NetUtils.resolveUrl(userProp.getImageUrl(this.cacheEnabled));
				if (imgPath != null)
				{
					// The cached file is named by the MD5 of the resolved URL, so the same URL
					// always maps to the same file.
					String fileName = ToolUtil.md5(imgPath);
					if (new File(this.photoDir + fileName).exists())
					{
						Bitmap fileBmp = EmojiParser.loadBitmap(this.photoDir + fileName);
						if (fileBmp != null)
						{
							try 
							{
								// Scaled to a fixed 124 by 93 pixels; any exception here shows the
								// default toast instead of the icon.
								Bitmap scaledBitmap = Bitmap.createScaledBitmap(fileBmp, 124, 93, true);
								framer.icon.setImageBitmap(scaledBitmap);
								framer.cell.setBackgroundResource(R.drawable.item_standby);
							}
							catch (Exception e) 
							{
								ToastUtil.showDefaultToast(this.host.getContext());
							}
						}
					}
				}
				
				// The name field shows the prop count, e.g. "x3" for props_num 3.
				framer.nameText.setText("x" + userProp.props_num);

				// The second badge appears only for a positive props_salenum and is hidden
				// otherwise, which also resets recycled cells.
				if (userProp.props_salenum > 0)
				{
					framer.countText.setText("x" + userProp.props_salenum);
					framer.countText.setBackgroundResource(R.drawable.withdraw_count);
					framer.countText.setVisibility(View.VISIBLE);
				}
				else
				{
					framer.countText.setVisibility(View.GONE);
				}

				framer.cell.setOnClickListener(new PropsClickListener2(this, 2, userProp, realIdx));
			}
			else
			{
				framer.icon.setImageDrawable(null);
				framer.cell.setBackgroundResource(R.drawable.item_blank);
				framer.cell.setOnClickListener(new PropsClickListener2(this, 1, null, 0));
				framer.countText.setVisibility(View.GONE);
			}
		}
		else
		{
			framer.icon.setImageDrawable(null);
			framer.cell.setBackgroundResource(R.drawable.item_locked);
			framer.cell.setOnClickListener(new PropsClickListener2(this, 0, null, 0));
			framer.countText.setVisibility(View.GONE);
		}
		return convertView;
	}
}
