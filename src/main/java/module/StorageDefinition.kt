/*
 * Koin definition that assembles a Preferences DataStore from four parts: a corruption handler,
 * one migration, a file provider and an IO coroutine scope. It returns the store wrapped in a
 * SettingsStore. Because the migration resolves the Preferences singleton, building Store also
 * builds Preferences if it does not exist yet.
 */
package module

import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler as DefaultHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences as SettingsData
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.settings.migration.PreferencesMigration
import org.koin.core.parameter.ParametersHolder as Parameters
import org.koin.core.scope.Scope as ScopeDefinition
import prefs.Preferences
import prefstore.SettingsStore
import org.koin.android.ext.koin.androidContext

/**
 * Creates the [SettingsStore] instance backed by the "user_settings" file.
 */
internal object StorageDefinition : Lambda<Any>(2), Function2<ScopeDefinition, Parameters, Any> {
    override operator fun invoke(single: ScopeDefinition, p2: Parameters) = let {
        // A corrupted file is replaced by empty settings (ErrorHandler).
        val handler = DefaultHandler<SettingsData>(ErrorHandler)
        // The migration gets the Android context and the Preferences singleton, both resolved from
        // the same scope.
        val migrations = listOf(
            PreferencesMigration(
                single.androidContext(),
                single.get<Preferences>(Preferences::class, null, null)
            )
        )

        val fileProvider = DataStoreFileProvider(single)
        val dispatcher = Dispatchers.IO
        // A SupervisorJob keeps one failed child coroutine from cancelling the whole store scope.
        val job = SupervisorJob()
        val taskScope = CoroutineScope(dispatcher + job)

        // Migrations run before the store is first read.
        val store = PreferenceDataStoreFactory.create(handler, migrations, taskScope, fileProvider)

        // Returned as Any; StorageModuleBuilder binds this instance to the Store type.
        SettingsStore(store)
    }
}
