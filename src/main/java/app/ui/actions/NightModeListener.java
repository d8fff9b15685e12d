package app.ui.actions;

import android.widget.CompoundButton;

import app.connect.LanguagePrefs;

import com.beldato.screencastforandroid.ui.fragments.AppSettingsFragment;

import theme.NightModeController;

/**
 * Saves the theme choice and applies night mode: checked gives mode 2, unchecked gives mode 1.
 */
public final class NightModeListener implements CompoundButton.OnCheckedChangeListener {
    public final AppSettingsFragment fragment;

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BaseAnalyticsFragment owner = this.fragment;
        owner.logEvent("app_settings_night_btn_clicked");
        LanguagePrefs languagePrefs;
        if (isChecked) {
            // When preferences are not yet injected the choice is not saved, but the mode still
            // changes.
            languagePrefs = fragment.preferences;
            if (languagePrefs != null) {
                languagePrefs.put("theme", Boolean.TRUE);
            }

            NightModeController.setNightMode(2);
        } else {
            languagePrefs = fragment.preferences;
            if (languagePrefs != null) {
                languagePrefs.put("theme", Boolean.FALSE);
            }

            NightModeController.setNightMode(1);
        }

    }

    public NightModeListener(AppSettingsFragment appSettingsFragment) {
        this.fragment = appSettingsFragment;
    }
}
