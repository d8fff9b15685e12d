/*
 * Holds the main screen's views: a start button, logo and close images, a divider, a device list,
 * a progress bar, status and hint texts, and a nested header binding. Every view comes in through
 * the constructor. The binding looks up no views itself, so whoever builds it decides what each
 * field holds, null included.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class MainScreenBinding {
    public final Button startButton;

    public final ImageView logoView;

    public final ImageView closeView;

    public final View dividerView;

    public final RecyclerView deviceList;

    public final ProgressBar progressBar;

    /**
     * The toolbar is a HeaderBinding, so its back button and title are reached through it.
     */
    public final HeaderBinding toolbar;

    public final TextView statusText;

    public final TextView hintText;

    public MainScreenBinding(ConstraintLayout root, Button startButton, ImageView logoView, ImageView closeView, View dividerView, RecyclerView deviceList, ProgressBar progressBar, HeaderBinding toolbar, TextView statusText, TextView hintText) {
         this.startButton = startButton;
        this.logoView = logoView;
        this.closeView = closeView;
        this.dividerView = dividerView;
        this.deviceList = deviceList;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.statusText = statusText;
        this.hintText = hintText;
     }
}
