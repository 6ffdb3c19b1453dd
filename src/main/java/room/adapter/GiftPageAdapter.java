package room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.almefen.model.GiftInfo;
import com.mobile.ktv.chang.R;

import room.show.ListenRoom;

/**
 * One page of the room's paged gift panel: the page-th slice of ten gifts.
 */
public final class GiftPageAdapter extends BaseAdapter {
	/** Gifts per page, as GiftView counts its pages. */
	private static final int PAGE_SIZE = 10;

	private final Context context;
	private final List<GiftInfo> gifts;

	public GiftPageAdapter(ListenRoom room, List<GiftInfo> allGifts, int page) {
		this.context = room;
		// from is clamped, so a page past the end is empty rather than an error. With 23 gifts,
		// page 2 holds items 20 to 22 and page 3 is empty.
		int from = Math.min(page * PAGE_SIZE, allGifts.size());
		// A copy: GiftView refills its list in place when the gifts change.
		this.gifts = new ArrayList<GiftInfo>(allGifts.subList(from, Math.min(from + PAGE_SIZE, allGifts.size())));
	}

	@Override
	public int getCount() {
		return gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions within this page, not gift ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_room_gift_gridview, parent, false);
		}
		GiftInfo info = gifts.get(position);
		// The row carries its gift as its tag, so touch or click code can read it without the
		// position.
		convertView.setTag(info);
		((TextView) convertView.findViewById(R.id.gift_name)).setText(info.name);
		((TextView) convertView.findViewById(R.id.gift_price)).setText(String.valueOf(info.coin));
		return convertView;
	}
}
