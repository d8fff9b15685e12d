/*
 * Supplies the three home pager pages, creating a new fragment for each position the pager asks
 * for.
 */
package app.ui.actions

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.beldato.screencastforandroid.ui.fragments.HomeFragment
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment
import com.beldato.screencastforandroid.ui.fragments.StreamFragment
import com.beldato.screencastforandroid.ui.fragments.TvCastFragment

class HomePagerAdapter(fragment: HomeFragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        // Positions 0, 1 and 2 map to the cast, stream and player home pages. Any other position
        // falls back to a TvCastFragment.
        return when (position) {
            0 -> TvCastFragment()
            1 -> StreamFragment()
            2 -> PlayerHomeFragment()
            else -> TvCastFragment()
        }
    }
}
