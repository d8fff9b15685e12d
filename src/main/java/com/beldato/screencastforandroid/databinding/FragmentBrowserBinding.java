/*
 * Inflates fragment_browser and resolves each of its views once, in the constructor, into public
 * final fields: back and skip controls, a Wi-Fi icon and text, three step views, the enable
 * button, an IP card with its text and four IP actions, and two ad containers. Most fields are
 * plain View, so callers needing a subtype must cast.
 */
package com.beldato.screencastforandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldato.screencastforandroid.R;

/**
 * View binding of fragment_browser, the guide's browser-streaming page.
 */
public final class FragmentBrowserBinding {
    /**
     * Kept as a plain View with no cast, so any root element type in the layout is accepted.
     */
    public final View root;
    public final View fragHttpBack;
    public final View fragHttpSkip;
    public final View layoutWifiHttp;
    public final View fragHttpStep1;
    public final View fragHttpStep2;
    public final View fragHttpStep3;
    public final TextView fragHttpStep3Title;
    public final ImageView fragHttpWifiIcon;
    public final TextView fragHttpWifiText;
    public final TextView fragHttpEnableBtn;
    public final View fragHttpIpCard;
    public final TextView fragHttpIpText;
    public final View fragHttpCopyIp;
    public final View fragHttpOpenIp;
    public final View fragHttpQrIp;
    public final View fragHttpShareIp;
    public final ConstraintLayout nativeContainer;
    public final FrameLayout admobNativeContainer;

    private FragmentBrowserBinding(View rootView) {
        root = rootView;
        // Field names follow the camelCase ids, except the two ad containers, whose ids use
        // snake_case.
        fragHttpBack = rootView.findViewById(R.id.fragHttpBack);
        fragHttpSkip = rootView.findViewById(R.id.fragHttpSkip);
        layoutWifiHttp = rootView.findViewById(R.id.layoutWifiHttp);
        fragHttpStep1 = rootView.findViewById(R.id.fragHttpStep1);
        fragHttpStep2 = rootView.findViewById(R.id.fragHttpStep2);
        fragHttpStep3 = rootView.findViewById(R.id.fragHttpStep3);
        fragHttpStep3Title = rootView.findViewById(R.id.fragHttpStep3Title);
        fragHttpWifiIcon = rootView.findViewById(R.id.fragHttpWifiIcon);
        fragHttpWifiText = rootView.findViewById(R.id.fragHttpWifiText);
        fragHttpEnableBtn = rootView.findViewById(R.id.fragHttpEnableBtn);
        fragHttpIpCard = rootView.findViewById(R.id.fragHttpIpCard);
        fragHttpIpText = rootView.findViewById(R.id.fragHttpIpText);
        fragHttpCopyIp = rootView.findViewById(R.id.fragHttpCopyIp);
        fragHttpOpenIp = rootView.findViewById(R.id.fragHttpOpenIp);
        fragHttpQrIp = rootView.findViewById(R.id.fragHttpQrIp);
        fragHttpShareIp = rootView.findViewById(R.id.fragHttpShareIp);
        // nativeContainer and admobNativeContainer are separate ids; each field is null if the
        // layout lacks its id.
        nativeContainer = rootView.findViewById(R.id.native_container);
        admobNativeContainer = rootView.findViewById(R.id.admob_native_container);
    }

    public View getRoot() {
        return root;
    }

    public static FragmentBrowserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only lends layout parameters here; adding to it happens by hand below and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_browser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentBrowserBinding(root);
    }
}
