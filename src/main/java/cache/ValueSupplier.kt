/*
 * Gives the no-argument function type a value-supplier name; adds no members.
 */
package cache

interface ValueSupplier<out T> : () -> T
