/*
 * Wraps the keep-awake toggle as a suspend invoke operator, so an instance can be called like a
 * function inside a coroutine.
 */
package app.settings.coroutines

/**
 * Flips the stored keep-screen-awake setting after its toggle has changed; its caller launches it in
 * the view's lifecycle scope.
 */
class InterfaceAwakeCoroutine(private val fragment: InterfaceSettingsFragment) {
    suspend operator fun invoke() = fragment.settingsStore.toggleKeepScreenOn()
}
