package voice.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageManager;
import voice.entity.WorkInfo;

/**
 * One tile of the works grid: the work's cover with its song name along the bottom. Style 0 is
 * the large tile (its cover is fetched at the large size and the singer is named too); 1 and 2
 * are small tiles.
 */
public class WorkView extends RelativeLayout {

	private final ImageView coverView;
	private final TextView titleView;
	/**
	 * setCover reads this, so setWork must run first for the right cover size.
	 */
	private int style = 2;

	public WorkView(Context context) {
		this(context, null);
	}

	public WorkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		coverView = new ImageView(context);
		coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		// The 0x66 alpha gives black at about 40% behind the title.
		titleView.setBackgroundColor(0x66000000);
		titleView.setSingleLine(false);
		// Two lines fit a song name with a singer line; anything longer ends in an ellipsis.
		titleView.setMaxLines(2);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		addView(titleView, lp);
	}

	/** The tile's edge in pixels; the cover is drawn as a square of that size. */
	public void setItemSize(int size) {
		// The cast holds because addView gave the cover RelativeLayout params; only the cover is
		// resized, and the title stays over its bottom.
		LayoutParams lp = (LayoutParams) coverView.getLayoutParams();
		lp.width = size;
		lp.height = size;
		coverView.setLayoutParams(lp);
	}

	public void setWork(WorkInfo work, int style) {
		this.style = style;
		String song = work.song != null ? work.song.name : "";
		// The singer line is added only for the large tile and only when a nickname exists; a
		// missing song shows an empty name.
		if (style == 0 && work.user != null && !TextUtils.isEmpty(work.user.nickname)) {
			titleView.setText(song + "\n" + work.user.nickname);
		} else {
			titleView.setText(song);
		}
	}

	/** Shows the cover at url through the image cache, with placeholder until it is loaded. */
	public void setCover(ImageManager imageManager, String url, int placeholder) {
		// The large tile asks the image cache for size 2, small tiles for size 1.
		imageManager.displayImageWithPlaceholder(coverView, url, style == 0 ? 2 : 1, placeholder);
	}
}
