package app.mirivo;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageSwitcher;

import java.util.ArrayList;

import com.almefen.adapter.ViewPagerAdapter;
import com.mobile.ktv.chang.R;
import voice.activity.MiriVoActivity;
import voice.entity.WorkInfo;

/**
 * The two pages of the listen screen (page 0: lyrics and singer, page 1: comments), the cover
 * behind them, the page dots, and the play state that the panels share.
 */
public final class MiriVoPagerController {
	MiriVoActivity activity;
	ViewPager pager;
	View pageHeader;
	private View[] pageDots;
	private ImageSwitcher coverSwitcher;
	public View playerPage;
	public View commentPage;
	public CommentPanel commentPanel;
	public LyricsManager lyrics;
	public int currentPage = 0;
	/**
	 * 0 when the screen was opened from the playback notification: back then goes to Home
	 * (message 1016) because there is no screen below.
	 */
	public int type = 1;
	/**
	 * 15 while playback is paused by the user; the end of a seek then resumes it.
	 */
	public int stateCode = 0;
	public boolean locked = false;
	public WorkInfo currentWork;

	public MiriVoPagerController(MiriVoActivity activity) {
		this.activity = activity;
		pager = (ViewPager) activity.findViewById(R.id.listen_song_pager);
		pageHeader = activity.findViewById(R.id.listen_page_header);
		// Dot order must follow the page order: dot 0 for the player page, dot 1 for comments.
		pageDots = new View[] { activity.findViewById(R.id.listen_page_dot_player),
				activity.findViewById(R.id.listen_page_dot_comment) };
		coverSwitcher = (ImageSwitcher) activity.findViewById(R.id.listen_cover_switcher);
		// Set before any image is shown, because ImageSwitcher builds its two views through the
		// factory.
		coverSwitcher.setFactory(new ImageViewFactory(this));

		playerPage = View.inflate(activity, R.layout.item_listen_song_player, null);
		commentPage = View.inflate(activity, R.layout.item_listen_song_workcomment, null);
		ArrayList<View> pages = new ArrayList<View>();
		// Insertion order fixes the page numbers used by currentPage and showPage: 0 player, 1
		// comments.
		pages.add(playerPage);
		pages.add(commentPage);
		pager.setAdapter(new ViewPagerAdapter(pages));
		pager.setOnPageChangeListener(new PageChangeListener(this));

		lyrics = new LyricsManager(activity, playerPage);
		commentPanel = new CommentPanel(activity, commentPage);
		// currentPage starts at 0, so the player dot is marked at first.
		updatePageIndicator();
	}

	public final void showPage(int page) {
		pager.setCurrentItem(page);
	}

	/** Marks the dot of the current page. */
	final void updatePageIndicator() {
		// Reads currentPage, so currentPage must already hold the new page when this is called.
		for (int i = 0; i < pageDots.length; i++) {
			pageDots[i].setSelected(i == currentPage);
		}
	}

	/** The comment page loads the current work's comments when it is shown. */
	final void onPageChanged() {
		// Only page 1 with a work set loads anything; each switch back to page 1 calls setWork
		// again.
		if (currentPage == 1 && currentWork != null) {
			commentPanel.setWork(currentWork);
		}
	}

	/** Shows the singer's cover behind the pages. */
	public final void setCover(Bitmap cover) {
		coverSwitcher.setImageDrawable(new BitmapDrawable(activity.getResources(), cover));
	}
}
