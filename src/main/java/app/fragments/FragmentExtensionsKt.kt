/*
 * Reports every fragment as unsupported, since the only branch returns false.
 */
package app.fragments

import androidx.fragment.app.Fragment

fun isSupported(fragment: Fragment): Boolean =
    when (fragment) {
        else -> false
    }
