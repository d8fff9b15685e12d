/*
 * Pops the back stack only while the exit fragment is the current destination, so a repeated or
 * late call after navigation has moved on leaves the stack untouched.
 */
package app.ui.actions

import androidx.navigation.fragment.findNavController
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.ExitFragment

class ExitFragmentCheckAction(private val fragment: ExitFragment) : () -> Unit {
    override fun invoke() {
        val navController = fragment.findNavController()
        navController.currentDestination?.takeIf { it.id == R.id.exitFragment }?.let {
            navController.popBackStack()
        }
    }

}
