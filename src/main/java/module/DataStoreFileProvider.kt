/*
 * Supplies the settings DataStore file. Each invoke resolves the Android context from the scope
 * and returns datastore/user_settings.preferences_pb under the application context's filesDir.
 */
package module

import java.io.File

import kotlin.jvm.internal.Lambda

import org.koin.core.scope.Scope as ScopeDefinition
import org.koin.android.ext.koin.androidContext

internal class DataStoreFileProvider(
    @JvmField val scope: ScopeDefinition,
) : Lambda<File>(0), () -> File {
    override fun invoke(): File {
        val context = scope.androidContext()
        val name = "user_settings" + ".preferences_pb"
        return File(context.applicationContext.filesDir, "datastore/$name")
    }
}
