package module

import modules.Module

/**
 * Module with the storage definitions registered by [StorageModuleBuilder].
 */
@JvmField
public val StorageModule: Module = Module(false).also { StorageModuleBuilder(it) }
