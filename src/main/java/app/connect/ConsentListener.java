/*
 * Adapter holding just one callback, given at construction, which receives every dismissal of the
 * form.
 */
package app.connect;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * Hands the consent form's dismissal on to the consent callback.
 */
public final class ConsentListener implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentManager.ConsentCallback callback;

    public ConsentListener(ConsentManager.ConsentCallback consentCallback) {
        this.callback = consentCallback;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        ConsentManager.ConsentCallback onConsentGatheringCompleteListener = this.callback;
        // The FormError goes through unchanged and without a null check, so the callback alone
        // decides what an error means.
        onConsentGatheringCompleteListener.onConsentResult(formError);
    }
}
