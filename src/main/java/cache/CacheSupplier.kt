/*
 * Gives the no-argument function type a cache-supplier name; adds no members.
 */
package cache

interface CacheSupplier<out T> : () -> T
