/*
 * Fragment shortcuts that mostly forward to the host activity's helpers or system services.
 * Anything calling requireActivity or requireView throws if the fragment is not attached or has no
 * view yet.
 */
package app.ui.extensions

import android.app.Activity
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * commit schedules the replacement rather than running it at once; the transaction is returned
 * after commit has been called.
 */
fun Fragment.replaceChildFragment(container: Int, fragment: Fragment) =
    childFragmentManager.beginTransaction().apply {
        replace(container, fragment)
        commit()
    }

fun Fragment.toggleKeyboard() {
    val inputMethodManager = requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // Forces the keyboard open if hidden, or hides it if showing.
    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}

fun Fragment.hideKeyboard() {
    val inputMethodManager = requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // Uses the fragment's own view token, which is null before the view exists or after it is
    // destroyed.
    inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
}

fun Fragment.hasPermission(permission: String) = requireActivity().hasPermission(permission)

fun Fragment.openUrl(url: String) = requireActivity().openUrl(url)

/**
 * Hides the keyboard when the fragment's view is touched outside its inputs.
 */
fun Fragment.setUpFragment() = requireView().setHideKeyboardOnTouch(requireActivity())
