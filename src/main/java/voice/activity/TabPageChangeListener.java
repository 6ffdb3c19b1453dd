/*
 * Keeps the four tab headers in step with the pager. On each page selection it marks the new tab
 * selected, deselects the tab of currentPage, starts loading that page's content, and then records
 * the new page. Scroll callbacks are ignored.
 */
package voice.activity;

import android.support.v4.view.ViewPager;

public final class TabPageChangeListener implements
		ViewPager.OnPageChangeListener {
	final UserSpace owner;

	public TabPageChangeListener(UserSpace userspace) {
		owner = userspace;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionPixels) {
	}

	@Override
	public final void onPageSelected(int i) {
		// select the new tab, deselect the previous one
		switch (i) {
		default:
			break;

		case 0:
			owner.tabWorks.setSelected(true);
			if (owner.currentPage == 1) {
				owner.tabSongs.setSelected(false);
			} else if (owner.currentPage == 2) {
				owner.tabFav.setSelected(false);
			} else if (owner.currentPage == 3) {
				owner.tabAchievement.setSelected(false);
			}
			// The works, songs and favorites pages request their content with both flags true when
			// selected. The achievement page, index 3, loads nothing here.
			UserSpace.requestWorks(owner, true, true);
			break;

		case 1:
			owner.tabSongs.setSelected(true);
			if (owner.currentPage == 0) {
				owner.tabWorks.setSelected(false);
			} else if (owner.currentPage == 2) {
				owner.tabFav.setSelected(false);
			} else if (owner.currentPage == 3) {
				owner.tabAchievement.setSelected(false);
			}
			UserSpace.loadSongs(owner, true, true);
			break;

		case 2:
			owner.tabFav.setSelected(true);
			if (owner.currentPage == 0) {
				owner.tabWorks.setSelected(false);
			} else if (owner.currentPage == 1) {
				owner.tabSongs.setSelected(false);
			} else if (owner.currentPage == 3) {
				owner.tabAchievement.setSelected(false);
			}
			UserSpace.loadFavs(owner, true, true);
			break;

		case 3:
			owner.tabAchievement.setSelected(true);
			if (owner.currentPage == 0) {
				owner.tabWorks.setSelected(false);
			} else if (owner.currentPage == 1) {
				owner.tabSongs.setSelected(false);
			} else if (owner.currentPage == 2) {
				owner.tabFav.setSelected(false);
			}
			break;
		}
		// This update must come last, because each branch reads currentPage as the previous page
		// to deselect. Moving from 2 to 0, for example, selects tabWorks, deselects tabFav,
		// requests works, and only then sets currentPage to 0. Indices outside 0 to 3 only update
		// currentPage.
		owner.currentPage = i;
	}
}
