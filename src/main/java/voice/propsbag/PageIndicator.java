/*
 * Dot indicator for a ViewPager, built as a RadioGroup with one RadioButton per page, so checking
 * one dot unchecks the others. setViewPager reads the adapter's page count, builds the dots and
 * registers itself as the page-change listener. Each onPageSelected then checks the matching dot.
 * Dot ids are the page index plus one, and setCurrentPage relies on that mapping.
 */
package voice.propsbag;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Page indicator (dots) of view pager.
 */
public class PageIndicator extends RadioGroup implements OnPageChangeListener {
    private ViewPager viewPager;
    private int currentPage;
    private int itemLayoutId;

    public PageIndicator(Context context) {
        super(context);
        this.currentPage = 0;
        this.itemLayoutId = R.layout.pagedot_normal;
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.currentPage = 0;
        this.itemLayoutId = R.layout.pagedot_normal;
    }

    /**
     * Rebuilds every dot from scratch, and shows no dots for zero or one page. The dot at
     * currentPage starts checked, and each dot after the first gets an 8-pixel left margin.
     */
    public final void addPageDots(int pageCount) {
        removeAllViews();
        if (pageCount <= 1) {
            return;
        }
        for (int i = 0; i < pageCount; i++) {
            RadioButton button = (RadioButton) LayoutInflater.from(getContext()).inflate(itemLayoutId, null);
            button.setId(i + 1);
            LayoutParams layoutParams = new LayoutParams(-2, -2);
            layoutParams.gravity = 16;
            if (i > 0) {
                layoutParams.setMargins(8, 0, 0, 0);
            }
            if (i == currentPage) {
                button.setChecked(true);
            }
            addView(button, layoutParams);
        }
    }

    public final void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        PagerAdapter adapter = this.viewPager.getAdapter();
        // The pager must have its adapter before this call, or it throws.
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        currentPage = 0;
        addPageDots(adapter.getCount());
        this.viewPager.setOnPageChangeListener(this);
    }

    public final void setCurrentPage(int position) {
        // Negative positions are ignored; position 2, for example, checks the dot with id 3.
        if (position >= 0) {
            check(position + 1);
            currentPage = position;
        }
    }

    /**
     * The new layout takes effect on the next addPageDots call; existing dots keep theirs.
     */
    public final void setItemLayout(int layoutId) {
        itemLayoutId = layoutId;
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentPage(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
