/*
 * Handles a boolean result. True passes true to the callback and sets the state to not clickable.
 * False passes the callback and state, wrapped in ColorDialogDismissAlt, to
 * InterstitialHelper.showOrLoadInterstitial.
 */
package app.ui.listeners

import app.ads.InterstitialHelper

class PermissionCallback(private val callback: (Boolean) -> Unit, private val state: ColorPickerAdapter, private val activity: androidx.fragment.app.FragmentActivity) : Function1<Boolean, Unit> {
    override fun invoke(result: Boolean) {
        if (result) {
            callback.invoke(true)
            state.clickable = false
        } else {
            InterstitialHelper.showOrLoadInterstitial(activity, ColorDialogDismissAlt(callback, state))
        }
    }
}
