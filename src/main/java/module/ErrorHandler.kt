/*
 * Corruption callback for the settings DataStore. It logs the CorruptionException under the tag
 * ErrorHandler at error level and returns emptyPreferences(), so the store restarts with no keys.
 */
package module

import android.util.Log
import androidx.datastore.core.CorruptionException as StoreException
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlin.jvm.internal.Lambda

/**
 * Reports the exception and returns an empty value.
 */
internal object ErrorHandler : Lambda<Preferences>(1), (StoreException) -> Preferences {
    override fun invoke(ex: StoreException): Preferences {
        Log.e("ErrorHandler", "user_settings corrupted", ex)
        return emptyPreferences()
    }
}
