/*
 * Keeps only the five views InfoActivity reads, as public final fields set once by the
 * constructor.
 */
package com.beldato.screencastforandroid.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager2.widget.ViewPager2;

import bindings.TabIndicatorViews;

/**
 * The view binding of activity_info (InfoActivity). InfoActivity looks the views up itself and
 * hands them in; it reads the dots, Next, Previous, Skip and the pager.
 */
public final class ActivityInfoBinding {
    /**
     * The dots come as their own binding, so the four images are reached through tabs.
     */
    public final TabIndicatorViews tabs;
    public final TextView textNext;
    public final TextView textPrevious;
    public final TextView textSkip;
    /**
     * The ViewPager2 holding the intro pages.
     */
    public final ViewPager2 viewPager;

    public ActivityInfoBinding(ConstraintLayout root, Guideline guideline5, Guideline tabLayGuide, TabIndicatorViews tabs,
            TextView textNext, TextView textPrevious, TextView textSkip, ViewPager2 viewPager) {
        this.tabs = tabs;
        this.textNext = textNext;
        this.textPrevious = textPrevious;
        this.textSkip = textSkip;
        this.viewPager = viewPager;
    }
}
