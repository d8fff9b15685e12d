/*
 * Wraps a theme lookup in a Function0, so each invoke resolves colorBackgroundFloating for the
 * given dialog.
 */
package app.dialog2

import app.util.EnumVerifier
import com.connectsdk.R

class BackgroundColorFunction(@JvmField val dialog: DialogFragment) : Function0<Int> {
    override fun invoke(): Int {
        return EnumVerifier.resolveColor(dialog, R.attr.colorBackgroundFloating, null, 5)
    }
}
