/*
 * A function object that, when invoked, navigates the language fragment's nav controller straight
 * to homeFragmentUpdated with no arguments.
 */
package navigation

import androidx.navigation.fragment.NavHostFragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.onboarding.LanguageFragment

/**
 * The language stayed as it was: on to home.
 */
class HomeNavigation(private val fragment: LanguageFragment) : () -> Unit {
    override fun invoke() {
        NavHostFragment.findNavController(fragment).navigate(R.id.homeFragmentUpdated, null)
    }
}
