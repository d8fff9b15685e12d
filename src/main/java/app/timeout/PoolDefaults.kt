/*
 * Builds DEFAULT_POOL from mj.c_2(4096, 4096) on first access to the object, then the init block
 * calls mj.c_2(2048, 65535) and drops its result.
 */
package app.timeout

object PoolDefaults {
    val DEFAULT_POOL = mj.c_2(4096, 4096)

    init {
        mj.c_2(2048, 65535)
    }
}
