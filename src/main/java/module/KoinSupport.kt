/*
 * Thin bridges onto Koin internals, allowed by the file-wide opt-in. They build singleton bean
 * definitions without a qualifier and index a factory under its primary type. They also give read
 * access to a module's start-up flag, its eager singletons and the root scope name. The start-up
 * flag is fetched by reflection on every read, so a missing getter fails with
 * NoSuchMethodException at that point.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package module

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/** What StorageModuleBuilder takes from Koin's `single { }` declaration, under the names it calls. */
internal fun Definition(
    scope: Qualifier,
    type: KClass<*>,
    definition: Function2<Scope, ParametersHolder, Any>,
): BeanDefinition<Any> = BeanDefinition(scope, type, null, definition, Kind.Singleton)

/**
 * Registers the factory under its definition's primary type, so lookups by that type find it.
 */
internal fun Module.register(factory: InstanceFactory<*>) = indexPrimaryType(factory)

/** Koin keeps this flag internal; its generated getter is read instead. */
internal val Module.createdAtStart: Boolean get() = javaClass.getMethod("get_createdAtStart").invoke(this) as Boolean

/**
 * Exposes Koin's own eager set as typed here.
 */
internal val Module.eagerFactories: MutableSet<SingleInstanceFactory<*>> get() = eagerInstances

/** Koin's root scope is named "_root_". */
internal val ScopeRegistry.Companion.rootQualifier: Qualifier get() = named("_root_")
