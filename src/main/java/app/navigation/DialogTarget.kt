package app.navigation

import android.os.Parcelable
import androidx.fragment.app.DialogFragment

/**
 * A dialog fragment addressed by class name. It is Parcelable so it can travel inside another
 * screen's intent (HomeIntents' EXTRA_DESTINATION); the receiving screen creates the fragment and
 * shows it under getFragmentTag().
 */
interface DialogTarget : Parcelable {
    val className: String

    fun createDialogFragment(): DialogFragment

    fun getFragmentTag(): String = className
}

/**
 * Instantiates the target's class through its no-argument constructor, the way the fragment
 * manager recreates fragments. Throws if the class is missing or is not a DialogFragment.
 */
internal fun DialogTarget.instantiateDialogFragment(): DialogFragment =
    Class.forName(className).getDeclaredConstructor().newInstance() as DialogFragment
