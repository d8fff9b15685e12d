/*
 * Routes a button click to one of ten fragment-specific handlers, chosen by the integer given at
 * construction. Each handler casts the stored fragment to the type it expects and then works on
 * that fragment's fields and navigation: it logs analytics events, builds and shows bottom-sheet
 * dialogs for sorting files or for the video queue, navigates, opens Wi-Fi settings, toggles a
 * settings checkbox or starts a coroutine. One instance serves one fragment and one action, so the
 * action and fragment pair passed in must match, or the cast in onClick fails.
 */
package app.click;

import kotlin.jvm.internal.Intrinsics;
import app.ui.listeners.VideoQueueAdapter;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core2.QueueDialogBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.billing.PremiumFragment2;
import com.beldato.screencastforandroid.ui.activity.MainActivity;
import com.beldato.screencastforandroid.ui.fragments.FilesFragment;
import com.beldato.screencastforandroid.ui.fragments.HomeFragmentUpdated;
import com.beldato.screencastforandroid.ui.fragments.VideoPlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.VideosFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.BrowserFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.PhoneToOptionFragment;

import app.ui.actions.BaseAnalyticsFragment;
import app.ui.actions.FilesSortListener;

import app.databinding.BrowserBinding2;
import app.databinding.FilterDialogBinding;

import java.util.ArrayList;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import melraDex.listeners.SortDialogClickListener;

import app.model.VideoData;

import androidx.navigation.NavDestination;

import androidx.navigation.fragment.NavHostFragment;

import app.connect.NetworkUtils;


import app.settings.coroutines.AdvancedFragment;
import app.settings.coroutines.AdvancedFragmentInitEvents7Kt;
import app.settings.coroutines.InterfaceSettingsFragment;
import app.settings.coroutines.PinSheetBuilderKt;
import app.settings.coroutines.SecuritySettingsFragment;

import app.connect.SharedPrefUtils;
import app.connect.SwipeCallback;

import app.util.WindowHelper;

/**
 * Shared click listener for several fragments; {@code action} selects which handler runs.
 */
