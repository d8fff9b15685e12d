/*
 * Binds the settings screen from an existing LinearLayoutCompat root. It collects an ad container,
 * a premium card, five option rows, a native container, a version text, a switch, and two nested
 * bindings. bind fetches plain views with findViewById, so a missing one leaves its field null
 * without an error. The header, by contrast, goes through HeaderBinding.bind, which throws when
 * one of its children is absent.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldato.screencastforandroid.R;

public final class SettingsBinding {
    public final LinearLayoutCompat root;

    public final FrameLayout adContainer;

    public final CardView cardPremiumParent;

    public final LinearLayout fragAppLanguage;

    public final LinearLayout fragAppRate;

    public final LinearLayout fragAppFeedback;

    public final LinearLayout fragAppPrivacy;

    public final LinearLayout fragAppBrowser;

    /**
     * Built from the view with ID include.
     */
    public final HeaderBinding include;

    /**
     * Built from the view with ID layoutToChange.
     */
    public final LayoutToChangeBinding adBinding;

    public final ConstraintLayout nativeContainer;

    public final TextView versionText;

    public final SwitchCompat switchView;

    public SettingsBinding(LinearLayoutCompat root, FrameLayout adContainer, CardView cardPremiumParent, LinearLayout fragAppLanguage, LinearLayout fragAppRate, LinearLayout fragAppFeedback, LinearLayout fragAppPrivacy, LinearLayout fragAppBrowser, HeaderBinding include, LayoutToChangeBinding adBinding, ConstraintLayout nativeContainer, TextView versionText, SwitchCompat switchView) {
         this.root = root;
        this.adContainer = adContainer;
        this.cardPremiumParent = cardPremiumParent;
        this.fragAppLanguage = fragAppLanguage;
        this.fragAppRate = fragAppRate;
        this.fragAppFeedback = fragAppFeedback;
        this.fragAppPrivacy = fragAppPrivacy;
        this.fragAppBrowser = fragAppBrowser;
        this.include = include;
        this.adBinding = adBinding;
        this.nativeContainer = nativeContainer;
        this.versionText = versionText;
        this.switchView = switchView;
     }

    /**
     * rootView must be a LinearLayoutCompat, or the first cast throws ClassCastException. Java
     * evaluates arguments left to right, so that cast fails before any lookup runs.
     */
    public static SettingsBinding bind(View rootView) {
        return new SettingsBinding((LinearLayoutCompat) rootView,
                rootView.findViewById(R.id.adContainer),
                rootView.findViewById(R.id.cardPremiumParent),
                rootView.findViewById(R.id.fragAppLanguage),
                rootView.findViewById(R.id.fragAppRate),
                rootView.findViewById(R.id.fragAppFeedback),
                rootView.findViewById(R.id.fragAppPrivacy),
                rootView.findViewById(R.id.fragAppBrowser),
                HeaderBinding.bind(rootView.findViewById(R.id.include)),
                LayoutToChangeBinding.bind(rootView.findViewById(R.id.layoutToChange)),
                rootView.findViewById(R.id.native_container),
                rootView.findViewById(R.id.versionText),
                rootView.findViewById(R.id.switchView));
    }
}
