/*
 * Logs the toggle, saves the chosen theme under the "theme" preference when preferences are
 * available, and then applies it app-wide through AppCompatDelegate.
 */
package app.ui.actions;

import android.widget.CompoundButton;

import app.connect.LanguagePrefs;

import com.beldato.screencastforandroid.ui.fragments.AppSettingsFragment;

import androidx.appcompat.app.AppCompatDelegate;

public final class NightModeListener implements CompoundButton.OnCheckedChangeListener {
    public final AppSettingsFragment fragment;

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BaseAnalyticsFragment owner = this.fragment;
        owner.logEvent("app_settings_night_btn_clicked");
        LanguagePrefs languagePrefs;
        if (isChecked) {
            // A null preferences object skips only the save; the night mode below is still
            // applied.
            languagePrefs = fragment.getPreferencesValue();
            if (languagePrefs != null) {
                languagePrefs.save("theme", Boolean.TRUE);
            }

            // 2 is AppCompatDelegate's MODE_NIGHT_YES, and the 1 in the else branch is
            // MODE_NIGHT_NO.
            AppCompatDelegate.setDefaultNightMode(2);
        } else {
            languagePrefs = fragment.getPreferencesValue();
            if (languagePrefs != null) {
                languagePrefs.save("theme", Boolean.FALSE);
            }

            AppCompatDelegate.setDefaultNightMode(1);
        }

    }

    public NightModeListener(AppSettingsFragment appSettingsFragment) {
        this.fragment = appSettingsFragment;
    }
}