public final class ActionClickListener implements android.view.View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 8 have their own cases, and any other value,
     * negative ones included, falls to the default security-settings branch.
     */
    public final int action;
    /**
     * The fragment whose state the chosen branch reads and changes. Its runtime type must match
     * the cast used for the current action, or a ClassCastException is thrown on click.
     */
    public final Fragment fragment;

    /**
     * Only stores both values and checks neither, so a mismatched action and fragment pair shows
     * up only when the view is clicked.
     */
    public ActionClickListener(Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    /**
     * Runs the handler for the stored action. Each branch ends with a return, so exactly one
     * handler runs per click. The view argument is never read.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        int i = this.action;
        // Set only by action 3, and only when the nav controller's current destination is the
        // updated home screen.
        boolean z = false;
        switch (i) {
            // Selects the lifetime plan first, then logs the event, but only when the host
            // activity is MainActivity.
            case 0:
                PremiumFragment2 premiumFragment = (PremiumFragment2) this.fragment;
                int defaultCode = PremiumFragment2.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(premiumFragment, "this$0");
                premiumFragment.selectLifetimePlan();
                FragmentActivity activity = premiumFragment.getActivity();
                // The instanceof test is false for null as well, so other host activities get the
                // plan selection without the analytics event.
                if (activity != null && (activity instanceof MainActivity)) {
                    ((MainActivity) activity).logEvent("premium_lifetime_clk");
                    return;
                }
                return;
            // Mirrors action 0 for the yearly plan on the offer dialog.
            case 1:
                PremiumOfferDialog premiumOfferDialog = (PremiumOfferDialog) this.fragment;
                int initialState = PremiumOfferDialog.Companion.getYearlyState();
                Intrinsics.checkNotNullParameter(premiumOfferDialog, "this$0");
                premiumOfferDialog.selectYearly();
                FragmentActivity activity2 = premiumOfferDialog.getActivity();
                if (activity2 != null && (activity2 instanceof MainActivity)) {
                    ((MainActivity) activity2).logEvent("premium_offer_yearly_clk");
                    return;
                }
                return;
            // Builds the sort dialog for the files list, pre-selects controls from saved
            // preferences and wires the cancel and done buttons.
            case 2:
                FilesFragment filesFragment = (FilesFragment) this.fragment;
                Intrinsics.checkNotNullParameter(filesFragment, "this$0");
                FilterDialogBinding inflate = FilterDialogBinding.inflate(filesFragment.getLayoutInflater());
                FragmentActivity activity3 = filesFragment.getActivity();
                // Without an attached activity no new dialog is made, and the field keeps its
                // previous value. The null-guarded steps below then reuse an older dialog, or skip
                // all work when the field is null.
                if (activity3 != null) {
                    filesFragment.bottomSheetDialogAlt = new BottomSheetDialog(activity3);
                }
                Dialog dialog = filesFragment.bottomSheetDialogAlt;
                Window window;
                if (dialog != null && (window = dialog.getWindow()) != null) {
                    window.setWindowAnimations(R.style.DialogAnimation);
                }
                BottomSheetDialog bottomSheetDialog = filesFragment.bottomSheetDialogAlt;
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.setContentView(inflate.root);
                }
                BottomSheetDialog bottomSheetDialog2 = filesFragment.bottomSheetDialogAlt;
                if (bottomSheetDialog2 != null) {
                    bottomSheetDialog2.setCancelable(true);
                }
                Dialog dialog2 = filesFragment.bottomSheetDialogAlt;
                Window window2;
                if (dialog2 != null && (window2 = dialog2.getWindow()) != null) {
                    WindowHelper.setBackgroundColor(0, window2);
                }
                Dialog dialog3 = filesFragment.bottomSheetDialogAlt;
                if (dialog3 != null) {
                    dialog3.show();
                }
                // Reads the field when the button is pressed, not now, so it dismisses whichever
                // dialog the fragment holds at that moment.
                inflate.cancelButton.setOnClickListener(v -> {
                    if (filesFragment.bottomSheetDialogAlt != null) {
                        filesFragment.bottomSheetDialogAlt.dismiss();
                    }
                });
                // Three saved Booleans each drive a pair of radio buttons. true checks the first
                // button and false the second. null, from a missing preference helper or an unset
                // value, checks neither.
                SharedPrefUtils sharedPrefUtils = filesFragment.sharedPrefUtils;
                Boolean firstOrder = sharedPrefUtils != null ? sharedPrefUtils.getSorterCheck() : null;
                boolean ascending = Intrinsics.areEqual(firstOrder, true);
                if (ascending) {
                    inflate.ascButton.setChecked(true);
                } else if (Intrinsics.areEqual(firstOrder, false)) {
                    inflate.descButton.setChecked(true);
                }
                SharedPrefUtils sharedPrefUtils2 = filesFragment.sharedPrefUtils;
                Boolean secondOrder = sharedPrefUtils2 != null ? sharedPrefUtils2.getSorterCheck1() : null;
                if (Intrinsics.areEqual(secondOrder, true)) {
                    inflate.leftButton.setChecked(true);
                } else if (Intrinsics.areEqual(secondOrder, false)) {
                    inflate.rightButton.setChecked(true);
                }
                SharedPrefUtils sharedPrefUtils3 = filesFragment.sharedPrefUtils;
                Boolean thirdOrder = sharedPrefUtils3 != null ? sharedPrefUtils3.getSorterCheck2() : null;
                if (Intrinsics.areEqual(thirdOrder, true)) {
                    inflate.ascButtonAlt.setChecked(true);
                } else if (Intrinsics.areEqual(thirdOrder, false)) {
                    inflate.descButtonAlt.setChecked(true);
                }
                // The listener receives the whole binding, so it can reach any control in the
                // dialog when the selection changes.
                inflate.selectorGroup.setOnCheckedChangeListener(new FilesSortListener(inflate));
                SharedPrefUtils sharedPrefUtils4 = filesFragment.sharedPrefUtils;
                // The saved sort type reveals one option group and checks its button. For example,
                // 2 makes sizeGroup visible and checks sizeButton. null or any value other than 1,
                // 2 or 3 leaves every group and button unchanged.
                Integer sortType = sharedPrefUtils4 != null ? sharedPrefUtils4.getSorterValue() : null;
                if (sortType != null) {
                    if (sortType.intValue() == 1) {
                        View radioGroup = inflate.nameGroup;
                        Intrinsics.checkNotNullExpressionValue(radioGroup, "dialogBinding.rgName");
                        radioGroup.setVisibility(0);
                        inflate.nameButton.setChecked(true);
                    }
                }
                if (sortType != null) {
                    if (sortType.intValue() == 2) {
                        View radioGroup2 = inflate.sizeGroup;
                        Intrinsics.checkNotNullExpressionValue(radioGroup2, "dialogBinding.rgSize");
                        radioGroup2.setVisibility(0);
                        inflate.sizeButton.setChecked(true);
                    }
                }
                if (sortType != null) {
                    if (sortType.intValue() == 3) {
                        View radioGroup3 = inflate.dateGroup;
                        Intrinsics.checkNotNullExpressionValue(radioGroup3, "dialogBinding.rgDate");
                        radioGroup3.setVisibility(0);
                        inflate.dateButton.setChecked(true);
                    }
                }
                // Applying the choices is left to this listener, which gets the binding and the
                // fragment. The number passed selects its behaviour.
                inflate.doneButton.setOnClickListener(new SortDialogClickListener(inflate, filesFragment, 1));
                return;
            // Logs the guide click, then navigates to the welcome screen only from the updated
            // home destination.
            case 3:
                BaseAnalyticsFragment homeFragmentUpdated = (HomeFragmentUpdated) this.fragment;
                Intrinsics.checkNotNullParameter(homeFragmentUpdated, "this$0");
                homeFragmentUpdated.logEvent("home_guide_click");
                // getCurrentDestination returns null when no destination is set yet, and that case
                // leaves the flag false.
                NavDestination destination = NavHostFragment.findNavController(homeFragmentUpdated).getCurrentDestination();
                // A navigation action is resolved against the current destination. A second tap
                // after navigation has started sees a different destination and does nothing.
                if (destination != null && destination.getId() == R.id.homeFragmentUpdated) {
                    z = true;
                }
                if (z) {
                    NavHostFragment.findNavController(homeFragmentUpdated).navigate(R.id.action_homeFragmentUpdated_to_welcomeFragment, null);
                    return;
                }
                return;
            // Builds and shows the play-queue bottom sheet, filled from the shared static
            // playlist.
            case 4:
                VideoPlayerFragment videoPlayerFragment = (VideoPlayerFragment) this.fragment;
                Intrinsics.checkNotNullParameter(videoPlayerFragment, "this$0");
                Log.i("CLICK_LOG", "Queue");
                videoPlayerFragment.logEvent("video_player_queue_clk");
                QueueDialogBinding inflate2 = QueueDialogBinding.inflate(videoPlayerFragment.getLayoutInflater());
                // As with the files dialog, a missing activity keeps any earlier dialog in the
                // field, and the steps below act on it.
                FragmentActivity activity4 = videoPlayerFragment.getActivity();
                if (activity4 != null) {
                    videoPlayerFragment.queueDialog = new BottomSheetDialog(activity4);
                }
                Dialog dialog4 = videoPlayerFragment.queueDialog;
                Window window7;
                if (dialog4 != null && (window7 = dialog4.getWindow()) != null) {
                    window7.setWindowAnimations(R.style.DialogAnimation);
                }
                BottomSheetDialog bottomSheetDialog3 = videoPlayerFragment.queueDialog;
                if (bottomSheetDialog3 != null) {
                    bottomSheetDialog3.setContentView((CardView) inflate2.rootView);
                }
                BottomSheetDialog bottomSheetDialog4 = videoPlayerFragment.queueDialog;
                if (bottomSheetDialog4 != null) {
                    bottomSheetDialog4.setCancelable(true);
                }
                Dialog dialog5 = videoPlayerFragment.queueDialog;
                Window window8;
                if (dialog5 != null && (window8 = dialog5.getWindow()) != null) {
                    WindowHelper.setBackgroundColor(0, window8);
                }
                // Logs the playlist size before the adapter is built.
                StringBuilder builder = new StringBuilder("showQueueDialog: ");
                builder.append(VideosFragment.playlist.size());
                Log.i("SIZE_LOG", builder.toString());
                FragmentActivity activity5 = videoPlayerFragment.getActivity();
                if (activity5 != null) {
                    // The adapter starts empty and is then refilled in place from the playlist,
                    // with clear before addAll so no earlier entries remain. It is stored on the
                    // fragment so the swipe callback and listener below share the same instance.
                    VideoQueueAdapter videoQueueAdapter = new VideoQueueAdapter(activity5, new ArrayList<VideoData>());
                    videoPlayerFragment.adapter = videoQueueAdapter;
                    ArrayList<VideoData> videos = VideosFragment.playlist;
                    Intrinsics.checkNotNullParameter(videos, "videos");
                    videoQueueAdapter.items.clear();
                    videoQueueAdapter.items.addAll(videos);
                    videoQueueAdapter.notifyDataSetChanged();
                    // For an empty playlist the list is made INVISIBLE (4), so it still takes
                    // space, and the rescan button, icon and details text are made VISIBLE (0).
                    // Otherwise only the list is made visible.
                    if (VideosFragment.playlist.isEmpty()) {
                        RecyclerView recyclerView = (RecyclerView) inflate2.queueList;
                        Intrinsics.checkNotNullExpressionValue(recyclerView, "dialogBinding.queueListRV");
                        recyclerView.setVisibility(4);
                        Button button = (Button) inflate2.rescanButton;
                        Intrinsics.checkNotNullExpressionValue(button, "dialogBinding.btnRescan");
                        button.setVisibility(0);
                        ImageView imageView = (ImageView) inflate2.noDeviceIcon;
                        Intrinsics.checkNotNullExpressionValue(imageView, "dialogBinding.ivNoDevice");
                        imageView.setVisibility(0);
                        TextView textView = (TextView) inflate2.detailsText;
                        Intrinsics.checkNotNullExpressionValue(textView, "dialogBinding.tvDetailsD1");
                        textView.setVisibility(0);
                    } else {
                        RecyclerView recyclerView2 = (RecyclerView) inflate2.queueList;
                        Intrinsics.checkNotNullExpressionValue(recyclerView2, "dialogBinding.queueListRV");
                        recyclerView2.setVisibility(0);
                    }
                    // Cannot be null here, since it was assigned a few lines above. checkNotNull
                    // only satisfies the Kotlin nullability check.
                    VideoQueueAdapter videoQueueAdapter4 = videoPlayerFragment.adapter;
                    Intrinsics.checkNotNull(videoQueueAdapter4);
                    SwipeCallback swipeCallback = new SwipeCallback(videoQueueAdapter4);
                    // Swipe gestures on the queue list are handled by a callback built around the
                    // same adapter that the list displays.
                    new ItemTouchHelper(swipeCallback).attachToRecyclerView((RecyclerView) inflate2.queueList);
                    RecyclerView recyclerView3 = (RecyclerView) inflate2.queueList;
                    // Orientation 1 is vertical, and false keeps the normal item order.
                    recyclerView3.setLayoutManager(new LinearLayoutManager(activity5, 1, false));
                    recyclerView3.setAdapter(videoPlayerFragment.adapter);
                    VideoQueueAdapter videoQueueAdapter5 = videoPlayerFragment.adapter;
                    if (videoQueueAdapter5 != null) {
                        videoQueueAdapter5.setListener(videoPlayerFragment);
                    }
                }
                // The dialog is shown even when no activity was attached, as long as the field
                // holds one from before.
                Dialog dialog6 = videoPlayerFragment.queueDialog;
                if (dialog6 != null) {
                    dialog6.show();
                    return;
                }
                return;
            // Opens the system Wi-Fi settings when an activity is attached, and does nothing
            // otherwise.
            case 5:
                Fragment browserFragment = (BrowserFragment) this.fragment;
                Intrinsics.checkNotNullParameter(browserFragment, "this$0");
                FragmentActivity activity6 = browserFragment.getActivity();
                if (activity6 != null) {
                    NetworkUtils.openWifiSettings(activity6);
                    return;
                }
                return;
            // Logs the option click, then navigates straight to the player destination without
            // first checking the current destination, unlike action 3.
            case 6:
                BaseAnalyticsFragment phoneToOptionFragment = (PhoneToOptionFragment) this.fragment;
                Intrinsics.checkNotNullParameter(phoneToOptionFragment, "this$0");
                phoneToOptionFragment.logEvent("step2_smart_phone_player_btn");
                NavHostFragment.findNavController(phoneToOptionFragment).navigate(R.id.playerFragment, null);
                return;
            // Logs the event, then runs a suspend routine in the view's lifecycle scope.
            // getViewLifecycleOwner throws if the fragment has no view yet.
            case 7:
                AdvancedFragment advancedFragment = (AdvancedFragment) this.fragment;
                Intrinsics.checkNotNullParameter(advancedFragment, "this$0");
                advancedFragment.logEvent("browser_advance_local_host");
                LifecycleOwner viewLifecycleOwner = advancedFragment.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
                // Work started in lifecycleScope is cancelled when the view lifecycle is
                // destroyed, so the routine cannot outlive the fragment's view.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> AdvancedFragmentInitEvents7Kt.AdvancedFragmentInitEvents7(advancedFragment, c));
                return;
            // Forwards the tap to the stop-on-sleep checkbox. performClick runs that checkbox's
            // own click handling and toggles it.
            case 8:
                InterfaceSettingsFragment interfaceSettingsFragment = (InterfaceSettingsFragment) this.fragment;
                Intrinsics.checkNotNullParameter(interfaceSettingsFragment, "this$0");
                interfaceSettingsFragment.logEvent("browser_interface_stop_sleep");
                BrowserBinding2 browserBinding2 = interfaceSettingsFragment.binding;
                // A null binding means it was never set, or has been cleared, and it is reported
                // through Kotlin's uninitialized-property exception.
                if (browserBinding2 != null) {
                    browserBinding2.getCbFragmentSettingsStopOnSleep().performClick();
                    return;
                } else {
                    // That call always throws. The throw that follows is never reached and only
                    // ends the branch for the compiler.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            // Handles every action value not matched above. It logs the set-PIN event and starts
            // the PIN sheet coroutine.
            default:
                SecuritySettingsFragment securitySettingsFragment = (SecuritySettingsFragment) this.fragment;
                Intrinsics.checkNotNullParameter(securitySettingsFragment, "this$0");
                securitySettingsFragment.logEvent("browser_settings_security_set_pin");
                LifecycleOwner viewLifecycleOwner2 = securitySettingsFragment.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner2, "viewLifecycleOwner");
                // Same lifecycle scoping as action 7, so the PIN sheet routine is cancelled along
                // with the view.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> PinSheetBuilderKt.buildPinSheet(securitySettingsFragment, c));
                return;
        }
    }
}
