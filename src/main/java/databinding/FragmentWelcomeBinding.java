/*
 * Binds the welcome screen's PC, phone and TV choices, its skip button and the native-ad area. It
 * works over a root that has already been inflated.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldato.screencastforandroid.R;

/**
 * View binding of fragment_welcome: the PC / phone / TV choices, skip and the native-ad area.
 */
public final class FragmentWelcomeBinding {
    public final View root;
    /**
     * The choices and skip need only clicks and are kept as plain View.
     */
    public final View fragWelPc;
    public final View fragWelPhone;
    public final View fragWelTv;
    public final View fragWelSkip;
    /**
     * The typed fields are cast at assignment, so a different view type under these ids throws
     * ClassCastException when the binding is built.
     */
    public final ConstraintLayout nativeContainer;
    public final FrameLayout flAdplaceholder;

    private FragmentWelcomeBinding(View root) {
        this.root = root;
        this.fragWelPc = root.findViewById(R.id.fragWelPc);
        this.fragWelPhone = root.findViewById(R.id.fragWelPhone);
        this.fragWelTv = root.findViewById(R.id.fragWelTv);
        this.fragWelSkip = root.findViewById(R.id.fragWelSkip);
        this.nativeContainer = root.findViewById(R.id.native_container);
        this.flAdplaceholder = root.findViewById(R.id.flAdplaceholder);
    }

    public static FragmentWelcomeBinding bind(View rootView) {
        return new FragmentWelcomeBinding(rootView);
    }
}
