/*
 * Builds a fixed row of three page-indicator dots inside a caller-supplied LinearLayout, as soon
 * as it is constructed. The first dot gets the highlight drawable and the rest get the normal one;
 * currentIndex stays 0 and no method here moves the highlight.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * @ClassName: DotIndicator
 * @Description: 页面指示点
 * 
 */
public final class DotIndicator {

    private Context context;
    private int currentIndex = 0;
    private int count;
    private TextView dot;
    private TextView[] dots;
    private LinearLayout container;

    public DotIndicator(Context context, LinearLayout container) {
        this.context = context;
        count = 3;
        this.container = container;
        initDots();
    }

    private void initDots() {
        dots = new TextView[count];
        for (int i = 0; i < count; i++) {
            dot = new TextView(context);
            // Sizes and padding are raw pixel values handed straight to the layout params, so they
            // are not scaled for screen density.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(15, 15);
            dot.setLayoutParams(layoutParams);
            dot.setPadding(5, 5, 5, 0);
            dots[i] = dot;
            if (i == 0)
                dots[i].setBackgroundResource(R.drawable.slide_highlight);
            else {
                dots[i].setBackgroundResource(R.drawable.slide_normal);
            }
            // Dots are appended, not replaced, so building two indicators on the same container
            // leaves six dots in it.
            container.addView(dots[i]);
        }

    }

}
