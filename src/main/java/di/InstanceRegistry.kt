package di

import app.core2.KoinCore
import qualifier.DefaultQualifier
import qualifier.Qualifier
import scope.ScopeDefinition
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the root scope and the registered scopes, keyed by scope id.
 */
class InstanceRegistry(val _koin: KoinCore) {

    companion object {
        val defaultScope = DefaultQualifier()
    }

    /**
     * Holds the scope qualifiers; the root scope's qualifier is added in init.
     */
    private val instances = hashSetOf<Qualifier>()

    val scopes = ConcurrentHashMap<Any, ScopeDefinition>()
    /**
     * Built once per registry and registered under its scope id, so lookups by that id always find
     * the root.
     */
    private val rootScope = ScopeDefinition(defaultScope, _koin)

    init {
        instances.add(rootScope.qualifier)
        scopes[rootScope.scopeId] = rootScope
    }
}
