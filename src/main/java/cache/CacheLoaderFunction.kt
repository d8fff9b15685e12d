/*
 * Gives the one-argument function type a cache-loader name; adds no members.
 */
package cache

interface CacheLoaderFunction<in P, out R> : (P) -> R
