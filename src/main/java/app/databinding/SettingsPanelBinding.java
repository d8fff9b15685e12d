/*
 * Binds an existing panel root by finding a back icon and three title texts with findViewById, and
 * by building the PC, phone and TV sub-bindings from their container views. The constructor stores
 * everything unchanged, with the root held only as a ViewGroup.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.beldato.screencastforandroid.R;

/**
 * View binding of fragment_phone_to_option: the header, the chosen device's title texts and the
 * PC, phone and TV option panels.
 */
public final class SettingsPanelBinding {

    public final ViewGroup root;

    public final ImageView backIcon;

    public final PcLayoutBinding pcLayout;

    public final PhoneLayoutBinding phoneLayout;

    public final TvLayoutBinding tvLayout;

    public final TextView tvTitle;

    public final TextView subtitleText;

    public final TextView valueText;

    /**
     * A LinearLayoutCompat root with nested PC, phone and TV bindings.
     */
    public SettingsPanelBinding(LinearLayoutCompat root, ImageView backIcon, PcLayoutBinding pcLayout, PhoneLayoutBinding phoneLayout, TextView tvTitle, TextView subtitleText, TextView valueText, TvLayoutBinding tvLayout) {
        this.root = root;
        this.backIcon = backIcon;
        this.pcLayout = pcLayout;
        this.phoneLayout = phoneLayout;
        this.tvTitle = tvTitle;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.tvLayout = tvLayout;
    }

    /**
     * Arguments are evaluated left to right: the root cast, backIcon, the PC and phone
     * sub-bindings, the three texts, then the TV sub-binding. A failure at any step stops the
     * later ones, and the constructor takes tvLayout last even though the field is declared before
     * the texts.
     */
    public static SettingsPanelBinding bind(View rootView) {
        return new SettingsPanelBinding((LinearLayoutCompat) rootView,
                rootView.findViewById(R.id.backIcon),
                PcLayoutBinding.bind(rootView.findViewById(R.id.pcLayout)),
                PhoneLayoutBinding.bind(rootView.findViewById(R.id.phoneLayout)),
                rootView.findViewById(R.id.tvTitle),
                rootView.findViewById(R.id.subtitleText),
                rootView.findViewById(R.id.valueText),
                TvLayoutBinding.bind(rootView.findViewById(R.id.tvLayout)));
    }
}
