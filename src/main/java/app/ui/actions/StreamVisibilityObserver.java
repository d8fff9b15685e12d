package app.ui.actions;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;
import app.databinding.StreamFragmentBinding;
import com.beldato.screencastforandroid.ui.fragments.StreamFragment;

/**
 * Observer that, on a true value, unchecks the floating toggle while streamingFlag is set and then
 * resets floatingServiceDestroyed to false. The reset lets the same signal fire again later.
 */
public final class StreamVisibilityObserver implements Observer {

    public final StreamFragment fragment;

    @Override
    final public void onChanged(Object obj) {
        StreamFragment fragment = this.fragment;
        Boolean value = (Boolean) obj;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(value, "it1");
        if (value) {
            if (StreamFragment.streamingFlag) {
                StreamFragmentBinding binding = fragment.binding;
                if (binding != null) {
                    binding.floatingToggle.setChecked(false);
                    // Every true path writes false back, including a null binding or no active
                    // stream, so the flag never stays raised.
                    StreamFragment.floatingServiceDestroyed.setValue(Boolean.FALSE);
                } else {
                    StreamFragment.floatingServiceDestroyed.setValue(Boolean.FALSE);
                }
            } else {
                StreamFragment.floatingServiceDestroyed.setValue(Boolean.FALSE);
            }
        }
    }

    public StreamVisibilityObserver(StreamFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
