/*
 * Gives the one-argument function type a cache-removal name; adds no members.
 */
package cache

interface CacheRemovalFunction<in P, out R> : (P) -> R
