/*
 * Forwards Size and SizeF puts on a Bundle to Bundle's same-named member methods.
 */
package j1

import android.os.Bundle
import android.util.Size
import android.util.SizeF

public fun Bundle.putSize(key: String, value: Size?) {
    putSize(key, value)
}

public fun Bundle.putSizeF(key: String, value: SizeF?) {
    putSizeF(key, value)
}
