package app.settings.migration

import android.os.Build

object SdkCompat {
    /**
     * Apps on API 28 (P) or lower get 3, newer ones get -1.
     */
    var legacyMode = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) 3 else -1
}
