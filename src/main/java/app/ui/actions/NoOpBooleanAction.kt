package app.ui.actions

/**
 * Callback for when a boolean result must be accepted but not acted on.
 */
object NoOpBooleanAction : (Boolean) -> Unit {
    // Ignores the value
    override fun invoke(value: Boolean): Unit { return }
}
