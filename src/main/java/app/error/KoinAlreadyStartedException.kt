/*
 * Thrown with a fixed message; only code in the same module can construct it.
 */
package app.error

class KoinAlreadyStartedException internal constructor() : Exception(
    "A Koin Application has already been started"
)
