package support

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

/** Stands in for Koin's `Scope.androidContext()` (served, koin-android) under the name the code calls. */
object AndroidScopes {
    @JvmStatic
    fun androidContext(scope: Scope): Context = scope.androidContext()
}
