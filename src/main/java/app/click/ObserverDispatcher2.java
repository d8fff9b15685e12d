/*
 * Handles Boolean LiveData updates for two fragments through one Observer, with kind choosing
 * which one. Kind 0 leaves the premium screen when the value is true; any other kind confirms a
 * video deletion and resets the shared permissionDenied flag.
 */
package app.click;

import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import app.ui.listeners.VideoAdapter;


import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.billing.PremiumFragment1;
import com.beldato.screencastforandroid.ui.fragments.VideosFragment;

public final class ObserverDispatcher2 implements Observer {
    /**
     * 0 selects the premium branch and all other values select the videos branch; owner must be
     * the matching fragment type, or the cast throws ClassCastException.
     */
    public final int kind;
    public final Fragment owner;

    public ObserverDispatcher2(Fragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object it) {
        switch (this.kind) {
            case 0: {
                final PremiumFragment1 fragment = (PremiumFragment1) owner;
                Boolean kid = (Boolean) it;
                int code = PremiumFragment1.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null value throws NullPointerException here; false is ignored.
                Intrinsics.checkNotNullExpressionValue(kid, "it");
                if (kid) {
                    NavDestination destination = NavHostFragment.findNavController(fragment).getCurrentDestination();
                    // Pops only if the premium screen is still current, so a repeated true does
                    // not pop a different screen.
                    if (destination != null && destination.getId() == R.id.premiumFragment1) {
                        NavHostFragment.findNavController(fragment).popBackStack();
                    }
                }

                return;
            }

            default: {
                VideosFragment destClass = (VideosFragment) owner;
                Boolean kid = (Boolean) it;
                Intrinsics.checkNotNullParameter(destClass, "this$0");
                Intrinsics.checkNotNullExpressionValue(kid, "it");
                if (kid) {
                    VideoAdapter adapter = destClass.videosAdapter;
                    // The adapter may be null; the flag is reset regardless.
                    if (adapter != null) {
                        adapter.onDeleteConfirmed(1);
                    }

                    // Writing false means the next delivery, to this observer or a newly attached
                    // one, takes no action until true is set again.
                    VideosFragment.permissionDenied.setValue(Boolean.FALSE);
                }
                return;
            }
        }
    }
}
