/*
 * Runs an intro screen: a ViewPager2 with skip, previous and next text buttons and a row of four
 * indicator dots. onCreate reads preferences, colors the status bar below API 23, logs an
 * analytics event, then inflates the layout, checks and binds each required child by id, and wires
 * the pager adapter and click listeners. A page-change callback drives the dots and buttons for
 * positions 0 to 3, calling highlightIndicator, which uses the selectedIndicator field to reset
 * the previous dot before coloring the new one.
 */
package com.beldato.screencastforandroid.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.beldato.screencastforandroid.R;

import base.BaseActivity;

import app.connect.SharedPrefUtils;

import bindings.TabIndicatorViews;
import androidx.core.content.ContextCompat;
import helpers.IntroPagerAdapter;
import listeners.IntroNavClickListener;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

public class InfoActivity extends BaseActivity {
    /**
     * Assigned in onCreate before the page callback is registered; the callback reads its views
     * through it.
     */
    public com.beldato.screencastforandroid.databinding.ActivityInfoBinding binding;
    public FirebaseAnalytics firebaseAnalytics;

    /**
     * The dot currently colored as selected; it is null until the first page selection, so the
     * first highlight has nothing to reset.
     */
    public ImageView selectedIndicator;

    public SharedPrefUtils preferences;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Moves the highlight: the previous dot gets the un_selected color and the given one gets
     * main_color, then becomes selectedIndicator. The imageView must be non-null, or the recolor
     * after the assignment throws.
     */
    public static void highlightIndicator(InfoActivity introActivity, ImageView imageView) {
        Objects.requireNonNull(introActivity);
        // Any exception while resetting the old dot is ignored, so the new dot is still recorded
        // and colored.
        try {
            ImageView imageView3 = introActivity.selectedIndicator;
            if (imageView3 != null) {
                imageView3.setColorFilter(ContextCompat.getColor(introActivity.getApplicationContext(), R.color.un_selected));
            }
        } catch (Exception unused) {
        }
        introActivity.selectedIndicator = imageView;
        imageView.setColorFilter(ContextCompat.getColor(introActivity.getApplicationContext(), R.color.main_color));
    }

    // Error thrown when a required child view is absent from the inflated layout
    private static NullPointerException missingView(View parent, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Created before the status bar branch, which reads its "theme" flag.
        preferences = new SharedPrefUtils(getApplicationContext());
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < 23) {
            Window window = getWindow();
            window.clearFlags(67108864);
            window.addFlags(Integer.MIN_VALUE);
            // The "theme" flag picks colorActivityBg when true and activityBgD when false or
            // absent.
            window.setStatusBarColor(ContextCompat.getColor(this, (preferences.prefs.getBoolean("theme", false)) ? R.color.colorActivityBg : R.color.activityBgD));
        }


        // Analytics setup and the event are logged before the base onCreate runs.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this.getApplicationContext());
        Bundle bundle = new Bundle();
        bundle.putString("intro_screen_on_create", "intro_screen_on_create");
        firebaseAnalytics.logEvent("intro_screen_on_create", bundle);

        super.onCreate(savedInstanceState);

