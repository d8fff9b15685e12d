/*
 * Routes a Boolean LiveData update to one of three fragment reactions, picked by eventType. Type
 * 0, for videos, completes a pending delete once permission is granted and then resets the shared
 * permission flag. Type 1 unlocks the premium slow-connection setting in the interface settings,
 * and any other type hides the native container in settings. A false value does nothing in every
 * case, and a missing binding in type 1 or the default branch throws
 * UninitializedPropertyAccessException.
 */
package app.ui.actions;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.beldato.screencastforandroid.ui.fragments.VideosFragment;
import com.beldato.screencastforandroid.ui.fragments.setting.SettingsFragment;

import app.databinding.BrowserBinding2;
import viewbinding.FragmentSettingsBinding;
import app.settings.coroutines.InterfaceSettingsFragment;
import app.ui.listeners.VideoAdapter;

public final class LifecycleObserver implements Observer {
    /**
     * Selects the branch taken in onChanged and so determines which cast is applied to owner.
     */
    public final int eventType;
    /**
     * Must be a VideosFragment for type 0, an InterfaceSettingsFragment for type 1 and a
     * SettingsFragment otherwise, or the cast throws.
     */
    public final BaseAnalyticsFragment owner;

    @Override
    public final void onChanged(Object t) {
        switch (eventType) {
            case 0: {
                VideosFragment fragment = (VideosFragment) owner;
                Boolean it = (Boolean) t;
                VideosFragment.Companion companion = VideosFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                if (it) {
                    VideoAdapter videoAdapter = fragment.videosAdapter;
                    if (videoAdapter != null) {
                        // -1 is passed as the position. When there is no adapter the delete is
                        // skipped, but the flag is still reset.
                        videoAdapter.onDeleteConfirmed(-1);
                    }
                    // Writing false back consumes the signal once the delete has been handled.
                    VideosFragment.permissionGranted.setValue(false);
                }
                return;
            }
            case 1: {
                InterfaceSettingsFragment fragment1 = (InterfaceSettingsFragment) owner;
                Boolean it = (Boolean) t;
                InterfaceSettingsFragment.Companion companion = InterfaceSettingsFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment1, "this$0");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                if (it) {
                    // The binding is read again before each use and every null read throws, so
                    // this branch expects the view to exist while the observer is active.
                    BrowserBinding2 binding = fragment1.binding;
                    if (binding != null) {
                        View view = binding.getNotifyPremiumCheck();
                        Intrinsics.checkNotNullExpressionValue(view, "binding.notifyPremiumCheck");
                        // Visibility 8 is View.GONE, so the notice stops taking up layout space.
                        view.setVisibility(8);
                        // The premium lock is lifted first; the slow-connection checkbox is then
                        // made clickable and focusable so it can be toggled again.
                        fragment1.setPremiumLocked(false);
                        BrowserBinding2 currentBinding = fragment1.binding;
                        if (currentBinding != null) {
                            currentBinding.getCbFragmentSettingsNotifySlowConnections().setClickable(true);
                            BrowserBinding2 latestBinding = fragment1.binding;
                            if (latestBinding != null) {
                                latestBinding.getCbFragmentSettingsNotifySlowConnections().setFocusable(true);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return;
            }
            // Reached for any eventType other than 0 or 1, so a wrong code lands here and casts
            // owner to SettingsFragment.
            default: {
                SettingsFragment settingsFragment = (SettingsFragment) owner;
                Boolean it = (Boolean) t;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                if (it) {
                    FragmentSettingsBinding settingsBinding = settingsFragment.binding;
                    if (settingsBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        ((ConstraintLayout) settingsBinding.nativeContainer).setVisibility(8);
                    }
                }
            }
        }
    }

    /**
     * Arguments are the fragment first and the event type second.
     */
    public LifecycleObserver(BaseAnalyticsFragment fragment, int type) {
        this.eventType = type;
        this.owner = fragment;
    }
}
