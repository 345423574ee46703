/*
 * Bottom-sheet dialog that reads a list of remote contacts from its arguments, shows their names
 * joined with " & " in a formatted title, and offers two buttons. One button posts an empty
 * fragment result under "CONFIRM_NOT_LOCAL_CONTACTS_REQUEST" to the parent fragment manager and
 * then dismisses; the other only dismisses. It must be built through newInstance, since the
 * contact list is read back from the argument bundle when the view is created. The MVI plumbing is
 * inert here: render ignores every state and getIntents emits nothing.
 */
package app.fennofen.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.ui.base.BaseBindingBottomSheetDialog
import app.ui.base.BaseViewModel
import app.ui.base.IdleViewModel
import app.contacts.model.Contact
import app.ui.binding2.DualButtonsBinding
import extensions.context
import app.ui.extensions.hide
import mvi.ContactsViewState
import mvi.DefaultIntent
import resources.StringRes
import resources.StyleRes
import io.reactivex.Observable

class FennoFenFragment : BaseBindingBottomSheetDialog<DefaultIntent, ContactsViewState, DualButtonsBinding>() {

    private val viewConfig = IdleViewModel.instance

    /**
     * requireNotNull throws IllegalArgumentException when arguments are missing or lack the key,
     * so a fragment created without newInstance crashes in onViewCreated.
     */
    private fun readContacts(): List<Contact.RemoteAldefenContact> = requireNotNull(
        arguments?.getParcelableArrayList<Contact.RemoteAldefenContact>("CONFIRM_CONTACTS_EXTRA")?.toList()
    )

    override fun render(viewState: ContactsViewState) = Unit
    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): DualButtonsBinding = DualButtonsBinding.inflate(inflater, container, false)

    override fun getTheme() = StyleRes.bottomSheetTheme

    override fun getIntents(): Observable<DefaultIntent> =
        Observable.empty()

    override val viewModel: BaseViewModel<DefaultIntent, ContactsViewState>
        get() = viewConfig

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val contacts = readContacts()
        // For contacts named "Ali" and "Mona", the title format argument becomes "Ali & Mona"; an
        // empty list yields an empty string.
        with(binding) {
            headerInfo.apply {
                valueView.text = context.getString(
                    StringRes.fennoFenTitle, contacts.joinToString(" & ") { it.name }
                )
                subtitleView.text = context.getString(StringRes.fennoFenSubtitle)
                titleView.hide()
            }
            // actionButton posts the result, while confirmButton only closes the sheet.
            actionButton.setOnClickListener(::onConfirmClicked)
            confirmButton.setOnClickListener(::onDismissClicked)
        }
    }

    private fun onConfirmClicked(view: View) {
        // The result is set before dismiss so that a listener registered for this request key
        // still receives it while the dialog closes.
        parentFragmentManager.setFragmentResult("CONFIRM_NOT_LOCAL_CONTACTS_REQUEST", bundleOf())
        dismiss()
    }

    private fun onDismissClicked(view: View) {
        dismiss()
    }

    companion object {
        fun newInstance(contacts: List<Contact.RemoteAldefenContact>): FennoFenFragment {
            return FennoFenFragment().apply {
                // The list is copied into an ArrayList because bundleOf stores Parcelable lists
                // only as ArrayList, which getParcelableArrayList reads back.
                arguments = bundleOf("CONFIRM_CONTACTS_EXTRA" to ArrayList(contacts))
            }
        }
    }
}
