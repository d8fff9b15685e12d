/*
 * Builds every instance in the container registry's eager list, then empties that list and logs at
 * DEBUG how long this took. All instances share one InstanceContext made from the registry's
 * owning container and the root of that container's scope registry. Nothing is created when the
 * list is empty.
 */
package eager

import container.Container
import container.ContainerException
import instance.InstanceContext
import logging.Level
import registry.ScopeRegistry

/**
 * Creates the eager instances registered in [container].
 */
class EagerInstanceCreator {
    @JvmField
    val container = Container()

    @JvmField
    var enabled = true

    @Throws(ContainerException::class)
    fun createEagerInstances() {
        val d = container
        val level = Level.DEBUG
        val logger = d.logger
        if (logger.isAt(level)) {
            logger.log(level, "Eager instances ...")
        }
        val now = System.nanoTime()

        val qualifiedInstances = d.registry

        if (qualifiedInstances.eagerInstances.isNotEmpty()) {
            val owner = qualifiedInstances.container
            val context = InstanceContext(
                owner as Container,
                (owner.scopeRegistry as ScopeRegistry).root
            )
            qualifiedInstances.eagerInstances.forEach { instance ->
                instance.create(context)
            }
        }

        // Clearing after creation means a second call finds nothing to build. If a create call
        // throws, this line is not reached.
        qualifiedInstances.eagerInstances.clear()
        // Nanoseconds divided by 1_000_000.0 give fractional milliseconds, e.g. 2_500_000 ns is
        // logged as 2.5 ms.
        val duration = ((System.nanoTime() - now) / 1_000_000.0)
        val finishedLogger = d.logger
        val message = "Eager instances created in $duration ms"
        if (finishedLogger.isAt(level)) {
            finishedLogger.log(level, message)
        }
    }
}
