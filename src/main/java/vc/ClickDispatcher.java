/*
 * Routes clicks from many screens through one View.OnClickListener type. The constructor stores a
 * target object and an int kind, and onClick switches on kind, casts target to the type that
 * branch expects, and acts on it. The branches restyle premium plan cards, toggle the brush shape
 * panel from saved preferences, build and show an audio queue bottom sheet, pause remote playback,
 * show an interstitial, dismiss sheets, make a QR code, navigate, and gate a settings checkbox
 * behind a premium dialog. State shared across screens is read from static fields such as
 * ConnectedDeviceState.mediaControl, AudiosFragment.selectedAudios and MainActivity.canShowAds.
 * The caller must pair each kind with a target of the type its branch casts to, or onClick throws
 * ClassCastException.
 */
package vc;

import app.connect.ConnectedDeviceState;
import app.connect.SharedPrefUtils;
import app.connect.SwipeCallback;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import app.ui.listeners.AudioQueueAdapter;
import app.ads.InterstitialHelper;
import app.click.ClickDispatcher2;
import app.click.ClickDispatcher3;
import app.util.WindowHelper;
import app.connect.NetworkUtils;
import app.ui.clicks.ViewTintHelper;
import app.databinding.BrowserBinding2;
import app.databinding.PremiumBinding;
import app.model.AudioData;
import app.ui.actions.BaseAnalyticsFragment;
import app.ui.actions.PlayerInterstitialAction;
import app.core2.QueueDialogBinding;
import app.settings.coroutines.BrowserImageFragment;
import app.settings.coroutines.ImageVrDialogCoroutineKt;
import app.settings.coroutines.InterfaceSettingsFragment;
import androidx.navigation.fragment.NavHostFragment;

import com.connectsdk.service.capability.MediaControl;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.billing.PremiumFragment3;
import com.beldato.screencastforandroid.melraDex.BrushService;
import com.beldato.screencastforandroid.melraDex.brush.AmbCanvasView;
import com.beldato.screencastforandroid.ui.activity.MainActivity;
import com.beldato.screencastforandroid.ui.fragments.AudioPlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.AudiosFragment;
import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment;
import com.beldato.screencastforandroid.ui.fragments.SearchListFragment;
import com.beldato.screencastforandroid.ui.fragments.VideoPlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.BrowserFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.PhoneToOptionFragment;

import java.util.ArrayList;

