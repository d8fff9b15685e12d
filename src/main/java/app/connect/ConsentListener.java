package app.connect;

import app.splash.ConsentResultHandler;

import consent.ConsentError;
import consent.ConsentPrompt;

/**
 * The callback must be a ConsentResultHandler.
 */
public final class ConsentListener implements ConsentPrompt.DismissListener {
    public final ConsentManager.ConsentCallback callback;

    public ConsentListener(ConsentManager.ConsentCallback consentCallback) {
        this.callback = consentCallback;
    }

    @Override
    public final void onDismissed(ConsentError formError) {
        ConsentManager.ConsentCallback onConsentGatheringCompleteListener = this.callback;
        ((ConsentResultHandler) onConsentGatheringCompleteListener).onConsentResult(formError);
    }
}
