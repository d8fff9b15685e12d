package module

import contexts.ExecutionContext
import handlers.DefaultHandler
import jobs.Jobs
import kotlin.jvm.internal.Lambda
import app.settings.migration.PreferencesMigration
import app.params.Parameters
import prefs.Preferences
import prefstore.FileProducer
import prefstore.SettingsData
import prefstore.SettingsStore
import runtime.Dispatching
import scope.ScopeDefinition
import store.FileDataStore
import store.MigrationInitializer
import support.AndroidScopes
import support.TaskScopes

/**
 * Creates the [SettingsStore] instance backed by the "user_settings" file.
 */
internal object StorageDefinition : Lambda<Any>(2), Function2<ScopeDefinition, Parameters, Any> {
    override operator fun invoke(single: ScopeDefinition, p2: Parameters) = let {
        // A default handler stands in for corruption handling of SettingsData.
        val handler = DefaultHandler<SettingsData>()
        // The migration needs the Preferences single, so that definition must resolve first.
        val migrations = com.bumptech.glide.manager.b_2.p(
            PreferencesMigration(
                AndroidScopes.androidContext(single),
                single.get(Preferences::class, null, null) as Preferences
            )
        )

        val fileProvider = DataStoreFileProvider(single)
        val dispatcher = Dispatching.background
        val job = Jobs.newJob()
        // Store work runs in background dispatching with its own job combined into the scope.
        val taskScope = TaskScopes.create(ExecutionContext.Defaults.Operations.combine(dispatcher, job))

        val producer = FileProducer(fileProvider)
        // Migrations run through this initializer before the store is first read.
        val initializers = com.bumptech.glide.manager.b_2.p(MigrationInitializer(migrations, null))

        val store = FileDataStore<SettingsData>(producer, initializers, handler, taskScope)

        // The file store is wrapped and the wrapper is returned as the Store instance.
        SettingsStore(store)
    }
}
