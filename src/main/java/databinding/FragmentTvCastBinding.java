/*
 * Binds the screen-mirroring screen. It holds the connect buttons, the two ripple views, the
 * floating switch, the header buttons, the offer countdown and the native-ad area. bind finds each
 * view by id and passes them to the constructor, which stores them unchanged. The included
 * layoutToChange is bound through its own binding.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.databinding.LayoutToChangeBinding;

import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.ui.view.RippleView;

/**
 * View binding of fragment_tv_cast (the screen-mirroring screen).
 */
public final class FragmentTvCastBinding {
    public final ConstraintLayout root;
    public final FrameLayout admobNativeContainer;
    public final View btnConnect;
    public final View btnConnect1;
    public final ImageButton btnSettings;
    public final ConstraintLayout discountIV;
    public final SwitchCompat fragTvFloat;
    /**
     * RippleView is the app's own widget, so the layout must declare these two ids with that
     * class.
     */
    public final RippleView fragTvRipple;
    public final RippleView fragTvRipple1;
    public final ImageButton guideBtn;
    public final ImageButton impDevices;
    public final LayoutToChangeBinding layoutToChange;
    public final ConstraintLayout nativeContainer;
    public final ImageButton premBtn;
    public final ImageView questionIV;
    public final ImageView tvBack;
    public final TextView tvTimer;

    /**
     * Takes the views positionally and stores them without checks.
     */
    public FragmentTvCastBinding(ConstraintLayout root, FrameLayout admobNativeContainer, View btnConnect,
                                 View btnConnect1, ImageButton btnSettings, ConstraintLayout discountIV,
                                 SwitchCompat fragTvFloat, RippleView fragTvRipple, RippleView fragTvRipple1,
                                 ImageButton guideBtn, ImageButton impDevices, LayoutToChangeBinding layoutToChange,
                                 ConstraintLayout nativeContainer, ImageButton premBtn, ImageView questionIV,
                                 ImageView tvBack, TextView tvTimer) {
        this.root = root;
        this.admobNativeContainer = admobNativeContainer;
        this.btnConnect = btnConnect;
        this.btnConnect1 = btnConnect1;
        this.btnSettings = btnSettings;
        this.discountIV = discountIV;
        this.fragTvFloat = fragTvFloat;
        this.fragTvRipple = fragTvRipple;
        this.fragTvRipple1 = fragTvRipple1;
        this.guideBtn = guideBtn;
        this.impDevices = impDevices;
        this.layoutToChange = layoutToChange;
        this.nativeContainer = nativeContainer;
        this.premBtn = premBtn;
        this.questionIV = questionIV;
        this.tvBack = tvBack;
        this.tvTimer = tvTimer;
    }

    public static FragmentTvCastBinding bind(View rootView) {
        // The arguments must follow the constructor's parameter order. Several neighbours share a
        // type: btnSettings, guideBtn, impDevices and premBtn are all ImageButton. Swapping two of
        // them still compiles and silently wires the wrong button. findViewById's result is cast
        // to each parameter's type, so a layout that gives discountIV anything but a
        // ConstraintLayout throws ClassCastException here.
        return new FragmentTvCastBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.admob_native_container),
                rootView.findViewById(R.id.btnConnect),
                rootView.findViewById(R.id.btnConnect1),
                rootView.findViewById(R.id.btn_settings),
                rootView.findViewById(R.id.discountIV),
                rootView.findViewById(R.id.fragTvFloat),
                rootView.findViewById(R.id.fragTvRipple),
                rootView.findViewById(R.id.fragTvRipple1),
                rootView.findViewById(R.id.guide_btn),
                rootView.findViewById(R.id.imp_devices),
                LayoutToChangeBinding.bind(rootView.findViewById(R.id.layoutToChange)),
                rootView.findViewById(R.id.native_container),
                rootView.findViewById(R.id.prem_btn),
                rootView.findViewById(R.id.questionIV),
                rootView.findViewById(R.id.tvBack),
                rootView.findViewById(R.id.tvTimer));
    }
}
