/*
 * Hosts a navigation graph behind a toolbar and side drawer, and keeps the drawer's icon tints and
 * the toolbar's back and drawer buttons in step with the current destination. onCreate applies the
 * stored "theme" flag, inflates the view binding, links the navigation view to the NavController
 * and attaches click handlers to the drawer items. The drawer's navigation handlers and
 * onBackPressed call updateIconTints, which reads the same "theme" flag from AppPreferences. The
 * static showRateUsDialog builds the rating dialog and stores it in rateUsDialog so later clicks
 * can check whether it is still showing. On the main destination, a second back press within two
 * seconds ends the task and the process.
 */
package com.beldato.screencastforandroid.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.beldato.screencastforandroid.R;

import e.h_2;
import e.j_2;

import java.util.Objects;

import databinding.ActivityMainBinding;
import listeners.DialogButtonListener;
import listeners.DialogCloseListener;
import listeners.MenuClickListener;
import listeners.RatingChangeListener;
import utils.AppPreferences;
import utils.SafeClickListener;

public class MainActivity extends h_2 {

    /**
     * Inflated in onCreate; every handler below reaches the drawer layout, drawer menu and toolbar
     * buttons through it, so none of them may run before onCreate has assigned it.
     */
    public ActivityMainBinding binding;

    /**
     * Null until showRateUsDialog first runs; each later call replaces it with a new dialog.
     */
    public AlertDialog rateUsDialog;

    public Spinner languageSpinner;
    public ImageButton infoButton;
    public ImageButton menuButton;
    public SwitchCompat themeSwitch;
    public AppPreferences themePreferences;
    public Context context;
    public FirebaseAnalytics analytics;
    public Toolbar toolbar;
    public NavController navController;

    public float toolbarElevation;

    /**
     * Time in milliseconds of the last back press on the main destination; starting at 0 means the
     * first press can never count as the second of a pair.
     */
    public long lastBackPressTime = 0;
    /**
     * Static flag: set true in onStart and false only in onDestroy, so it stays true while the
     * activity is stopped but not yet destroyed.
     */
    public static boolean isVisible = false;

    @Override
    public boolean s() {
        return super.s();
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        Log.i("TaLogs", "onCreate");
        // analytics must be assigned before the next line, because logEvent reads this field.
        analytics = FirebaseAnalytics.getInstance(this);
        logEvent("main_screen_on_create");

        // Reads the "theme" flag (default false) and calls j_2.y with 2 when it is true, 1
        // otherwise; this runs before super.onCreate and before the layout is inflated.
        themePreferences = new AppPreferences(getApplicationContext());
        Boolean theme = themePreferences.sharedPreferences.getBoolean("theme", false);
        if (theme) {
            j_2.y(2);
        } else {
            j_2.y(1);
        }

        // Only below API level M: clears the translucent status flag, lets the window draw the
        // system bar backgrounds, and sets the status bar color from the same flag,
        // colorActivityBg when true and activityBgD when false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Boolean theme2 = themePreferences.sharedPreferences.getBoolean("theme", false);
            if (theme2) {
                window.setStatusBarColor(a0.a_2.b(this, R.color.colorActivityBg));
            } else {
                window.setStatusBarColor(a0.a_2.b(this, R.color.activityBgD));
            }
        }
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = findViewById(R.id.toolbar);
        menuButton = binding.btnDrawer;
        infoButton = binding.btnInfo;

        themeSwitch = findViewById(R.id.switch_mode);
        languageSpinner = findViewById(R.id.select_language);

        // showRateUsDialog builds its AlertDialog from this field, so it has to be set before any
        // rate-us click can happen.
        context = this;

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Turns the speakerphone on every time the activity is created.
        audioManager.setSpeakerphoneOn(true);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.languages_array,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        languageSpinner.setAdapter(adapter);

        q().z(toolbar);
        e.a_2 actionBar = r();
        // requireNonNull throws NullPointerException if r() returns null, rather than failing
        // later inside m(false).
        Objects.requireNonNull(actionBar).m(false);

        NavigationView navigationView = binding.navView;
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupWithNavController(navigationView, navController);

        // Toolbar and menu buttons share MenuClickListener; the int passed with this activity (0
        // to 6 across the file) tells the instances apart.
        menuButton.setOnClickListener(new MenuClickListener(this, 0));

        infoButton.setOnClickListener(new MenuClickListener(this, 1));

        updateIconTints();

        // Sets the initial button state from the start destination: main and TV-cast show the
        // drawer button and hide back, FAQ shows back and hides the drawer button, and any other
        // destination keeps the layout's defaults.
        if (Objects.requireNonNull(navController.getCurrentDestination()).getId() == R.id.mainFragment) {
            binding.btnBack.setVisibility(View.GONE);
            binding.btnDrawer.setVisibility(View.VISIBLE);
        } else if (Objects.requireNonNull(navController.getCurrentDestination()).getId() == R.id.tvCastFragment) {
            binding.btnBack.setVisibility(View.GONE);
            binding.btnDrawer.setVisibility(View.VISIBLE);
        }

