package vc;

import ad.LifecycleCollectors;

import app.connect.ConnectedDeviceState;
import app.connect.SharedPrefUtils;
import app.connect.SwipeCallback;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.w0_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b0.StringBuilderUtils;
import c1.ColorHelper;
import app.util.DialogUtils;
import app.ui.listeners.AudioQueueAdapter;
import app.dialog.DialogLifecycleBinder;
import app.ads.InterstitialHelper;
import app.click.ClickDispatcher2;
import app.click.ClickDispatcher3;
import app.click.ClickRouter;
import f.AlertDialogWrapper;
import l6.WindowHelper;
import app.databinding.BrowserBinding2;
import app.databinding.FeedbackBinding;
import app.databinding.PremiumBinding;
import o7.ErrorLogger;
import app.model.AudioData;
import rg.QrEncoder;
import app.ui.actions.BaseAnalyticsFragment;
import app.ui.actions.PlayerInterstitialAction;
import wm.Strings;
import app.core2.QueueDialogBinding;
import app.settings.coroutines.BrowserImageFragment;
import app.settings.coroutines.ImageVrDialogCoroutine;
import app.settings.coroutines.InterfaceSettingsFragment;
import z3.ContentDialog;
import zc.NavHelper;

import com.connectsdk.service.capability.MediaControl;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.billing.PremiumFragment3;
import com.beldato.screencastforandroid.melraDex.BrushService;
import com.beldato.screencastforandroid.melraDex.brush.AmbCanvasView;
import com.beldato.screencastforandroid.ui.activity.MainActivity;
import com.beldato.screencastforandroid.ui.fragments.AudioPlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.AudiosFragment;
import com.beldato.screencastforandroid.ui.fragments.FeedbackFragment;
import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment;
import com.beldato.screencastforandroid.ui.fragments.SearchListFragment;
import com.beldato.screencastforandroid.ui.fragments.VideoPlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.BrowserFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.PhoneToOptionFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

