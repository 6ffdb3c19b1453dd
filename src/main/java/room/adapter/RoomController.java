package room.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;

import com.almefen.model.GiftInfo;
import com.mobile.ktv.chang.R;

import room.show.ListenRoom;

/**
 * Gift grid of the room's gift panel. Holding a gift down repeats it (message 909090) after a
 * short delay, counted in retryCount.
 */
public final class RoomController extends BaseAdapter {
	/** Delay before a held gift starts repeating. */
	private static final long HOLD_DELAY = 500L;

	final Context context;
	private final ArrayList<GiftInfo> gifts;
	final Handler handler = new RetryHandler(this);
	boolean pending = false;
	int retryCount = 0;
	private Timer timer;

	public RoomController(ListenRoom room, ArrayList<GiftInfo> gifts) {
		this.context = room;
		this.gifts = gifts;
	}

	/** A touched view carries its gift as tag; only gifts of this grid count. */
	static boolean isValidTag(RoomController controller, GiftInfo info) {
		// contains uses GiftInfo's equals, so a gift from another grid's list is rejected.
		return info != null && controller.gifts.contains(info);
	}

	static void startPress(RoomController controller, GiftInfo info) {
		// A new press cancels any pending timer first, so only one held gift repeats at a time.
		controller.cancelTimer();
		controller.retryCount = 0;
		// A cancelled Timer cannot schedule again, so each press needs a new one.
		controller.timer = new Timer();
		// DelayedPlayTask runs on the Timer's thread after 500 ms.
		controller.timer.schedule(new DelayedPlayTask(controller, info), HOLD_DELAY);
	}

	final void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_room_gift_gridview, parent, false);
			// The touch listener is attached only when the row is inflated. A recycled row keeps
			// it, and the tag set below tells it the current gift.
			convertView.setOnTouchListener(new ItemTouchListener(this));
		}
		GiftInfo info = gifts.get(position);
		convertView.setTag(info);
		((TextView) convertView.findViewById(R.id.gift_name)).setText(info.name);
		((TextView) convertView.findViewById(R.id.gift_price)).setText(String.valueOf(info.coin));
		return convertView;
	}
}
