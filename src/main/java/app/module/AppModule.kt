/*
 * Registers the given context, cast to Application, as one shared Koin instance that can be
 * resolved as either Context or Application.
 */
package app.module

import android.app.Application
import android.content.Context
import org.koin.core.module.Module
import org.koin.dsl.binds

class AppModule(private val context: Context) : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single<Application> { context as Application } binds arrayOf(Context::class, Application::class)
    }
}
