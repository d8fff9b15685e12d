/*
 * Reacts to Boolean values for three screens. The constructor stores a fragment and a case number,
 * and onChanged casts the owner and the value to the types that case needs. A true value closes
 * the premium screen, reports a delete result to the audio list, or hides the stream screen's
 * premium and discount views; false does nothing. Any case number other than 0 or 1 takes the
 * stream branch.
 */
package app.click;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import app.databinding.StreamFragmentBinding;
import app.ui.listeners.AudioListAdapter;


import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.billing.PremiumFragment2;
import com.beldato.screencastforandroid.ui.fragments.AudiosFragment;
import com.beldato.screencastforandroid.ui.fragments.StreamFragment;

public final class LiveDataObserver implements Observer {

    /**
     * Chooses the branch in onChanged and is fixed at construction.
     */
    public final int caseId;
    /**
     * Its runtime type must match the case, or onChanged throws a ClassCastException.
     */
    public final Fragment owner;

    @Override
    public final void onChanged(Object v) {

        int i = caseId;

        boolean shouldPop = true;

        switch (i) {
            case 0:
                Fragment premiumOwner = (PremiumFragment2) this.owner;
                PremiumFragment2 premiumFragment = (PremiumFragment2) premiumOwner;
                Boolean it = (Boolean) v;
                int defaultCode = PremiumFragment2.DEFAULT_CODE;

                Intrinsics.checkNotNullParameter(premiumFragment, "this$0");
                // A null value throws here, so the observed source must emit true or false.
                Intrinsics.checkNotNullExpressionValue(it, "it");

                if (it) {
                    NavDestination destination = NavHostFragment.findNavController(premiumFragment).getCurrentDestination();
                    // Pops only while premiumFragment2 is the current destination, so a value that
                    // arrives after the user has navigated elsewhere does not pop some other
                    // screen.
                    if (destination == null || destination.getId() != R.id.premiumFragment2) {
                        shouldPop = false;
                    }
                    if (shouldPop) {
                        NavHostFragment.findNavController(premiumFragment).popBackStack();
                    }
                }
                return;

            case 1:
                Fragment audiosOwner = (AudiosFragment) this.owner;
                AudiosFragment audiosFragment = (AudiosFragment) audiosOwner;
                Boolean aBoolean = (Boolean) v;
                Intrinsics.checkNotNullParameter(audiosFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(aBoolean, "it");
                if (aBoolean) {
                    AudioListAdapter audioListAdapter = audiosFragment.audiosAdapter;
                    if (audioListAdapter != null) {
                        // Passes 1 to the adapter's delete-result handler when an adapter exists,
                        // then sets the shared permissionDenied value back to false.
                        audioListAdapter.onDeleteResult(1);
                    }
                    AudiosFragment.permissionDenied.setValue(Boolean.FALSE);
                }
                return;

            default:
                Fragment streamOwner = (StreamFragment) this.owner;
                StreamFragment streamFragment = (StreamFragment) streamOwner;
                Boolean premiumActive = (Boolean) v;
                Intrinsics.checkNotNullParameter(streamFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(premiumActive, "it");
                if (premiumActive) {
                    StreamFragmentBinding streamBinding = streamFragment.binding;
                    // The binding is checked before each use and throws
                    // UninitializedPropertyAccessException if it is not yet set.
                    if (streamBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // 8 is View.GONE, so the premium view is removed from layout, not just made
                    // invisible; the discount image gets the same treatment below.
                    streamBinding.premiumView.setVisibility(8);
                    StreamFragmentBinding discountBinding = streamFragment.binding;
                    if (discountBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View discountView = discountBinding.discountIV;
                    Intrinsics.checkNotNullExpressionValue(discountView, "binding.discountIV");
                    discountView.setVisibility(8);
                }
        }
    }

    /**
     * Stores the fragment and the case number unchanged; nothing is validated until a value
     * arrives.
     */
    public LiveDataObserver(Fragment owner, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
    }

}
