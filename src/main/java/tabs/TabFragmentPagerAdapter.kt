/*
 * Feeds a fixed list of fragments to a FragmentPagerAdapter, with optional tab titles looked up by
 * the same index.
 */
package tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabFragmentPagerAdapter(
    fm: FragmentManager,
    private var fragments: List<Fragment>,
    private var titles: Array<String>? = null
) : FragmentPagerAdapter( fm) {

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * Returns the same fragment instance from the list each time rather than creating a new one.
     */
    override fun getItem(i: Int): Fragment {
        return fragments[i]
    }

    /**
     * Returns null when no titles were given; a position past the end of the titles throws.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return titles?.get(position)
    }
}
