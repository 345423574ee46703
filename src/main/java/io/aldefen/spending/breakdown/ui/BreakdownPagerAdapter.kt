/*
 * Supplies a two-page ViewPager2 that creates a new CategoriesFragment for page 0 and a new
 * MerchantBreakdownFragment for page 1.
 */
package io.aldefen.spending.breakdown.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.merchants.ui.MerchantBreakdownFragment
import spending.categories.CategoriesFragment

class BreakdownPagerAdapter(activity: FragmentActivity): FragmentStateAdapter(activity) {


    /**
     * This must match the branches in createFragment, because any position above 1 throws.
     */
    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return when(position) {
            0 -> CategoriesFragment()
            1 -> MerchantBreakdownFragment()
            else -> throw IllegalStateException("Invalid fragment position")

        }
    }
}
