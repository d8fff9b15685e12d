/*
 * Forwards a binder put on a Bundle to Bundle's member putBinder.
 */
package j1

import android.os.Bundle
import android.os.IBinder

public fun Bundle.putBinder(key: String, value: IBinder?) {
    putBinder(key, value)
}
