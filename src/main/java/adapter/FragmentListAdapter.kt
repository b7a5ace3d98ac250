/*
 * Serves a ViewPager2 from a fixed list of fragments passed in at construction; the page count is
 * the size of that list.
 */
package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentListAdapter(fragmentActivity: FragmentActivity,fragList: List<Fragment>) : FragmentStateAdapter(fragmentActivity) {

    private val fragments = ArrayList<Fragment>()

    init {
        //将所有Fragment添加到集合中
        fragments.clear()
        // Copies the references, so later changes to the caller's list do not change the pages.
        fragments.addAll(fragList)
    }

    /**
     * 创建对应的Fragment, 这里直接返回当前的集合中的Fragment
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * 返回Fragment集合的大小
     */
    override fun getItemCount(): Int {
        return fragments.size
    }


}
