package module

import org.koin.core.module.Module

/**
 * Module with the storage definitions registered by [StorageModuleBuilder].
 */
@JvmField
public val StorageModule: Module = Module(false).also { StorageModuleBuilder(it) }
