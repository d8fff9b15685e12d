/*
 * Declares a base type whose subclasses each supply a value, which may be null.
 */
package app.diff

abstract class Change {
    abstract fun getValue(): Any?
}
