/*
 * Guards navigate against actions the current destination does not define, by looking the action
 * up first.
 */
package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * Follows a navigation action only when the current destination has it, so a repeated tap that
 * arrives after navigation has moved on (or an action the graph does not hold) does nothing
 * instead of throwing.
 */
fun Fragment.onlySafeOnClick(actionId: Int) {
    val navController = findNavController()
    // A null current destination counts as a missing action as well, so nothing happens then
    // either.
    if (navController.currentDestination?.getAction(actionId) != null) {
        navController.navigate(actionId)
    }
}
