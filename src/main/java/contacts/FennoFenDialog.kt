/*
 * Bottom sheet that reads a list of contacts from its arguments, binds them into its header and
 * closes when the action button is tapped. It uses the idle view model, emits no intents and
 * renders nothing, so all of its behaviour happens in onViewCreated. The companion holds the
 * argument key and the result key shared with FennoFenSheet, and newInstance supplies the
 * contacts.
 */
package contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.ui.base.BaseBindingBottomSheetDialog
import app.ui.base.BaseViewModel
import app.ui.base.IdleViewModel
import app.ui.binding2.HeaderButtonBinding
import app.contacts.model.Contact.LocalContact
import mvi.ContactsViewState
import mvi.DefaultIntent
import res.StyleRes
import io.reactivex.Observable

class FennoFenDialog :
    BaseBindingBottomSheetDialog<DefaultIntent, ContactsViewState, HeaderButtonBinding>() {

    override val viewModel: BaseViewModel<DefaultIntent, ContactsViewState> = IdleViewModel

    override fun getIntents(): Observable<DefaultIntent> = Observable.empty()

    override fun getTheme(): Int = StyleRes.fennoFen

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            header.bind(contacts)

            actionButton.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Read again on each access. requireNotNull throws IllegalArgumentException when the arguments
     * or the list under CONFIRM_CONTACTS_EXTRA are absent, so the sheet has to be built through
     * newInstance.
     */
    private val contacts: List<LocalContact>
        get() = requireNotNull(
            arguments?.getParcelableArrayList<LocalContact>(CONFIRM_CONTACTS_EXTRA)
                ?.toList()
        )

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        HeaderButtonBinding.inflate(inflater, container, false)

    override fun render(viewState: ContactsViewState) {
    }

    companion object {
        const val CONFIRM_CONTACTS_EXTRA = "CONFIRM_CONTACTS_EXTRA"

        /**
         * FennoFenSheet posts an empty bundle under this key when the user answers none.
         */
        const val CONFIRM_NONE_USERS_REQUEST = "CONFIRM_NONE_ALDEFEN_USERS_REQUEST"

        /**
         * Copies the list into an ArrayList stored under the key that the contacts getter reads
         * back.
         */
        fun newInstance(contacts: List<LocalContact>) = FennoFenDialog().apply {
            arguments = bundleOf(CONFIRM_CONTACTS_EXTRA to ArrayList(contacts))
        }

    }

}
