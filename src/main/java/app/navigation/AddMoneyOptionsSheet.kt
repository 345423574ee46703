package app.navigation

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import kotlinx.parcelize.Parcelize

/**
 * The add-money options bottom sheet. Home shows it when it arrives as EXTRA_DESTINATION, and the
 * feed shows it directly.
 */
@Parcelize
class AddMoneyOptionsSheet(private val source: AddMoneySource) : DialogTarget {

    override val className: String
        get() = "io.aldefen.addmoney.ui.AddMoneyOptionsBottomSheet"

    /**
     * Where the sheet was opened from; reported with the "Add Money Opened" event.
     */
    enum class AddMoneySource {
        HOME,
        DEEPLINK,
        BANNER
    }

    override fun createDialogFragment(): DialogFragment {
        val fragment = instantiateDialogFragment()
        // Stored as a Serializable enum; the sheet reads it from its arguments.
        fragment.arguments = bundleOf("ADD_MONEY_SCREEN_START_SOURCE" to source)
        return fragment
    }
}
