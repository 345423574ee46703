package app.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * A fragment addressed by class name, so the caller needs no compile-time reference to it. key is
 * the tag the fragment is shown under.
 */
interface FragmentTarget {
    val className: String

    val key: String

    /**
     * Built through the no-argument constructor and given an empty arguments bundle, so callers
     * can put their arguments with requireArguments().
     */
    fun createFragment(): Fragment {
        val fragment = Class.forName(className).getDeclaredConstructor().newInstance() as Fragment
        fragment.arguments = Bundle()
        return fragment
    }

    fun getFragmentTag(): String = key
}
