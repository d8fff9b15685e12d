/*
 * An Exception subclass that carries only a caller-supplied message and no cause.
 */
package app.error

class ModuleLoadException(msg: String) : Exception(msg)
