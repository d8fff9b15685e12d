/*
 * A plain Exception holding a caller-given message; no cause is passed to the superclass.
 */
package app.error

class ScopeException(msg: String) : Exception(msg)
