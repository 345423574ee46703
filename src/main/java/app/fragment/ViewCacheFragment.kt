/*
 * Base for fragments that keep a map of views keyed by Int and give them horizontal shared-axis
 * transitions.
 */
package app.fragment

import android.os.Bundle
import android.view.View
import core.base.BaseFragment
import mvi.ScreenState
import mvi.ViewIntent
import com.google.android.material.transition.MaterialSharedAxis

abstract class ViewCacheFragment<I: ViewIntent, R: ScreenState>: BaseFragment<I, R>() {

    /**
     * This map is emptied in onDestroyView, so it holds no views from a destroyed view hierarchy.
     */
    val viewCache8 = mutableMapOf<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Axis 0 is MaterialSharedAxis.X. Reenter plays backward and exit plays forward.
        reenterTransition = MaterialSharedAxis(0, false)
        exitTransition = MaterialSharedAxis(0, true)
    }

    fun clearViewCache() {
        viewCache8.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
