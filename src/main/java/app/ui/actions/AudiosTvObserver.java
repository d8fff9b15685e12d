/*
 * Reacts to a boolean LiveData signal for one of two screens, chosen by the kind passed at
 * construction. Kind 0 treats the owner as the audio list screen, and any other kind treats it as
 * the TV-cast screen. In both cases a false value is ignored. A true value triggers a one-off UI
 * step and then writes false back to a static flag, so each true is handled once.
 */
package app.ui.actions;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.lifecycle.Observer;
import databinding.FragmentTvCastBinding;
import app.ui.listeners.AudioListAdapter;
import com.beldato.screencastforandroid.ui.fragments.AudiosFragment;
import com.beldato.screencastforandroid.ui.fragments.TvCastFragment;

public final class AudiosTvObserver implements Observer {

    public final int kind;
    public final BaseAnalyticsFragment owner;

    @Override
    final public void onChanged(Object obj) {
        // The owner is cast according to kind, so kind must match the fragment's real type or a
        // ClassCastException is thrown.
        switch (kind) {
            case 0: {
                AudiosFragment fragment = (AudiosFragment) owner;
                Boolean value = (Boolean) obj;
                AudiosFragment.Companion companion = AudiosFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(value, "it");
                if (value) {
                    AudioListAdapter adapter = fragment.audiosAdapter;
                    if (adapter != null) {
                        // Skipped while the adapter does not exist yet; the flag below is still
                        // reset in that case.
                        adapter.onDeleteResult(-1);
                    }
                    AudiosFragment.permissionGranted.setValue(Boolean.FALSE);
                }
                return;
            }
            default: {
                TvCastFragment fragment = (TvCastFragment) owner;
                Boolean value = (Boolean) obj;
                TvCastFragment.Companion companion = TvCastFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(value, "it");
                if (value) {
                    FragmentTvCastBinding binding = fragment.getBindingOrNull();
                    // Throws if the view binding is null, so a true value must only arrive while
                    // the fragment's view exists.
                    Intrinsics.checkNotNull(binding);
                    View view = binding.discountIV;
                    Intrinsics.checkNotNullExpressionValue(view, "binding.discountIV");
                    view.setVisibility(8);
                    TvCastFragment.connectedState.setValue(Boolean.FALSE);
                }
                return;
            }
        }
    }

    public AudiosTvObserver(BaseAnalyticsFragment owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

}
