/*
 * Wraps an already-inflated screen by looking up thirteen children, casting the root to
 * ConstraintLayout and passing everything in one call to the public constructor. The views cover
 * back, skip and info controls, three step views with a title, Wi-Fi and display icons with text,
 * an enable button and the native-ad containers.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldato.screencastforandroid.R;

/**
 * View binding of fragment_tv (onboarding step 3: mirror through the phone's cast settings).
 */
public final class TvFragmentBinding {
    public final ConstraintLayout root;
    public final FrameLayout admobNativeContainer;
    public final View fragTvBack;
    public final ImageView fragTvDisplayIcon;
    public final TextView fragTvEnableBtn;
    public final View fragTvInfo;
    public final View fragTvSkip;
    public final View fragTvStep1;
    public final View fragTvStep2;
    public final View fragTvStep3;
    public final TextView fragTvStep3Title;
    public final ImageView fragTvWifiIcon;
    public final TextView fragTvWifiText;
    public final ConstraintLayout nativeContainer;

    /**
     * Parameters come in alphabetical order of the field names, and bind must match it, because
     * many share a type and findViewById infers each result type from the parameter it fills.
     */
    public TvFragmentBinding(ConstraintLayout root, FrameLayout admobNativeContainer, View fragTvBack,
                             ImageView fragTvDisplayIcon, TextView fragTvEnableBtn, View fragTvInfo,
                             View fragTvSkip, View fragTvStep1, View fragTvStep2, View fragTvStep3,
                             TextView fragTvStep3Title, ImageView fragTvWifiIcon, TextView fragTvWifiText,
                             ConstraintLayout nativeContainer) {
        this.root = root;
        this.admobNativeContainer = admobNativeContainer;
        this.fragTvBack = fragTvBack;
        this.fragTvDisplayIcon = fragTvDisplayIcon;
        this.fragTvEnableBtn = fragTvEnableBtn;
        this.fragTvInfo = fragTvInfo;
        this.fragTvSkip = fragTvSkip;
        this.fragTvStep1 = fragTvStep1;
        this.fragTvStep2 = fragTvStep2;
        this.fragTvStep3 = fragTvStep3;
        this.fragTvStep3Title = fragTvStep3Title;
        this.fragTvWifiIcon = fragTvWifiIcon;
        this.fragTvWifiText = fragTvWifiText;
        this.nativeContainer = nativeContainer;
    }

    public static TvFragmentBinding bind(View rootView) {
        // findViewById's generic result is cast to each parameter type, so a view of the wrong
        // class under an id throws ClassCastException, while an absent id passes null straight
        // into the constructor. For example, if frag_tv_step3_title were a plain View, bind would
        // fail on that argument; if it were missing, fragTvStep3Title would be null.
        return new TvFragmentBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.admob_native_container),
                rootView.findViewById(R.id.frag_tv_back),
                rootView.findViewById(R.id.frag_tv_display_icon),
                rootView.findViewById(R.id.frag_tv_enable_btn),
                rootView.findViewById(R.id.frag_tv_info),
                rootView.findViewById(R.id.frag_tv_skip),
                rootView.findViewById(R.id.frag_tv_step1),
                rootView.findViewById(R.id.frag_tv_step2),
                rootView.findViewById(R.id.frag_tv_step3),
                rootView.findViewById(R.id.frag_tv_step3_title),
                rootView.findViewById(R.id.frag_tv_wifi_icon),
                rootView.findViewById(R.id.frag_tv_wifi_text),
                rootView.findViewById(R.id.native_container));
    }
}
