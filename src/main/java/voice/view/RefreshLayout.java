package voice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Pull-to-refresh around one scrolling child (a list, grid or ScrollView). Pulling down while the
 * child is at its top asks the VoiceCallback to refresh; pushing up while it is at its bottom asks
 * the PlayerCallback to load more. Each stays busy, and is not asked again, until stopRefresh or
 * stopLoadMore. init() adds a spinner header shown while pulling and refreshing.
 */
public class RefreshLayout extends LinearLayout {

	private final int touchSlop;
	// Pull distance (and header height while refreshing), in pixels.
	private final int triggerDistance;
	private VoiceCallback refreshListener;
	private PlayerCallback loadListener;
	private ProgressBar header;
	private boolean refreshing;
	private boolean loading;
	private float downY;
	// 1 while pulling down, -1 while pushing up, 0 otherwise.
	private int dragDirection;

	public RefreshLayout(Context context) {
		this(context, null);
	}

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 48 dp, which is 96 px at density 2.
		triggerDistance = (int) (48 * context.getResources().getDisplayMetrics().density);
	}

	/** Adds the spinner header above the scrolling child. */
	public void init() {
		if (header == null) {
			header = new ProgressBar(getContext());
			// Height 0 keeps the header hidden until a pull.
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			addView(header, 0, lp);
		}
	}

	public void setOnRefreshListener(VoiceCallback listener) {
		this.refreshListener = listener;
	}

	public void setOnLoadListener(PlayerCallback listener) {
		this.loadListener = listener;
	}

	/** The refresh has finished; hides the header and allows the next pull. */
	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	/** The next page has arrived (or failed); allows the next push. */
	public void stopLoadMore() {
		loading = false;
	}

	private View content() {
		// The last child that is not the header is taken as the scrolling content.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			if (getChildAt(i) != header) {
				return getChildAt(i);
			}
		}
		return null;
	}

	private void setHeaderHeight(int height) {
		if (header != null) {
			header.getLayoutParams().height = height;
			header.requestLayout();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragDirection = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			View child = content();
			if (child == null) {
				break;
			}
			// A pull counts only when the content cannot scroll further up, a refresh listener is
			// set and no refresh is running. The slop leaves taps and small jitters to the child.
			if (dy > touchSlop && refreshListener != null && !refreshing && !child.canScrollVertically(-1)) {
				dragDirection = 1;
			} else if (dy < -touchSlop && loadListener != null && !loading && !child.canScrollVertically(1)) {
				dragDirection = -1;
			}
			break;
		default:
			break;
		}
		// Once a direction is set, the rest of the gesture goes to onTouchEvent instead of the
		// child.
		return dragDirection != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - downY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Claims the gesture when no child took the down event, so the moves arrive here.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (dragDirection == 1) {
				// The header follows half the finger's travel, capped at twice the trigger
				// distance.
				setHeaderHeight((int) Math.min(Math.max(dy / 2, 0), triggerDistance * 2));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragDirection == 1) {
				// Refresh needs the header to reach the trigger: at 96 px that is a 192 px pull. A
				// cancel always snaps the header back.
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy / 2 >= triggerDistance) {
					refreshing = true;
					setHeaderHeight(triggerDistance);
					refreshListener.onComplete();
				} else {
					setHeaderHeight(0);
				}
			} else if (dragDirection == -1 && ev.getActionMasked() == MotionEvent.ACTION_UP && -dy >= triggerDistance) {
				loading = true;
				loadListener.onTick();
			}
			// Reset so the next gesture starts with no direction.
			dragDirection = 0;
			return true;
		default:
			return super.onTouchEvent(ev);
		}
	}
}
