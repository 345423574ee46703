/*
 * Base for view-binding fragments that sets Material shared-axis transitions and keeps a view
 * cache keyed by Int. The cache is emptied through clearViews once super.onDestroyView has run.
 */
package ui.base

import android.os.Bundle
import android.view.View
import app.ui.base.BaseBindingFragment
import mvi.ScreenState
import mvi.ViewIntent
import com.google.android.material.transition.MaterialSharedAxis
import androidx.viewbinding.ViewBinding

abstract class BaseViewBindingFragment<I : ViewIntent, R : ScreenState, B : ViewBinding> :
    BaseBindingFragment<I, R, B>() {

    var viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Exit plays forward and reenter plays backward on the same axis.
        reenterTransition = MaterialSharedAxis(0, false)
        exitTransition = MaterialSharedAxis(0, true)
    }

    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * Subclasses overriding clearViews still get it called here after each view teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
