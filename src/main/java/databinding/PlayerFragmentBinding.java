/*
 * Holds typed references to one onboarding layout's views, built from an inflated root in bind.
 * bind does no null test: every lookup result goes straight into the constructor. A field whose ID
 * is not in the inflated layout is therefore simply null, and each caller must check it before
 * use. The fields are final and are set once.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldato.screencastforandroid.R;

/**
 * View binding of fragment_player (onboarding step 3: mirror to a media player over RTSP).
 */
public final class PlayerFragmentBinding {
    /**
     * The view given to bind, cast to ConstraintLayout; a root of any other type fails there with
     * ClassCastException.
     */
    public final ConstraintLayout root;
    public final FrameLayout admobNativeContainer;
    public final View backButton;
    public final View copyButton;
    public final TextView enableButton;
    public final View fragPlayerIpCard;
    public final ConstraintLayout nativeContainer;
    public final View openButton;
    public final View shareButton;
    public final View skipButton;
    /**
     * step1 to step3 are typed as plain View, so only View methods, such as visibility changes,
     * are available on them without a cast.
     */
    public final View step1;
    public final View step2;
    public final View step3;
    public final TextView step3Title;
    public final TextView txtRecentAddr;
    public final TextView viewList;
    public final ImageView wifiIcon;
    public final View wifiLayout;
    public final TextView wifiText;

    /**
     * The argument order must match bind's call exactly, because many parameters share the type
     * View and a swap would compile unnoticed.
     */
    public PlayerFragmentBinding(ConstraintLayout root, FrameLayout admobNativeContainer, View backButton,
                                 View copyButton, TextView enableButton, View fragPlayerIpCard,
                                 ConstraintLayout nativeContainer, View openButton, View shareButton,
                                 View skipButton, View step1, View step2, View step3, TextView step3Title,
                                 TextView txtRecentAddr, TextView viewList, ImageView wifiIcon,
                                 View wifiLayout, TextView wifiText) {
        this.root = root;
        this.admobNativeContainer = admobNativeContainer;
        this.backButton = backButton;
        this.copyButton = copyButton;
        this.enableButton = enableButton;
        this.fragPlayerIpCard = fragPlayerIpCard;
        this.nativeContainer = nativeContainer;
        this.openButton = openButton;
        this.shareButton = shareButton;
        this.skipButton = skipButton;
        this.step1 = step1;
        this.step2 = step2;
        this.step3 = step3;
        this.step3Title = step3Title;
        this.txtRecentAddr = txtRecentAddr;
        this.viewList = viewList;
        this.wifiIcon = wifiIcon;
        this.wifiLayout = wifiLayout;
        this.wifiText = wifiText;
    }

    /**
     * findViewById searches rootView itself as well as its descendants, and returns null when
     * nothing matches. Each result's type is inferred from the constructor parameter, so a view of
     * an incompatible class under one of these IDs throws ClassCastException here.
     */
    public static PlayerFragmentBinding bind(View rootView) {
        return new PlayerFragmentBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.admob_native_container),
                rootView.findViewById(R.id.backButton),
                rootView.findViewById(R.id.copyButton),
                rootView.findViewById(R.id.enableButton),
                rootView.findViewById(R.id.frag_player_ip_card),
                rootView.findViewById(R.id.native_container),
                rootView.findViewById(R.id.openButton),
                rootView.findViewById(R.id.shareButton),
                rootView.findViewById(R.id.skipButton),
                rootView.findViewById(R.id.step1),
                rootView.findViewById(R.id.step2),
                rootView.findViewById(R.id.step3),
                rootView.findViewById(R.id.step3Title),
                rootView.findViewById(R.id.txtRecentAddr),
                rootView.findViewById(R.id.viewList),
                rootView.findViewById(R.id.wifiIcon),
                rootView.findViewById(R.id.wifiLayout),
                rootView.findViewById(R.id.wifiText));
    }
}
