/*
 * Registers six root-scope singleton factories on the given Koin module, each pairing one type
 * with the definition object that builds it. Every block repeats three steps: wrap a Definition in
 * a SingleInstanceFactory, register it, and add it to eagerFactories only when the module's
 * createdAtStart flag is set. Some definitions resolve each other. Store needs Preferences, and
 * the repository and service both need Store, so requesting any of these builds its dependencies
 * first.
 */
package module

import analytics.AnalyticsTracker
import assist.ContextHelper
import billing.BillingRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.instance.SingleInstanceFactory as SingleFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import prefs.Preferences
import settings.SettingsViewModel
import store.Store

internal object StorageModuleBuilder : Lambda<Unit>(1), (Module) -> Unit {
    override fun invoke(it: Module) {
        // One qualifier is shared by all six registrations, so every instance lives in the root
        // scope.
        val scope = ScopeRegistry.rootQualifier
        val preferencesDefinition = Definition(scope, Preferences::class, PreferencesStoreDefinition)
        val preferencesFactory = SingleFactory(preferencesDefinition)
        it.register(preferencesFactory)
        // StorageModule constructs its Module with false, so for that module no factory here is
        // queued eagerly.
        if (it.createdAtStart) {
            it.eagerFactories.add(preferencesFactory)
        }

        val storeDefinition = Definition(scope, Store::class, StorageDefinition)
        val storeFactory = SingleFactory(storeDefinition)
        it.register(storeFactory)
        if (it.createdAtStart) {
            it.eagerFactories.add(storeFactory)
        }

        // The repository is bound to SettingsViewModel, not to RepositoryImpl, so lookups must
        // request SettingsViewModel.
        val repositoryDefinition = Definition(scope, SettingsViewModel::class, RepositoryDefinition)
        val repositoryFactory = SingleFactory(repositoryDefinition)
        it.register(repositoryFactory)
        if (it.createdAtStart) {
            it.eagerFactories.add(repositoryFactory)
        }

        val serviceDefinition = Definition(scope, AnalyticsTracker::class, ServiceDefinition)
        val serviceFactory = SingleFactory(serviceDefinition)
        it.register(serviceFactory)
        if (it.createdAtStart) {
            it.eagerFactories.add(serviceFactory)
        }

        // The BillingRepository and ContextHelper definitions both need an Android Context to be
        // resolvable in the root scope.
        val contextDefinition = Definition(scope, BillingRepository::class, ContextDefinition)
        val contextFactory = SingleFactory(contextDefinition)
        it.register(contextFactory)
        if (it.createdAtStart) {
            it.eagerFactories.add(contextFactory)
        }

        val contextHelperDefinition = Definition(scope, ContextHelper::class, ContextHelperDefinition)
        val contextHelperFactory = SingleFactory(contextHelperDefinition)
        it.register(contextHelperFactory)
        if (it.createdAtStart) {
            it.eagerFactories.add(contextHelperFactory)
        }
    }
}
