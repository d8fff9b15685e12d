/*
 * Single-method callback that receives the new boolean state each time it changes.
 */
package app.listeners

/**
 * Told when the state of what it watches changes (e.g. a page becomes visible).
 */
interface StateChangeListener {
    fun onStateChanged(state: Boolean)
}
