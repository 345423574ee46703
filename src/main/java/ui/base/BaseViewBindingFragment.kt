package ui.base

import android.os.Bundle
import android.view.View
import app.ui.base.BaseBindingFragment
import mvi.ScreenState
import mvi.ViewIntent
import pb.b_2
import y1.a_2

abstract class BaseViewBindingFragment<I : ViewIntent, R : ScreenState, B : a_2> :
    BaseBindingFragment<I, R, B>() {

    var viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both values are set before the fragment is shown, so they take effect on the first
        // navigation away and back.
        reenterTransition = b_2(0, false)
        exitTransition = b_2(0, true)
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache holds views of the destroyed hierarchy; emptying it keeps a recreated view
        // from reading stale entries.
        clearViews()
    }
}