// Shared click listener; the kind given at construction selects which screen's handler runs.
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 12 each name one target type, and any other value falls
     * to the default branch, which casts target to InterfaceSettingsFragment.
     */
    public final int kind ;

    /**
     * The object the chosen branch acts on. Its runtime type must match what that kind's branch
     * casts to, or the click throws ClassCastException.
     */
    public final Object target ;


    /**
     * No check ties target to kind here, so a mismatched pair fails only when the view is clicked.
     */
    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;

    }

    @Override
    public final void onClick(View view) {
        // Each case is a separate handler. The shared window and shapeColor locals are read by
        // only one branch each.
        int kind = this.kind;
        Window window = null;
        // This value is opaque black as a signed ARGB int (0xFF000000). It stays the shape color
        // when no preferences are available.
        int shapeColor = -16777216;
        switch (kind) {
            // Toggles password visibility on the device adapter's input. Nothing happens when the
            // input is null.
            case 0 -> {
                DeviceAdapter deviceAdapter = (DeviceAdapter) this.target;
                TextView textView = deviceAdapter.passwordInput;
                if (textView != null) {
                    // Swapping the transformation method resets the cursor, so the end of the
                    // selection is saved first and restored afterward.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView_1 = deviceAdapter.passwordInput;
                    // A masked field becomes plain text. Any other state, including a custom
                    // method, becomes masked.
                    if (textView_1 != null && textView_1.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        deviceAdapter.passwordInput.setTransformationMethod(null);
                    } else {
                        deviceAdapter.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // getSelectionEnd returns -1 when there is no selection, and setSelection
                    // would reject that, so it is only restored when non-negative.
                    if (selectionEnd >= 0) {
                        deviceAdapter.passwordInput.setSelection(selectionEnd);
                    }
                    deviceAdapter.refresh();
                }
            }
            // Marks the plan as "Lifetime" and restyles the plan cards. The event is logged even
            // when the fragment is detached, because that check is separate from the restyle.
            case 1 -> {
                PremiumFragment3 premiumFragment3 = (PremiumFragment3) this.target;
                int defaultPlanIndex = PremiumFragment3.defaultPlanIndex;
                FragmentActivity activity = premiumFragment3.getActivity();
                // The restyle needs an activity to resolve drawables and colors. A detached
                // fragment skips it, and selectedPlan is not updated either.
                if (activity != null) {
                    PremiumBinding premiumBinding = premiumFragment3.binding;
                    // The plan key is set before any view is touched, so a purchase started after
                    // this click reads "Lifetime".
                    premiumFragment3.selectedPlan = "Lifetime";
                    View view1 = premiumBinding.lifetimeCard;
                    Object lock = ColorHelper.lock;
                    view1.setBackground(ColorHelper.DrawableAccess.getDrawable(activity, R.drawable.stroke_unselected));
                    premiumBinding.lifetimeTitle.setTextColor(ColorHelper.ColorAccess.getColor(activity, R.color.black));
                    premiumBinding.lifetimeSubtitle.setTextColor(ColorHelper.ColorAccess.getColor(activity, R.color.black));
                    premiumBinding.lifetimeDivider.setBackgroundColor(ColorHelper.ColorAccess.getColor(activity, R.color.card_stroke_color));
                    premiumBinding.yearlyDivider.setBackgroundColor(ColorHelper.ColorAccess.getColor(activity, R.color.card_stroke_color));
                    premiumBinding.monthlyDivider.setBackgroundColor(ColorHelper.ColorAccess.getColor(activity, R.color.color_blue_light1));
                    premiumBinding.lifetimeRadio.setImageDrawable(ColorHelper.DrawableAccess.getDrawable(activity, R.drawable.roundsvg));
                    premiumBinding.lifetimeCheck.setImageDrawable(ColorHelper.DrawableAccess.getDrawable(activity, R.drawable.checkedsv));
                    premiumBinding.yearlyRadio.setImageDrawable(ColorHelper.DrawableAccess.getDrawable(activity, R.drawable.roundsvg));
                    premiumBinding.yearlyCard.setBackground(ColorHelper.DrawableAccess.getDrawable(activity, R.drawable.stroke_unselected));
                    premiumBinding.yearlyTitle.setTextColor(ColorHelper.ColorAccess.getColor(activity, R.color.black));
                    premiumBinding.yearlySubtitle.setTextColor(ColorHelper.ColorAccess.getColor(activity, R.color.black));
                    premiumBinding.monthlyCard.setBackground(ColorHelper.DrawableAccess.getDrawable(activity, R.drawable.stroke_selected));
                    premiumBinding.monthlyTitle.setTextColor(ColorHelper.ColorAccess.getColor(activity, R.color.white));
                    premiumBinding.monthlySubtitle.setTextColor(ColorHelper.ColorAccess.getColor(activity, R.color.white));
                    premiumBinding.descriptionText.setText(premiumFragment3.getString(R.string.purchase_desc));
                }
                // The event goes out only when the host is MainActivity. Other hosts get the
                // visual change with no analytics.
                FragmentActivity currentActivity = premiumFragment3.getActivity();
                if (currentActivity != null && (currentActivity instanceof MainActivity)) {
                    ((MainActivity) currentActivity).logEvent("premium_lifetime_clk");
                }
            }
            // Toggles the brush size panel. Opening it hides the color and opacity panels, so at
            // most one of the three is shown by this path.
            case 2 -> {
                BrushService brushService = (BrushService) this.target;
                int serviceFlag = BrushService.serviceFlag;
                // The panel is prepared and the saved shape applied on every click, whether the
                // size panel is being opened or closed.
                brushService.prepareShapePanel();
                SharedPreferences sharedPreferences = SharedPrefUtils.getInstance(brushService).preferences;
                String str = "RECTANGLE";
                // A null preferences object falls back to the same defaults as missing keys:
                // "RECTANGLE", size 50, opacity 255, black.
                if (sharedPreferences != null) {
                    str = sharedPreferences.getString("shapeSelected", "RECTANGLE");
                }
                brushService.applyShape(str);
                View view2 = brushService.sizePanel;
                // isShown also checks the ancestors, so a panel that is VISIBLE but inside a
                // hidden parent counts as closed and gets reopened.
                if (view2 != null && view2.isShown()) {
                    View view3 = brushService.sizePanel;
                    if (view3 != null) {
                        view3.setVisibility(8);
                    }
                } else {
                    View view4 = brushService.sizePanel;
                    if (view4 != null) {
                        view4.setVisibility(0);
                    }
                    View view5 = brushService.colorPanel;
                    if (view5 != null) {
                        view5.setVisibility(8);
                    }
                    View view6 = brushService.opacityPanel;
                    if (view6 != null) {
                        view6.setVisibility(8);
                    }
                    // The stored size, opacity and color are pushed back to the canvas on open, so
                    // the canvas matches the controls before any drag.
                    SharedPreferences preferences = SharedPrefUtils.getInstance(brushService).preferences;
                    float shapeSize = 50.0f;
                    if (preferences != null) {
                        shapeSize = preferences.getFloat("shapeSize", 50.0f);
                    }
                    SharedPreferences sharedPreferences_1 = SharedPrefUtils.getInstance(brushService).preferences;
                    int shapeOpacity = 255;
                    if (sharedPreferences_1 != null) {
                        shapeOpacity = sharedPreferences_1.getInt("shapeOpacity", 255);
                    }
                    SharedPreferences sharedPreferences_ = SharedPrefUtils.getInstance(brushService).preferences;
                    if (sharedPreferences_ != null) {
                        shapeColor = sharedPreferences_.getInt("shapeColor", -16777216);
                    }
                    AmbCanvasView ambCanvasView = brushService.canvasView;
                    if (ambCanvasView != null) {
                        ambCanvasView.setPaintStrokeWidth(shapeSize);
                    }
                    AmbCanvasView ambCanvasView_1 = brushService.canvasView;
                    if (ambCanvasView_1 != null) {
                        ambCanvasView_1.setOpacity(shapeOpacity);
                    }
                    AmbCanvasView ambCanvasView_2 = brushService.canvasView;
                    if (ambCanvasView_2 != null) {
                        ambCanvasView_2.setPaintStrokeColor(shapeColor);
                    }
                    ImageView imageView = brushService.shapesButton;
                    if (imageView != null) {
                        ViewTintHelper.applyTint(brushService, R.color.btn_connect_color, imageView);
                    }
                    ProgressBar progressBar = brushService.sizeBar;
                    if (progressBar != null) {
                        // The float size is truncated for the bar. For example, 50.7 shows as 50,
                        // while the canvas keeps 50.7.
                        progressBar.setProgress((int) shapeSize);
                    }
                    ProgressBar progressBar_1 = brushService.opacityBar;
                    if (progressBar_1 != null) {
                        progressBar_1.setProgress(shapeOpacity);
                    }
                }
            }
            // Builds a fresh queue bottom sheet on each click from the static selection list in
            // AudiosFragment.
            case 3 -> {
                AudioPlayerFragment audioPlayerFragment = (AudioPlayerFragment) this.target;
                boolean isConnected = AudioPlayerFragment.isConnected;
                Log.i("CLICK_LOG", "Queue");
                audioPlayerFragment.logEvent("audio_player_queue_btn_clk");
                QueueDialogBinding dialogBinding = QueueDialogBinding.inflate(audioPlayerFragment.getLayoutInflater());
                FragmentActivity activity = audioPlayerFragment.getActivity();
                // With no activity the old queueDialog is kept, and the steps below may then
                // configure and show a stale sheet.
                if (activity != null) {
                    audioPlayerFragment.queueDialog = new BottomSheetDialog(activity);
                }
                Dialog dialog = audioPlayerFragment.queueDialog;
                if (dialog != null) {
                    Window window2 = dialog.getWindow();
                    if (window2 != null) {
                        window2.setWindowAnimations(R.style.DialogAnimation);
                    }
                }
                BottomSheetDialog bottomSheetDialog = audioPlayerFragment.queueDialog;
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.setContentView((CardView) dialogBinding.rootView);
                }
                BottomSheetDialog bottomSheetDialog_1 = audioPlayerFragment.queueDialog;
                if (bottomSheetDialog_1 != null) {
                    bottomSheetDialog_1.setCancelable(true);
                }
                Dialog dialog_1 = audioPlayerFragment.queueDialog;
                if (dialog_1 != null) {
                    Window window3 = dialog_1.getWindow();
                    if (window3 != null) {
                        // Clears the window background so only the card's rounded shape shows.
                        WindowHelper.applyBackgroundColor(0, window3);
                    }
                }
                StringBuilder builder = android.support.v4.media.c_2.c("showQueueDialog: ");
                AudiosFragment.Companion companion = AudiosFragment.Companion;
                Log.i("SIZE_LOG", builder.append(AudiosFragment.selectedAudios.size()).toString());
                FragmentActivity currentActivity = audioPlayerFragment.getActivity();
                if (currentActivity != null) {
                    // The adapter is created empty and then filled by copying, so later edits to
                    // the adapter's list do not touch selectedAudios through a shared reference.
                    AudioQueueAdapter audioQueueAdapter = new AudioQueueAdapter(currentActivity, new ArrayList<AudioData>());
                    audioPlayerFragment.queueAdapter = audioQueueAdapter;
                    ArrayList<AudioData> arrayList = AudiosFragment.selectedAudios;
                    audioQueueAdapter.items.clear();
                    audioQueueAdapter.items.addAll(arrayList);
                    audioQueueAdapter.reload();
                    // An empty queue hides the list with INVISIBLE, not GONE, so its space is
                    // kept, and shows the rescan button, icon and text in its place.
                    if (AudiosFragment.selectedAudios.isEmpty()) {
                        RecyclerView recyclerView = (RecyclerView) dialogBinding.queueList;
                        recyclerView.setVisibility(4);
                        Button button = (Button) dialogBinding.rescanButton;
                        button.setVisibility(0);
                        ImageView imageView_1 = (ImageView) dialogBinding.noDeviceIcon;
                        imageView_1.setVisibility(0);
                        TextView textView_2 = (TextView) dialogBinding.detailsText;
                        textView_2.setVisibility(0);
                    } else {
                        RecyclerView recyclerView2 = (RecyclerView) dialogBinding.queueList;
                        recyclerView2.setVisibility(0);
                    }
                    AudioQueueAdapter audioQueueAdapter_1 = audioPlayerFragment.queueAdapter;
                    // Swipe handling is bound to the adapter just created, so swipes act on this
                    // sheet's copy of the queue.
                    SwipeCallback swipeCallback = new SwipeCallback(audioQueueAdapter_1);
                    new ItemTouchHelper(swipeCallback).attachToRecyclerView((RecyclerView) dialogBinding.queueList);
                    ((RecyclerView) dialogBinding.queueList).setLayoutManager(new LinearLayoutManager(1));
                    ((RecyclerView) dialogBinding.queueList).setAdapter(audioPlayerFragment.queueAdapter);
                    AudioQueueAdapter audioQueueAdapter_2 = audioPlayerFragment.queueAdapter;
                    if (audioQueueAdapter_2 != null) {
                        // Set after the adapter is attached, so row callbacks reach the fragment.
                        // No row can be clicked before the dialog is shown.
                        audioQueueAdapter_2.listener = audioPlayerFragment;
                    }
                }
                Dialog dialog_2 = audioPlayerFragment.queueDialog;
                if (dialog_2 != null) {
                    dialog_2.show();
                }
            }
            // Submits feedback by email. It needs at least one checked issue or a description that
            // is not blank after trimming.
            case 4 -> {
                FeedbackFragment feedbackFragment = (FeedbackFragment) this.target;
                int zero = FeedbackFragment.ZERO;
                feedbackFragment.logEvent("btn_submit_feedback_clicked");
                FeedbackBinding feedbackBinding = feedbackFragment.binding;
                // The nested checks only reach the toast when all seven issues are unchecked. Any
                // one checked issue skips the description check.
                if (!feedbackBinding.issue1.isChecked()) {
                    FeedbackBinding feedbackBinding_1 = feedbackFragment.binding;
                    if (!feedbackBinding_1.issue2.isChecked()) {
                        FeedbackBinding feedbackBinding_2 = feedbackFragment.binding;
                        if (!feedbackBinding_2.issue3.isChecked()) {
                            FeedbackBinding feedbackBinding_3 = feedbackFragment.binding;
                            if (!feedbackBinding_3.issue4.isChecked()) {
                                FeedbackBinding feedbackBinding_4 = feedbackFragment.binding;
                                if (!feedbackBinding_4.issue5.isChecked()) {
                                    FeedbackBinding feedbackBinding_5 = feedbackFragment.binding;
                                    if (!feedbackBinding_5.issue6.isChecked()) {
                                        FeedbackBinding feedbackBinding_6 = feedbackFragment.binding;
                                        if (!feedbackBinding_6.issue7.isChecked()) {
                                            FeedbackBinding feedbackBinding_7 = feedbackFragment.binding;
                                            Editable text2 = feedbackBinding_7.description.getText();
                                            // A description of only whitespace counts as empty.
                                            if (Strings.trim(text2).length() == 0) {
                                                FragmentActivity activity = feedbackFragment.getActivity();
                                                if (activity != null) {
                                                    Toast.makeText(activity, feedbackFragment.getString(R.string.fill_fields), 0).show();
                                                }
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The timestamp uses the default locale and time zone, so month names follow the
                // device language.
                Calendar c2 = Calendar.getInstance();
                String format = new SimpleDateFormat("dd-MMMM-yyyy HH:mm:ss").format(c2.getTime());
                String stringBuilder2 = "" +
                        "Device Info:\n\n" +
                        "Device:" + Build.DEVICE + "\n" +
                        "Model:" + Build.MODEL + "\n" +
                        "brand:" + Build.BRAND + "\n" +
                        "manufacturer :" + Build.MANUFACTURER +
                        "\n\nIssues marked by User:\n";

                FeedbackBinding feedbackBinding_8 = feedbackFragment.binding;
                // Each checked issue adds a "\n-" line with its label, in order 1 to 7.
                if (feedbackBinding_8.issue1.isChecked()) {
                    StringBuilder builder1 = StringBuilderUtils.create(stringBuilder2, "\n-");
                    FeedbackBinding feedbackBinding_9 = feedbackFragment.binding;
                    builder1.append((Object) feedbackBinding_9.issue1.getText());
                    stringBuilder2 = builder1.toString();
                }
                FeedbackBinding feedbackBinding_10 = feedbackFragment.binding;
                if (feedbackBinding_10.issue2.isChecked()) {
                    StringBuilder builder2 = StringBuilderUtils.create(stringBuilder2, "\n-");
                    FeedbackBinding feedbackBinding_11 = feedbackFragment.binding;
                    builder2.append((Object) feedbackBinding_11.issue2.getText());
                    stringBuilder2 = builder2.toString();
                }
                FeedbackBinding feedbackBinding_12 = feedbackFragment.binding;
                if (feedbackBinding_12.issue3.isChecked()) {
                    StringBuilder builder3 = StringBuilderUtils.create(stringBuilder2, "\n-");
                    FeedbackBinding feedbackBinding_13 = feedbackFragment.binding;
                    builder3.append((Object) feedbackBinding_13.issue3.getText());
                    stringBuilder2 = builder3.toString();
                }
                FeedbackBinding feedbackBinding_14 = feedbackFragment.binding;
                if (feedbackBinding_14.issue4.isChecked()) {
                    StringBuilder builder4 = StringBuilderUtils.create(stringBuilder2, "\n-");
                    FeedbackBinding feedbackBinding_15 = feedbackFragment.binding;
                    builder4.append((Object) feedbackBinding_15.issue4.getText());
                    stringBuilder2 = builder4.toString();
                }
                FeedbackBinding feedbackBinding_16 = feedbackFragment.binding;
                if (feedbackBinding_16.issue5.isChecked()) {
                    StringBuilder builder5 = StringBuilderUtils.create(stringBuilder2, "\n-");
                    FeedbackBinding feedbackBinding_17 = feedbackFragment.binding;
                    builder5.append((Object) feedbackBinding_17.issue5.getText());
                    stringBuilder2 = builder5.toString();
                }
                FeedbackBinding feedbackBinding_18 = feedbackFragment.binding;
                if (feedbackBinding_18.issue6.isChecked()) {
                    StringBuilder builder6 = StringBuilderUtils.create(stringBuilder2, "\n-");
                    FeedbackBinding feedbackBinding_19 = feedbackFragment.binding;
                    builder6.append((Object) feedbackBinding_19.issue6.getText());
                    stringBuilder2 = builder6.toString();
                }
                FeedbackBinding feedbackBinding_20 = feedbackFragment.binding;
                if (feedbackBinding_20.issue7.isChecked()) {
                    StringBuilder builder7 = StringBuilderUtils.create(stringBuilder2, "\n-");
                    FeedbackBinding feedbackBinding_21 = feedbackFragment.binding;
                    builder7.append((Object) feedbackBinding_21.issue7.getText());
                    stringBuilder2 = builder7.toString();
                }
                FeedbackBinding feedbackBinding_22 = feedbackFragment.binding;
                Editable text3 = feedbackBinding_22.description.getText();
                // The raw description is appended, not the trimmed one. Trimming only decides
                // whether the section is included.
                if (Strings.trim(text3).length() > 0) {
                    StringBuilder builder8 = StringBuilderUtils.create(stringBuilder2, "\n\nUser Text feedback:\n\n");
                    FeedbackBinding feedbackBinding_23 = feedbackFragment.binding;
                    builder8.append((Object) feedbackBinding_23.description.getText());
                    stringBuilder2 = builder8.toString();
                }
                String str2 = stringBuilder2 + "\n\n " + format;
                Log.i("myinfo", str2);
                // Both the subject and the body are URI-encoded, so newlines and '&' in user text
                // cannot break the mailto query.
                String str3 = "mailto:feedback@support.example?subject=" + Uri.encode("Screen Mirroring Feedback") + "&body=" +
                        Uri.encode(str2);
                Uri parse = Uri.parse(str3);
                // SENDTO with a mailto URI limits the chooser to email apps.
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(parse);
                // With no email app, or if the launch fails, the error is only logged, and the
                // user gets no message.
                try {
                    feedbackFragment.startActivity(Intent.createChooser(intent, "Send email"));
                } catch (Exception e_1) {
                    Log.i("myinfo", String.valueOf(e_1));
                }

            }
            // Pauses the remote image playback and stops auto-advance. Clearing the handler drops
            // any queued next-image step.
            case 5 -> {
                ImagePlayerFragment imagePlayerFragment = (ImagePlayerFragment) this.target;
                boolean connected = ImagePlayerFragment.connected;
                imagePlayerFragment.logEvent("image_player_pause_clk");
                Log.i("CLICK_LOG", "Pause");
                MediaControl mediaControl = ConnectedDeviceState.mediaControl;
                if (mediaControl != null) {
                    // When no device is connected, mediaControl is null and only the local UI and
                    // state change.
                    mediaControl.pause(null);
                }
                imagePlayerFragment.autoPlayEnabled = false;
                View view7 = imagePlayerFragment.getBinding().playIcon;
                view7.setVisibility(0);
                View view8 = imagePlayerFragment.getBinding().pauseIcon;
                view8.setVisibility(8);
                Handler handler = imagePlayerFragment.delayHandler;
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            }
            // The back action runs through the interstitial helper, which gets a
            // PlayerInterstitialAction for this fragment.
            case 6 -> {
                PlayerHomeFragment playerHomeFragment = (PlayerHomeFragment) this.target;
                PlayerHomeFragment.Companion companion = PlayerHomeFragment.Companion;
                playerHomeFragment.logEvent("video_player_back_btn_click");
                FragmentActivity activity = playerHomeFragment.getActivity();
                if (activity != null) {
                    InterstitialHelper.INSTANCE.showAndLoadInterstitial(activity, new PlayerInterstitialAction(playerHomeFragment));
                }

            }
            case 7 -> {
                SearchListFragment searchListFragment = (SearchListFragment) this.target;
                boolean isConnected = SearchListFragment.isConnected;
                searchListFragment.logEvent("sorting_dialog_cancel_clk");
                AlertDialogWrapper dialog = searchListFragment.sortSheet;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
            // Same as the image pause, but no auto-play flag or handler is touched here.
            case 8 -> {
                VideoPlayerFragment videoPlayerFragment = (VideoPlayerFragment) this.target;
                VideoPlayerFragment.Companion companion = VideoPlayerFragment.Companion;
                videoPlayerFragment.logEvent("video_player_pause_clk");
                Log.i("CLICK_LOG", "Pause");
                MediaControl mediaControl = ConnectedDeviceState.mediaControl;
                if (mediaControl != null) {
                    mediaControl.pause(null);
                }
                View view9 = videoPlayerFragment.getBinding().playIcon;
                view9.setVisibility(0);
                View view10 = videoPlayerFragment.getBinding().pauseIcon;
                view10.setVisibility(8);
            }
            // Shows the fragment's ipAddress as a QR code in a dialog sized to the _256sdp
            // dimension.
            case 9 -> {
                BrowserFragment browserFragment = (BrowserFragment) this.target;
                int noId = BrowserFragment.NO_ID;
                String address = browserFragment.ipAddress;
                int dimensionPixelSize = browserFragment.getResources().getDimensionPixelSize(R.dimen._256sdp);
                Bitmap bitmap;
                try {
                    QrEncoder qrEncoder = QrEncoder.create(address);
                    // Integer division. For example, 512px over 25 modules gives a scale of 20,
                    // which fills only 500px. The last 12 columns and rows then map to module
                    // index 25 or more, so isDark must handle indexes past the grid.
                    int scale = dimensionPixelSize / qrEncoder.moduleSize;
                    int pixelCount = dimensionPixelSize * dimensionPixelSize;
                    int[] pixels = new int[pixelCount];
                    // -1 is opaque white, so every pixel not marked dark stays white.
                    Arrays.fill(pixels, 0, pixelCount, -1);
                    // Paint dark modules black on a white square, then place it with a 16px margin.
                    for (int y = 0; y < dimensionPixelSize; y++) {
                        for (int x = 0; x < dimensionPixelSize; x++) {
                            if (qrEncoder.isDark(x / scale, y / scale)) {
                                pixels[(y * dimensionPixelSize) + x] = -16777216;
                            }
                        }
                    }
                    // The bitmap is 16px larger than the code and the pixels are written at offset
                    // 16, so there is a 16px clear margin on the top and left only.
                    int bitmapSize = dimensionPixelSize + 16;
                    bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
                    bitmap.setPixels(pixels, 0, dimensionPixelSize, 16, 16, dimensionPixelSize, dimensionPixelSize);
                } catch (Exception exception) {
                    ErrorLogger.log(com.bumptech.glide.manager.b_2.k(address, "String.getQRBitmap", exception.toString()));
                    bitmap = null;
                }
                if (bitmap != null) {
                    w0_2 lifecycleOwner = (w0_2) browserFragment.getViewLifecycleOwner();
                    lifecycleOwner.d();
                    // The dialog is shown only when the view lifecycle is at least STARTED, so a
                    // click during teardown does nothing.
                    if (lifecycleOwner.y.c.e(Lifecycle.State.STARTED)) {
                        FragmentActivity activity = browserFragment.getActivity();
                        if (activity != null) {
                            AppCompatImageView appCompatImageView = new AppCompatImageView(activity, null);
                            appCompatImageView.setImageBitmap(bitmap);
                            FragmentActivity requireActivity = browserFragment.requireActivity();
                            ContentDialog contentDialog = new ContentDialog(requireActivity);
                            // The dialog is tied to the view lifecycle, so it follows the view
                            // when the view is destroyed.
                            DialogLifecycleBinder.attachLifecycle(contentDialog, browserFragment.getViewLifecycleOwner());
                            DialogUtils.setContent(contentDialog, appCompatImageView);
                            ContentDialog.maxWidth(contentDialog, R.dimen._256sdp, null, 2);
                            contentDialog.show();
                        }
                    }
                }

            }
            case 10 -> {
                BaseAnalyticsFragment phoneToOptionFragment = (PhoneToOptionFragment) this.target;
                int initialState = PhoneToOptionFragment.initialState;
                phoneToOptionFragment.logEvent("step2_smart_tv_browser_list");
                NavHelper.findNavController(phoneToOptionFragment).navigate(R.id.action_phoneToOptionFragment_to_supportedDevicesFragment, null);

            }
            // The dialog work runs in a coroutine scoped to the view lifecycle, so it is cancelled
            // along with the view.
            case 11 -> {
                BrowserImageFragment browserImageFragment = (BrowserImageFragment) this.target;
                int stateFlag = BrowserImageFragment.stateFlag;
                LifecycleOwner viewLifecycleOwner = browserImageFragment.getViewLifecycleOwner();
                LifecycleCollectors.scopeFor(viewLifecycleOwner).launch(new ImageVrDialogCoroutine(browserImageFragment, null));
            }
            case 12 -> {
                ((BottomSheetDialog) this.target).dismiss();
            }
            // Any kind not listed above lands here, so target must be an
            // InterfaceSettingsFragment.
            default -> {
                InterfaceSettingsFragment interfaceSettingsFragment = (InterfaceSettingsFragment) this.target;
                InterfaceSettingsFragment.Companion companion = InterfaceSettingsFragment.Companion;
                interfaceSettingsFragment.logEvent("browser_interface_slow");
                // Users not locked out continue straight away by clicking the continue button
                // through code. Locked users get the slow-connection dialog instead.
                if (!interfaceSettingsFragment.isPremiumLocked) {
                    BrowserBinding2 browserBinding2 = interfaceSettingsFragment.binding;
                    browserBinding2.continueButton.performClick();
                } else {
                    interfaceSettingsFragment.logEvent("browser_interface_slow_ad_dialog");
                    if (interfaceSettingsFragment.getActivity() != null) {
                        View inflate = LayoutInflater.from(interfaceSettingsFragment.getContext()).inflate(R.layout.premium_check_dialog, null);
                        interfaceSettingsFragment.dialog = new AlertDialog.Builder(interfaceSettingsFragment.getContext())
                                .setView(inflate).create();
                        Dialog dialog_3 = interfaceSettingsFragment.dialog;
                        if (dialog_3 != null) {
                            dialog_3.setCancelable(true);
                        }
                        Dialog dialog_4 = interfaceSettingsFragment.dialog;
                        if (dialog_4 != null) {
                            dialog_4.setCanceledOnTouchOutside(true);
                        }
                        Dialog dialog_5 = interfaceSettingsFragment.dialog;
                        if (dialog_5 != null) {
                            Window window4 = dialog_5.getWindow();
                            if (window4 != null) {
                                window4.setWindowAnimations(R.style.DialogAnimation);
                            }
                        }
                        Dialog dialog_6 = interfaceSettingsFragment.dialog;
                        if (dialog_6 != null) {
                            Window window5 = dialog_6.getWindow();
                            if (window5 != null) {
                                window5.setBackgroundDrawableResource(android.R.color.transparent);
                            }
                        }
                        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                        Dialog dialog_7 = interfaceSettingsFragment.dialog;
                        Window dialogWindow;
                        WindowManager.LayoutParams attributes;
                        if (dialog_7 != null && (dialogWindow = dialog_7.getWindow()) != null) {
                            attributes = dialogWindow.getAttributes();
                        } else {
                            attributes = null;
                        }
                        // A null attributes value is passed when the dialog has no window. The
                        // width and height below are set in either case.
                        layoutParams.copyFrom(attributes);
                        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, which gives a full-width
                        // dialog sized to its content.
                        layoutParams.width = -1;
                        layoutParams.height = -2;
                        Dialog dialog_8 = interfaceSettingsFragment.dialog;
                        if (dialog_8 != null) {
                            window = dialog_8.getWindow();
                        }
                        if (window != null) {
                            window.setAttributes(layoutParams);
                        }
                        MainActivity.Companion mainCompanion = MainActivity.Companion;
                        // Ads are turned off globally while this dialog is up. Nothing in this
                        // branch turns them back on.
                        MainActivity.canShowAds = false;
                        TextView textView_3 = (TextView) inflate.findViewById(R.id.tvTitleNew);
                        if (textView_3 != null) {
                            textView_3.setVisibility(0);
                        }
                        TextView textView_4 = (TextView) inflate.findViewById(R.id.tvTitleNew);
                        if (textView_4 != null) {
                            textView_4.setText(interfaceSettingsFragment.getString(R.string.notify_for_slow_connections));
                        }
                        TextView textView_5 = (TextView) inflate.findViewById(R.id.tvDetails1);
                        if (textView_5 != null) {
                            textView_5.setText(interfaceSettingsFragment.getString(R.string.attention_your_mirroring_experience_might_be_affected_by_a_slow_connection_fear_not_we_ve_got_your_back_we_ll_notify_you_whenever_the_connection_needs_a_boost));
                        }
                        ((ImageView) inflate.findViewById(R.id.iconView)).setImageResource(R.drawable.slow_new);
                        ConstraintLayout constraintLayout = (ConstraintLayout) inflate.findViewById(R.id.ivGetPremium);
                        if (constraintLayout != null) {
                            // The premium and watch-ad buttons both use kind 14 on different
                            // dispatcher classes, so each class reads its own kind table.
                            constraintLayout.setOnClickListener(new ClickDispatcher3(interfaceSettingsFragment, 14));
                        }
                        ImageView imageView_2 = (ImageView) inflate.findViewById(R.id.crossBtn1);
                        if (imageView_2 != null) {
                            imageView_2.setOnClickListener(new ClickRouter(interfaceSettingsFragment, 13));
                        }
                        ConstraintLayout constraintLayout_1 = (ConstraintLayout) inflate.findViewById(R.id.ivWatchAD);
                        if (constraintLayout_1 != null) {
                            constraintLayout_1.setOnClickListener(new ClickDispatcher2(interfaceSettingsFragment, 14));
                        }
                        Dialog dialog_9 = interfaceSettingsFragment.dialog;
                        if (dialog_9 != null) {
                            dialog_9.show();
                        }
                    }
                }

            }
        }

    }
}
