/*
 * Handles a boolean signal for one of three screens selected by kind: 0 for the images screen, 1
 * for the player home screen, and any other value for the stream screen. Only true values act.
 * Each branch performs its UI step and then sets a static LiveData back to false, so the signal is
 * handled once. The owner must be the fragment type that matches kind, since each branch casts it.
 */
package app.ui.actions;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.lifecycle.Observer;
import app.databinding.BindingHolder;
import app.databinding.StreamFragmentBinding;
import app.ui.listeners.ImageListAdapter;
import com.beldato.screencastforandroid.ui.fragments.ImagesFragment;
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment;
import com.beldato.screencastforandroid.ui.fragments.StreamFragment;
import com.beldato.screencastforandroid.ui.fragments.TvCastFragment;

public final class DiscountBadgeObserver implements Observer {

    public final int kind;
    public final BaseAnalyticsFragment owner;

    @Override
    final public void onChanged(Object obj) {
        switch (kind) {
            case 0: {
                ImagesFragment fragment = (ImagesFragment) owner;
                Boolean value = (Boolean) obj;
                ImagesFragment.Companion companion = ImagesFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(value, "it");
                if (value) {
                    ImageListAdapter adapter = fragment.imagesAdapter;
                    if (adapter != null) {
                        // Passes 1, where the audio observer passes -1. The call is skipped when
                        // no adapter exists yet, but the flag reset below still happens.
                        adapter.onDeleteResult(1);
                    }
                    ImagesFragment.permissionDenied.setValue(Boolean.FALSE);
                }
                return;
            }
            case 1: {
                PlayerHomeFragment fragment = (PlayerHomeFragment) owner;
                Boolean value = (Boolean) obj;
                PlayerHomeFragment.Companion companion = PlayerHomeFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(value, "it");
                if (value) {
                    BindingHolder binding = fragment.binding;
                    // Throws when the binding is null, so this branch needs the view to be alive
                    // when true arrives.
                    Intrinsics.checkNotNull(binding);
                    View view = binding.discountIV;
                    Intrinsics.checkNotNullExpressionValue(view, "binding.discountIV");
                    // 8 is View.GONE, which removes the discount badge from the layout.
                    view.setVisibility(8);
                    PlayerHomeFragment.isStreaming.setValue(Boolean.FALSE);
                }
                return;
            }
            default: {
                StreamFragment fragment = (StreamFragment) owner;
                Boolean value = (Boolean) obj;
                StreamFragment.Companion companion = StreamFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(value, "it");
                if (value) {
                    StreamFragmentBinding binding = fragment.binding;
                    if (binding != null) {
                        View view = binding.discountIV;
                        Intrinsics.checkNotNullExpressionValue(view, "binding.discountIV");
                        view.setVisibility(8);
                        // This resets the TV-cast screen's shared connection flag, not a flag
                        // belonging to the stream screen.
                        TvCastFragment.connectedState.setValue(Boolean.FALSE);
                    } else {
                        // With a null binding this path throws an uninitialized-property
                        // exception, so the reset above is not reached.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return;
            }
        }
    }

    public DiscountBadgeObserver(BaseAnalyticsFragment owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

}