        // Inflated with no parent; the checks below look up each child by id and throw on the
        // first one missing, so the binding is only built when every view exists.
        View root = getLayoutInflater().inflate(R.layout.activity_info, null, false);
        Guideline guideline5 = (Guideline) ViewBindings.findChildViewById(root, R.id.guideline5);
        if (guideline5 == null) {
            throw missingView(root, R.id.guideline5);
        }
        Guideline tabLayGuide = (Guideline) ViewBindings.findChildViewById(root, R.id.tablayguide);
        if (tabLayGuide == null) {
            throw missingView(root, R.id.tablayguide);
        }
        View tabs = ViewBindings.findChildViewById(root, R.id.tabs);
        if (tabs == null) {
            throw missingView(root, R.id.tabs);
        }
        // The four dots are looked up inside the tabs view rather than the root.
        ImageView pos1Selected = (ImageView) ViewBindings.findChildViewById(tabs, R.id.pos1_selected);
        if (pos1Selected == null) {
            throw missingView(tabs, R.id.pos1_selected);
        }
        ImageView pos2Selected = (ImageView) ViewBindings.findChildViewById(tabs, R.id.pos2_selected);
        if (pos2Selected == null) {
            throw missingView(tabs, R.id.pos2_selected);
        }
        ImageView pos3Selected = (ImageView) ViewBindings.findChildViewById(tabs, R.id.pos3_selected);
        if (pos3Selected == null) {
            throw missingView(tabs, R.id.pos3_selected);
        }
        ImageView pos4Selected = (ImageView) ViewBindings.findChildViewById(tabs, R.id.pos4_selected);
        if (pos4Selected == null) {
            throw missingView(tabs, R.id.pos4_selected);
        }
        ConstraintLayout tabsLayout = (ConstraintLayout) tabs;
        // tabsLayout goes in both as the root and as the last argument.
        TabIndicatorViews tabIndicators = new TabIndicatorViews(tabsLayout, pos1Selected, pos2Selected, pos3Selected, pos4Selected, tabsLayout);
        TextView textNext = (TextView) ViewBindings.findChildViewById(root, R.id.textNext);
        if (textNext == null) {
            throw missingView(root, R.id.textNext);
        }
        TextView textPrevious = (TextView) ViewBindings.findChildViewById(root, R.id.textPrevious);
        if (textPrevious == null) {
            throw missingView(root, R.id.textPrevious);
        }
        TextView textSkip = (TextView) ViewBindings.findChildViewById(root, R.id.textSkip);
        if (textSkip == null) {
            throw missingView(root, R.id.textSkip);
        }
        ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(root, R.id.viewpager);
        if (viewPager == null) {
            throw missingView(root, R.id.viewpager);
        }
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        binding = new com.beldato.screencastforandroid.databinding.ActivityInfoBinding(rootLayout, guideline5, tabLayGuide, tabIndicators, textNext, textPrevious, textSkip, viewPager);
        setContentView(rootLayout);
        // The adapter is bound to the activity's fragment manager and lifecycle.
        IntroPagerAdapter adapter = new IntroPagerAdapter(getSupportFragmentManager(), getLifecycle());
        binding.viewPager.setAdapter(adapter);
        // disable overscrolling glow
        binding.viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Skip, previous and next each get a listener holding this activity and their own code: 0,
        // 1 and 2 in that order.
        binding.textSkip.setOnClickListener(new IntroNavClickListener(this, 0));
        binding.textPrevious.setOnClickListener(new IntroNavClickListener(this, 1));
        binding.textNext.setOnClickListener(new IntroNavClickListener(this, 2));

        // Привязка к вьпейджеру для переключения точек слайдера
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Each of the four pages moves the highlight to its own indicator; only page 0
                // hides binding.textPrevious, and pages 1 and 2 show it again.
                if (position==0){
                    highlightIndicator(InfoActivity.this, binding.tabs.pos1Selected);
                    binding.textPrevious.setVisibility(View.INVISIBLE);
                } else if (position==1){
                    highlightIndicator(InfoActivity.this, binding.tabs.pos2Selected);
                    binding.textPrevious.setVisibility(View.VISIBLE);
                } else if (position==2){
                    highlightIndicator(InfoActivity.this, binding.tabs.pos3Selected);
                    binding.textPrevious.setVisibility(View.VISIBLE);
                } else if (position==3){
                    highlightIndicator(InfoActivity.this, binding.tabs.pos4Selected);
                    binding.textNext.setText(R.string.done);
                    binding.textSkip.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    // Positions other than 0 to 3 change nothing.
                    return;
                }
                binding.textSkip.setVisibility(View.VISIBLE);
                binding.textNext.setText(R.string.next);
            }

            // Scroll progress and scroll state are not used; only the settled page updates the UI.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    /**
     * Adds nothing beyond the base class's onResume.
     */
    @Override
    public void onResume(){
        super.onResume();
    }
}
