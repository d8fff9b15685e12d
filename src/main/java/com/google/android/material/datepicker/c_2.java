package com.google.android.material.datepicker;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager2.widget.ViewPager2;

import bindings.TabIndicatorViews;

/**
 * The app's own view binding of activity_info (InfoActivity), not a Material class: R8 moved it
 * into this package. InfoActivity looks the views up itself and hands them in; it reads the dots
 * (e), Next (f), Previous (g), Skip (h) and the pager (i).
 */
public final class c_2 {
    public final TabIndicatorViews e;
    public final TextView f;
    public final TextView g;
    public final TextView h;
    public final ViewPager2 i;

    public c_2(ConstraintLayout root, Guideline guideline5, Guideline tabLayGuide, TabIndicatorViews tabs,
            TextView textNext, TextView textPrevious, TextView textSkip, ViewPager2 viewPager) {
        this.e = tabs;
        this.f = textNext;
        this.g = textPrevious;
        this.h = textSkip;
        this.i = viewPager;
    }
}
