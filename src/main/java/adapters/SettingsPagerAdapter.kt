/*
 * Supplies the four settings pages to a ViewPager2, building a new fragment each time the pager
 * asks for a position; the adapter keeps each page's state.
 */
package adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.settings.coroutines.AdvancedFragment
import app.settings.coroutines.BrowserImageFragment
import app.settings.coroutines.SecuritySettingsFragment
import app.settings.coroutines.InterfaceSettingsFragment

/** The browser-mirror settings pages: interface, security (PIN), network, image. */
class SettingsPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * Must stay equal to the number of distinct pages createFragment can return.
     */
    override fun getItemCount(): Int = 4

    /**
     * Position 3, and any larger position, reaches else.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> InterfaceSettingsFragment()
        1 -> SecuritySettingsFragment()
        2 -> AdvancedFragment()
        else -> BrowserImageFragment()
    }
}
