/*
 * Sealed set of parcelable actions: four stateless singletons, plus REORDER_CARD, which carries a
 * card id.
 */
package app.label

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class HomeAction : Parcelable {

    @Parcelize
    object Refresh : HomeAction()

    @Parcelize
    object Close : HomeAction()

    @Parcelize
    object Back : HomeAction()

    @Parcelize
    object Dismiss : HomeAction()

    @Parcelize
    data class REORDER_CARD(val cardId: String) : HomeAction()
}