        if (Objects.requireNonNull(navController.getCurrentDestination()).getId() == R.id.faqFragment) {
            binding.btnBack.setVisibility(View.VISIBLE);
            binding.btnDrawer.setVisibility(View.GONE);
        }

        binding.drawerMenu.itemHome.setOnClickListener(new MenuClickListener(this, 2));

        binding.drawerMenu.itemRateUs.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                // If a rate-us dialog is already on screen, only drawerLayout.b is called and no
                // second dialog is built; otherwise a new dialog is shown and replaces the stored
                // one.
                if (rateUsDialog != null) {
                    if (rateUsDialog.isShowing()) {
                        binding.drawerLayout.b(GravityCompat.START, true);
                        return;
                    }
                }
                binding.drawerLayout.b(GravityCompat.START, true);
                showRateUsDialog(MainActivity.this);
            }
        });

        binding.drawerMenu.castToTv.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                // Navigates only when not already on the TV-cast destination, so repeated taps
                // don't add the same destination to the back stack again.
                if (Objects.requireNonNull(navController.getCurrentDestination()).getId() != R.id.tvCastFragment) {
                    navController.navigate(R.id.tvCastFragment, null, null);
                    binding.btnBack.setVisibility(View.GONE);
                    binding.btnDrawer.setVisibility(View.VISIBLE);
                }
                binding.drawerLayout.b(GravityCompat.START, true);
                updateIconTints();
            }
        });

        binding.btnBack.setOnClickListener(new MenuClickListener(this, 3));

        binding.drawerMenu.itemFaq.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                binding.drawerLayout.b(GravityCompat.START, true);
                if (Objects.requireNonNull(navController.getCurrentDestination()).getId() != R.id.faqFragment) {
                    navController.navigate(R.id.faqFragment, null, null);
                    binding.btnBack.setVisibility(View.VISIBLE);
                    binding.btnDrawer.setVisibility(View.GONE);
                }
                binding.drawerLayout.b(GravityCompat.START, true);
                updateIconTints();
            }
        });

        Objects.requireNonNull(binding.drawerMenu.itemSupportedDevices).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                // Builds a fresh title-less, cancelable dialog on each tap; ColorDrawable(0) is
                // fully transparent, so only the supported_devices layout is visible.
                Dialog dialog = new Dialog(MainActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.setContentView(R.layout.supported_devices);
                dialog.show();
                ((ImageButton) dialog.findViewById(R.id.btn_cross))
                        .setOnClickListener(new DialogCloseListener(MainActivity.this, dialog));
                binding.drawerLayout.b(GravityCompat.START, true);
            }
        });

        Objects.requireNonNull(binding.drawerMenu.itemPrivacyPolicy).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                // Opens the privacy policy address in whatever app handles a VIEW intent for it;
                // drawerLayout.b is called only when drawerLayout.m(navView) returns true.
                Intent privacyPolicyIntent = new Intent(Intent.ACTION_VIEW);
                privacyPolicyIntent.setData(Uri.parse("https://docs.google.com/document/d/e/2PACX-1vS2L6Y1Wt-uEznfW1geimSJBBQxrrEECmsVUU8LRm5w4M8enSBNvhYEQgI557IzTir21wcR8aHU_iye/pub"));
                startActivity(privacyPolicyIntent);
                if (binding.drawerLayout.m(binding.navView)) {
                    binding.drawerLayout.b(GravityCompat.START, true);
                }
            }
        });

        Objects.requireNonNull(binding.drawerMenu.itemShare).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
            }
        });

        // setChecked does not fire an OnClickListener, so restoring the saved state here does not
        // trigger listener 4.
        themeSwitch.setOnClickListener(new MenuClickListener(this, 4));
        themeSwitch.setChecked(themePreferences.sharedPreferences.getBoolean("theme", false));
    }

    /**
     * Static, taking the activity explicitly; it logs the click, inflates rate_us with no parent,
     * stores the dialog on the activity, and wires the rating bar and the cancel (5) and submit
     * (6) buttons.
     */
    public static void showRateUsDialog(MainActivity activity) {

        activity.logEvent("btn_rate_us_click");

        View dialogView;

        LayoutInflater inflater = LayoutInflater.from(activity);
        dialogView = inflater.inflate(R.layout.rate_us, null);

        activity.rateUsDialog = new AlertDialog.Builder(activity.context).create();
        activity.rateUsDialog.setView(dialogView);

        activity.rateUsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        activity.rateUsDialog.show();

        // The buttons and rating bar come from dialogView, the same view given to setView, so
        // these lookups find the dialog's own widgets.
        Button cancel = dialogView.findViewById(R.id.btn_cancel);
        Button submit = dialogView.findViewById(R.id.btn_submit);
        RatingBar ratingBar = dialogView.findViewById(R.id.rating_progress_bar);
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(activity));

        cancel.setOnClickListener(new MenuClickListener(activity, 5));

        submit.setOnClickListener(new MenuClickListener(activity, 6));
    }

    /**
     * Uses the message as the event name, parameter key and value; "btn_rate_us_click" logs that
     * event with one parameter btn_rate_us_click = "btn_rate_us_click".
     */
    public void logEvent(String message) {

        Bundle bundle = new Bundle();
        bundle.putString(message, message);
        analytics.logEvent(message, bundle);
    }

    /**
     * Tints the current destination's drawer icon with main_color and the other two with
     * btnSrcColor when the "theme" flag is false, or white when it is true; on any other
     * destination no icon changes.
     */
    public final void updateIconTints() {
        if (Objects.requireNonNull(navController.getCurrentDestination()).getId() == R.id.mainFragment) {
            binding.drawerMenu.iconHome.setColorFilter(getResources().getColor(R.color.main_color));
            if (!themePreferences.sharedPreferences.getBoolean("theme",false)) {
                binding.drawerMenu.iconTv.setColorFilter(getResources().getColor(R.color.btnSrcColor));
                binding.drawerMenu.iconFaq.setColorFilter(getResources().getColor(R.color.btnSrcColor));
            } else {
                binding.drawerMenu.iconTv.setColorFilter(getResources().getColor(R.color.white));
                binding.drawerMenu.iconFaq.setColorFilter(getResources().getColor(R.color.white));
            }
        } else if (navController.getCurrentDestination().getId() == R.id.tvCastFragment) {
            binding.drawerMenu.iconTv.setColorFilter(getResources().getColor(R.color.main_color));
            if (!themePreferences.sharedPreferences.getBoolean("theme",false)) {
                binding.drawerMenu.iconHome.setColorFilter(getResources().getColor(R.color.btnSrcColor));
                binding.drawerMenu.iconFaq.setColorFilter(getResources().getColor(R.color.btnSrcColor));
            } else {
                binding.drawerMenu.iconHome.setColorFilter(getResources().getColor(R.color.white));
                binding.drawerMenu.iconFaq.setColorFilter(getResources().getColor(R.color.white));
            }
        } else {
            if (navController.getCurrentDestination().getId() == R.id.faqFragment) {
                binding.drawerMenu.iconFaq.setColorFilter(getResources().getColor(R.color.main_color));
                if (themePreferences.sharedPreferences.getBoolean("theme",false)) {
                    binding.drawerMenu.iconHome.setColorFilter(getResources().getColor(R.color.white));
                    binding.drawerMenu.iconTv.setColorFilter(getResources().getColor(R.color.white));
                } else {
                    binding.drawerMenu.iconHome.setColorFilter(getResources().getColor(R.color.btnSrcColor));
                    binding.drawerMenu.iconTv.setColorFilter(getResources().getColor(R.color.btnSrcColor));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When drawerLayout.m(navView) is true, only drawerLayout.b is called; the navigation is
        // left unchanged.
        if (binding.drawerLayout.m(binding.navView)) {
            binding.drawerLayout.b(GravityCompat.START, true);
        } else {
            if (Objects.requireNonNull(navController.getCurrentDestination()).getId() == R.id.mainFragment) {
                // Double press to exit: a first press at time T shows the toast and stores T; a
                // press at T+1500 passes T+2000 > T+1500 and exits, while a press at T+2500 fails
                // the test, toasts again and restarts the window.
                if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                    finishAndRemoveTask();
                    // finishAndRemoveTask removes the task, and System.exit(0) then ends the whole
                    // process.
                    System.exit(0);
                } else {
                    Toast.makeText(this, "Tap Again to Exit", Toast.LENGTH_SHORT).show();
                }
                lastBackPressTime = System.currentTimeMillis();
            } else {
                o.b();
            }
        }
        // The destination is read again after the branch above, so the buttons and icon tints
        // follow whatever destination is current by then.
        if (Objects.requireNonNull(navController.getCurrentDestination()).getId() == R.id.mainFragment) {
            binding.btnBack.setVisibility(View.GONE);
            binding.btnDrawer.setVisibility(View.VISIBLE);
        }
        updateIconTints();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isVisible = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        isVisible = true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1000 are handled, and only when the result is not
        // RESULT_OK.
        if (requestCode == 1000) {
            if (resultCode != RESULT_OK) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle(R.string.update_required);
                alertDialogBuilder.setIcon(R.drawable.ic_google_play_store);
                alertDialogBuilder.setMessage(R.string.update_required_desc);
                // Not cancelable, so the dialog can be left only through the OK (listener 0) or
                // Cancel (listener 1) button.
                alertDialogBuilder.setCancelable(false);
                DialogButtonListener dialogOkListener = new DialogButtonListener(this, 0);
                alertDialogBuilder.setPositiveButton(R.string.ok, dialogOkListener);
                DialogButtonListener dialogCancelListener = new DialogButtonListener(this, 1);
                alertDialogBuilder.setNegativeButton(R.string.cancel, dialogCancelListener);
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        }
    }
}
