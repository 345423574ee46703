/*
 * Delegates the check to the host activity and throws if the fragment is not attached.
 */
package extensions

import androidx.fragment.app.Fragment

fun Fragment.isNotificationsEnabled(): Boolean {
    return requireActivity().isNotificationsEnabled()
}
