package vz

import android.view.WindowManager
import androidx.fragment.app.Fragment

/**
 * While a request runs, the screen takes no touches; hideLoading gives them back.
 */
fun Fragment.showLoading() =
    requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

fun Fragment.hideLoading() =
    requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
