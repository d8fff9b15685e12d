/*
 * Empty marker type, contravariant in keys and covariant in values.
 */
package cache

interface CacheSpec<in K, out V>
