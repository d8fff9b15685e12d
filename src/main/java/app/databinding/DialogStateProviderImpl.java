/*
 * Answers getDialogState with whatever the service locator's scope returns from get(), so the
 * state lives in that scope and not in this object.
 */
package app.databinding;

import base.ServiceLocator;

import core.DialogStateProvider;
import core.UseWasmFile;
import core.UseWasmFileCompanion;

/**
 * The library half of the merged class that was named DisconnectDialogBinding: a DialogStateProvider
 * read from the service locator's scope. Nothing in the app calls it; it stays out of the build.
 */
public final class DialogStateProviderImpl implements DialogStateProvider {
    /**
     * Holds no fields, so one shared INSTANCE serves every caller.
     */
    public static final DialogStateProviderImpl INSTANCE = new DialogStateProviderImpl();

    @Override
    public Object getDialogState() {
        UseWasmFileCompanion companion = UseWasmFile.companion;
        return ServiceLocator.instance.getScope().get();
    }
}
