package cache

/**
 * Factory for the suppliers, caches and functions of this package.
 */
interface CacheFactory {

    /**
     * Creates an untyped [CacheSupplier] for [computable].
     */
    fun createUncheckedSupplier(computable: () -> Any?): CacheSupplier<Any?>

    /**
     * Creates a [ValueSupplier] for [computable].
     */
    fun <T> createValueSupplier(computable: () -> T): ValueSupplier<T>

    /**
     * Creates an empty [CacheStorage].
     */
    fun <K, V> createCacheStorage(): CacheStorage<K, V>

    /**
     * Creates a [CacheSupplier] for [computable].
     */
    fun <T> createSupplier(computable: () -> T): CacheSupplier<T>

    /**
     * Creates an empty [CacheSpec].
     */
    fun <K, V> createCacheSpec(): CacheSpec<K, V>

    /**
     * Creates a [CacheLoaderFunction] backed by [loader].
     */
    fun <K, V> createLoader(loader: (K) -> V): CacheLoaderFunction<K, V>

    /**
     * Creates a [CacheRemovalFunction] backed by [removal].
     */
    fun <K, V> createRemoval(removal: (K) -> V): CacheRemovalFunction<K, V>

    /**
     * Creates an untyped [CacheSupplier] for [computable] that also takes a [callback].
     */
    fun createSupplierWithCallback(computable: () -> Any?, callback: (Any?) -> Any?): CacheSupplier<Any?>
}