// Shared click listener; the kind given at construction selects which screen's handler runs.
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 1 to 12 (but 4) each name one target type, and any other value
     * falls to the default branch, which casts target to InterfaceSettingsFragment.
     */
    public final int kind ;

    /**
     * The object the chosen branch acts on, held as Object and cast inside onClick. Its type must
     * match kind: for example kind 3 needs an AudioPlayerFragment and kind 12 needs a
     * BottomSheetDialog.
     */
    public final Object target ;


    /**
     * Stores both values unchecked, so a kind and target that don't match only fail later, when
     * the view is clicked and the cast runs.
     */
    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;

    }

    /**
     * Runs one branch per click, chosen by kind. Every branch reads target afresh, so one listener
     * instance can be set on a view and reused for many clicks.
     */
    @Override
    public final void onClick(View view) {
        // Copies the field into a local, so the switch reads kind only once per click.
        int kind = this.kind;
        // Stays null in every branch but the default one, where it is set from the premium
        // dialog's window just before the full-width layout params are applied.
        Window window = null;
        // This default is used only by the shape branch: it is the value applied to the canvas
        // when the preferences object is missing. When the preferences exist, getInt with the same
        // default covers a missing "shapeColor" key.
        int shapeColor = -16777216;
        // Arrow cases don't fall through, so exactly one branch runs for each click, and any kind
        // without its own case, 4 included, lands in default.
        switch (kind) {
            // Selects the lifetime plan. The chosen plan is stored in selectedPlan first, and the
            // three plan cards are then restyled so only the lifetime card shows the selected
            // look.
            case 1 -> {
                PremiumFragment3 premiumFragment3 = (PremiumFragment3) this.target;
                FragmentActivity activity = premiumFragment3.getActivity();
                // Every restyle call needs a context for ContextCompat, so with the fragment
                // detached the whole restyle, including setting selectedPlan, is skipped.
                if (activity != null) {
                    PremiumBinding premiumBinding = premiumFragment3.binding;
                    premiumFragment3.selectedPlan = "Lifetime";
                    View view1 = premiumBinding.cardMontly1;
                    view1.setBackground(ContextCompat.getDrawable(activity, R.drawable.stroke_unselected));
                    premiumBinding.tvMontly.setTextColor(ContextCompat.getColor(activity, R.color.black));
                    premiumBinding.tvMonthlyPrice.setTextColor(ContextCompat.getColor(activity, R.color.black));
                    premiumBinding.lineView1.setBackgroundColor(ContextCompat.getColor(activity, R.color.card_stroke_color));
                    premiumBinding.lineView.setBackgroundColor(ContextCompat.getColor(activity, R.color.card_stroke_color));
                    // Of the three divider lines, only lineView2 gets the highlight color and the
                    // other two get the stroke color; the plain-line mapping of each divider to a
                    // plan is not shown here.
                    premiumBinding.lineView2.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_blue_light1));
                    premiumBinding.rbMontly.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.roundsvg));
                    premiumBinding.rbLifeTime.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.checkedsv));
                    premiumBinding.rbYearly.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.roundsvg));
                    premiumBinding.cardYearly1.setBackground(ContextCompat.getDrawable(activity, R.drawable.stroke_unselected));
                    premiumBinding.tvYearly.setTextColor(ContextCompat.getColor(activity, R.color.black));
                    premiumBinding.tvYearlyPrice.setTextColor(ContextCompat.getColor(activity, R.color.black));
                    premiumBinding.cardLifetime1.setBackground(ContextCompat.getDrawable(activity, R.drawable.stroke_selected));
                    premiumBinding.tvLifeTime.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    premiumBinding.tvLifeTimePrice.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    // The details text is swapped for the purchase description string only on this
                    // path.
                    premiumBinding.tvDetails.setText(premiumFragment3.getString(R.string.purchase_desc));
                }
                FragmentActivity currentActivity = premiumFragment3.getActivity();
                // The analytics event is sent only when the host activity is a MainActivity,
                // because logEvent is called on that type.
                if (currentActivity != null && (currentActivity instanceof MainActivity)) {
                    ((MainActivity) currentActivity).logEvent("premium_lifetime_clk");
                }
            }
            // Toggles the brush shape options panel. The stored shape is reselected first, on
            // every click, so the icon tints and the current shape stay in step whether the panel
            // opens or closes.
            case 2 -> {
                BrushService brushService = (BrushService) this.target;
                brushService.updateShapeIconTints();
                // When the preferences object is null, "RECTANGLE" stays the shape. When it
                // exists, getString returns "RECTANGLE" only if the key is absent.
                SharedPreferences sharedPreferences = SharedPrefUtils.getInstance(brushService).prefs;
                String str = "RECTANGLE";
                if (sharedPreferences != null) {
                    str = sharedPreferences.getString("shapeSelected", "RECTANGLE");
                }
                brushService.selectShape(str);
                View view2 = brushService.getShapeOptionsLayout();
                // isShown is true only when the view and all of its ancestors are visible, so a
                // panel hidden by a parent takes the open path and is made visible again.
                if (view2 != null && view2.isShown()) {
                    View view3 = brushService.getShapeOptionsLayout();
                    if (view3 != null) {
                        // Visibility 8 is View.GONE, so the closed panel takes no layout space.
                        view3.setVisibility(8);
                    }
                } else {
                    View view4 = brushService.getShapeOptionsLayout();
                    if (view4 != null) {
                        // Opening this panel hides the paint and eraser panels, so only one option
                        // panel shows at a time.
                        view4.setVisibility(0);
                    }
                    View view5 = brushService.getPaintOptionsLayout();
                    if (view5 != null) {
                        view5.setVisibility(8);
                    }
                    View view6 = brushService.getEraserOptionsLayout();
                    if (view6 != null) {
                        view6.setVisibility(8);
                    }
                    // Size, opacity and color are read from the preferences on each open, so
                    // values saved elsewhere show up the next time the panel opens. The defaults
                    // are 50, 255 and the shapeColor default above.
                    SharedPreferences preferences = SharedPrefUtils.getInstance(brushService).prefs;
                    float shapeSize = 50.0f;
                    if (preferences != null) {
                        shapeSize = preferences.getFloat("shapeSize", 50.0f);
                    }
                    SharedPreferences sharedPreferences_1 = SharedPrefUtils.getInstance(brushService).prefs;
                    int shapeOpacity = 255;
                    if (sharedPreferences_1 != null) {
                        shapeOpacity = sharedPreferences_1.getInt("shapeOpacity", 255);
                    }
                    SharedPreferences sharedPreferences_ = SharedPrefUtils.getInstance(brushService).prefs;
                    if (sharedPreferences_ != null) {
                        shapeColor = sharedPreferences_.getInt("shapeColor", -16777216);
                    }
                    AmbCanvasView ambCanvasView = brushService.getCanvasView();
                    if (ambCanvasView != null) {
                        // Applies the stored size as the stroke width on the canvas, which is left
                        // untouched if getCanvasView returns null.
                        ambCanvasView.setPaintStrokeWidth(shapeSize);
                    }
                    AmbCanvasView ambCanvasView_1 = brushService.getCanvasView();
                    if (ambCanvasView_1 != null) {
                        ambCanvasView_1.setOpacity(shapeOpacity);
                    }
                    AmbCanvasView ambCanvasView_2 = brushService.getCanvasView();
                    if (ambCanvasView_2 != null) {
                        ambCanvasView_2.setPaintStrokeColor(shapeColor);
                    }
                    ImageView imageView = brushService.getShapesButton();
                    if (imageView != null) {
                        // Tints the shapes button with the connect button color to mark the shape
                        // tool as active.
                        ViewTintHelper.tint(brushService, R.color.btn_connect_color, imageView);
                    }
                    ProgressBar progressBar = brushService.getShapeSizeSeekBar();
                    if (progressBar != null) {
                        // Progress takes an int, so the cast truncates the float size: a stored
                        // 37.6 gives a stroke width of 37.6 but a seek bar at 37.
                        progressBar.setProgress((int) shapeSize);
                    }
                    ProgressBar progressBar_1 = brushService.getShapeOpacitySeekBar();
                    if (progressBar_1 != null) {
                        progressBar_1.setProgress(shapeOpacity);
                    }
                }
            }
            // Builds and shows a fresh queue bottom sheet on each click. The binding is inflated
            // anew, and a new dialog replaces queueDialog whenever the fragment is attached.
            case 3 -> {
                AudioPlayerFragment audioPlayerFragment = (AudioPlayerFragment) this.target;
                boolean isConnected = AudioPlayerFragment.isConnected;
                Log.i("CLICK_LOG", "Queue");
                audioPlayerFragment.logEvent("audio_player_queue_btn_clk");
                QueueDialogBinding dialogBinding = QueueDialogBinding.inflate(audioPlayerFragment.getLayoutInflater());
                FragmentActivity activity = audioPlayerFragment.getActivity();
                // When the activity is null, no new dialog is made, and the following steps
                // configure and show whatever dialog queueDialog already holds, if any.
                if (activity != null) {
                    audioPlayerFragment.queueDialog = new BottomSheetDialog(activity);
                }
                Dialog dialog = audioPlayerFragment.queueDialog;
                if (dialog != null) {
                    // Every dialog access is guarded, because queueDialog can still be null here
                    // on the first click with no activity.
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
                        WindowHelper.setBackgroundColor(0, window3);
                    }
                }
                StringBuilder builder = new StringBuilder("showQueueDialog: ");
                AudiosFragment.Companion companion = AudiosFragment.Companion;
                // Logs how many audios are selected in the static list shared with AudiosFragment,
                // which is the list the queue shows.
                Log.i("SIZE_LOG", builder.append(AudiosFragment.selectedAudios.size()).toString());
                FragmentActivity currentActivity = audioPlayerFragment.getActivity();
                if (currentActivity != null) {
                    // Starts the adapter with an empty list and then copies the selection into its
                    // items, so the adapter holds its own copy and not the shared static list.
                    AudioQueueAdapter audioQueueAdapter = new AudioQueueAdapter(currentActivity, new ArrayList<AudioData>());
                    audioPlayerFragment.queueAdapter = audioQueueAdapter;
                    ArrayList<AudioData> arrayList = AudiosFragment.selectedAudios;
                    audioQueueAdapter.items.clear();
                    audioQueueAdapter.items.addAll(arrayList);
                    audioQueueAdapter.notifyDataSetChanged();
                    // An empty selection hides the list with visibility 4 (INVISIBLE, which keeps
                    // its space) and shows the rescan button, icon and details text in its place.
                    // A non-empty selection only shows the list and leaves those views as the
                    // layout inflates them.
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
                    // SwipeCallback gets the same adapter that the RecyclerView uses, so swipes
                    // act on the items shown in this dialog.
                    SwipeCallback swipeCallback = new SwipeCallback(audioQueueAdapter_1);
                    new ItemTouchHelper(swipeCallback).attachToRecyclerView((RecyclerView) dialogBinding.queueList);
                    ((RecyclerView) dialogBinding.queueList).setLayoutManager(new LinearLayoutManager(currentActivity, 1, false));
                    ((RecyclerView) dialogBinding.queueList).setAdapter(audioPlayerFragment.queueAdapter);
                    AudioQueueAdapter audioQueueAdapter_2 = audioPlayerFragment.queueAdapter;
                    if (audioQueueAdapter_2 != null) {
                        // The fragment becomes the adapter's listener, so item events from the
                        // queue return to AudioPlayerFragment.
                        audioQueueAdapter_2.setListener(audioPlayerFragment);
                    }
                }
                Dialog dialog_2 = audioPlayerFragment.queueDialog;
                if (dialog_2 != null) {
                    dialog_2.show();
                }
            }
            // Pauses image playback. The remote pause is sent only when a device's MediaControl is
            // held in ConnectedDeviceState; without one, only the local UI and state change.
            case 5 -> {
                ImagePlayerFragment imagePlayerFragment = (ImagePlayerFragment) this.target;
                boolean connected = ImagePlayerFragment.connected;
                imagePlayerFragment.logEvent("image_player_pause_clk");
                Log.i("CLICK_LOG", "Pause");
                MediaControl mediaControl = ConnectedDeviceState.mediaControl;
                if (mediaControl != null) {
                    mediaControl.pause(null);
                }
                // Turns auto play off before the delayed callbacks are cleared, so the play and
                // pause state stays consistent.
                imagePlayerFragment.autoPlayEnabled = false;
                View view7 = imagePlayerFragment.getBinding().ivPlay;
                // Visibility 0 shows the play icon and 8 removes the pause icon, so the button now
                // offers to resume.
                view7.setVisibility(0);
                View view8 = imagePlayerFragment.getBinding().ivPause;
                view8.setVisibility(8);
                Handler handler = imagePlayerFragment.delayHandler;
                if (handler != null) {
                    // Passing null removes every pending callback and message on delayHandler, so
                    // nothing scheduled earlier runs after the pause.
                    handler.removeCallbacksAndMessages(null);
                }
            }
            // Shows an interstitial when the back button is pressed. The PlayerInterstitialAction
            // bound to this fragment is handed to the shared InterstitialHelper, and nothing
            // happens without an attached activity.
            case 6 -> {
                PlayerHomeFragment playerHomeFragment = (PlayerHomeFragment) this.target;
                PlayerHomeFragment.Companion companion = PlayerHomeFragment.Companion;
                playerHomeFragment.logEvent("video_player_back_btn_click");
                FragmentActivity activity = playerHomeFragment.getActivity();
                if (activity != null) {
                    InterstitialHelper.INSTANCE.showAndLoadInterstitial(activity, new PlayerInterstitialAction(playerHomeFragment));
                }

            }
            // Closes the sort bottom sheet, which is only dismissed if sortSheet has been created.
            case 7 -> {
                SearchListFragment searchListFragment = (SearchListFragment) this.target;
                boolean isConnected = SearchListFragment.isConnected;
                searchListFragment.logEvent("sorting_dialog_cancel_clk");
                BottomSheetDialog dialog = searchListFragment.sortSheet;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
            // Pauses video. This is the same remote pause and icon swap as the image branch, but
            // with no auto play flag or handler to clear.
            case 8 -> {
                VideoPlayerFragment videoPlayerFragment = (VideoPlayerFragment) this.target;
                VideoPlayerFragment.Companion companion = VideoPlayerFragment.Companion;
                videoPlayerFragment.logEvent("video_player_pause_clk");
                Log.i("CLICK_LOG", "Pause");
                MediaControl mediaControl = ConnectedDeviceState.mediaControl;
                if (mediaControl != null) {
                    mediaControl.pause(null);
                }
                View view9 = videoPlayerFragment.getBinding().ivPlay;
                view9.setVisibility(0);
                View view10 = videoPlayerFragment.getBinding().ivPause;
                view10.setVisibility(8);
            }
            // Makes a QR code from the fragment's stored ipAddress. It needs an attached activity,
            // and the address is passed on unchecked.
            case 9 -> {
                BrowserFragment browserFragment = (BrowserFragment) this.target;
                String address = browserFragment.ipAddress;
                FragmentActivity activity = browserFragment.getActivity();
                if (activity != null) {
                    NetworkUtils.generateQr(activity, address);
                }
            }
            // Logs the step and navigates to the supported devices destination through the
            // fragment's NavController, with no arguments bundle.
            case 10 -> {
                BaseAnalyticsFragment phoneToOptionFragment = (PhoneToOptionFragment) this.target;
                phoneToOptionFragment.logEvent("step2_smart_tv_browser_list");
                NavHostFragment.findNavController(phoneToOptionFragment).navigate(R.id.action_phoneToOptionFragment_to_supportedDevicesFragment, null);

            }
            // The dialog work runs in a coroutine in the fragment's lifecycle scope.
            case 11 -> {
                // Only the fragment is passed on; the dialog itself is built inside
                // vrDialogCoroutine.
                BrowserImageFragment browserImageFragment = (BrowserImageFragment) this.target;
                ImageVrDialogCoroutineKt.vrDialogCoroutine(browserImageFragment);
            }
            // Here the target is the bottom sheet itself, so this listener can be placed on a view
            // inside that sheet to close it.
            case 12 -> {
                ((BottomSheetDialog) this.target).dismiss();
            }
            // Handles the slow connection notification row. When the feature is unlocked, the tap
            // is forwarded to the checkbox; when it is locked, a premium dialog is shown instead.
            default -> {
                InterfaceSettingsFragment interfaceSettingsFragment = (InterfaceSettingsFragment) this.target;
                InterfaceSettingsFragment.Companion companion = InterfaceSettingsFragment.Companion;
                interfaceSettingsFragment.logEvent("browser_interface_slow");
                if (!interfaceSettingsFragment.isPremiumLocked()) {
                    BrowserBinding2 browserBinding2 = interfaceSettingsFragment.binding;
                    // performClick runs the checkbox's own click handling and listeners, so
                    // toggling and saving stay in one place and are not copied here.
                    browserBinding2.getCbFragmentSettingsNotifySlowConnections().performClick();
                } else {
                    interfaceSettingsFragment.logEvent("browser_interface_slow_ad_dialog");
                    // All dialog building needs an attached context, so with no activity the
                    // locked tap only logs its two events.
                    if (interfaceSettingsFragment.getActivity() != null) {
                        View inflate = LayoutInflater.from(interfaceSettingsFragment.getContext()).inflate(R.layout.premium_check_dialog, null);
                        // A new AlertDialog is built around the inflated premium layout and stored
                        // on the fragment on each locked tap, replacing any previous one.
                        interfaceSettingsFragment.setAlertDialog(new AlertDialog.Builder(interfaceSettingsFragment.getContext())
                                .setView(inflate).create());
                        Dialog dialog_3 = interfaceSettingsFragment.getAlertDialog();
                        if (dialog_3 != null) {
                            dialog_3.setCancelable(true);
                        }
                        Dialog dialog_4 = interfaceSettingsFragment.getAlertDialog();
                        if (dialog_4 != null) {
                            dialog_4.setCanceledOnTouchOutside(true);
                        }
                        Dialog dialog_5 = interfaceSettingsFragment.getAlertDialog();
                        if (dialog_5 != null) {
                            Window window4 = dialog_5.getWindow();
                            if (window4 != null) {
                                window4.setWindowAnimations(R.style.DialogAnimation);
                            }
                        }
                        Dialog dialog_6 = interfaceSettingsFragment.getAlertDialog();
                        if (dialog_6 != null) {
                            Window window5 = dialog_6.getWindow();
                            if (window5 != null) {
                                // The transparent window background lets the layout's own shape
                                // show without the default dialog frame.
                                window5.setBackgroundDrawableResource(android.R.color.transparent);
                            }
                        }
                        // Starts from the window's current attributes and then overrides the size:
                        // width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, giving a
                        // full-width dialog that is only as tall as its content.
                        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                        Dialog dialog_7 = interfaceSettingsFragment.getAlertDialog();
                        Window dialogWindow;
                        WindowManager.LayoutParams attributes;
                        if (dialog_7 != null && (dialogWindow = dialog_7.getWindow()) != null) {
                            attributes = dialogWindow.getAttributes();
                        } else {
                            attributes = null;
                        }
                        layoutParams.copyFrom(attributes);
                        layoutParams.width = -1;
                        layoutParams.height = -2;
                        Dialog dialog_8 = interfaceSettingsFragment.getAlertDialog();
                        if (dialog_8 != null) {
                            // The width and height take effect only when the dialog has a window;
                            // otherwise the params are built and then dropped.
                            window = dialog_8.getWindow();
                        }
                        if (window != null) {
                            window.setAttributes(layoutParams);
                        }
                        // Clears the shared static flag on MainActivity before the dialog shows;
                        // its effect lies in code that reads the flag.
                        MainActivity.canShowAds = false;
                        TextView textView_3 = (TextView) inflate.findViewById(R.id.tvTitleNew);
                        if (textView_3 != null) {
                            // The title view starts in a state set by the layout and is made
                            // visible here, so the same layout can be reused with a custom title.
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
                            // Each button gets its own dispatcher keyed by kind: get premium uses
                            // ClickDispatcher3 with 14, and watch ad uses ClickDispatcher2 with
                            // 14, so the same number means different handlers in different
                            // classes.
                            constraintLayout.setOnClickListener(new ClickDispatcher3(interfaceSettingsFragment, 14));
                        }
                        ImageView imageView_2 = (ImageView) inflate.findViewById(R.id.crossBtn1);
                        if (imageView_2 != null) {
                            // app.click.ClickDispatcher is a different class from this one with
                            // the same simple name, so it has to be fully qualified here; the
                            // close button uses its kind 13.
                            imageView_2.setOnClickListener(new app.click.ClickDispatcher(interfaceSettingsFragment, 13));
                        }
                        ConstraintLayout constraintLayout_1 = (ConstraintLayout) inflate.findViewById(R.id.ivWatchAD);
                        if (constraintLayout_1 != null) {
                            constraintLayout_1.setOnClickListener(new ClickDispatcher2(interfaceSettingsFragment, 14));
                        }
                        Dialog dialog_9 = interfaceSettingsFragment.getAlertDialog();
                        if (dialog_9 != null) {
                            // Shown last, after the window size and all three button listeners are
                            // set, so the dialog opens fully wired.
                            dialog_9.show();
                        }
                    }
                }

            }
        }

    }
}
