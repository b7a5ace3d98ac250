/*
 * Supplies a ViewPager2 with five fixed pages and builds a new fragment for each position when
 * asked. The positions handled in createFragment and the count of 5 in getItemCount must be
 * changed together.
 */
package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import evidence.CaseListFragment
import evidence.EvidenceListFragment
import evidence.HomeFragment
import evidence.PersonInfoFragment
import evidence.TrialListFragment

class CaseTabAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun createFragment(position: Int): Fragment {
        // Any position outside 0–4 falls back to HomeFragment.
        return when (position) {
            0 -> HomeFragment()
            1 -> CaseListFragment()
            2 -> TrialListFragment()
            3 -> EvidenceListFragment()
            4 -> PersonInfoFragment()
            else -> HomeFragment()
        }
    }

    override fun getItemCount(): Int = 5
}
