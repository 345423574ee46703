/*
 * Informational bottom-sheet dialog that reads remote contacts from its arguments and shows their
 * names, joined with " & ", in a formatted title above a shared subtitle. Its single button only
 * dismisses the sheet and sends no fragment result, so nothing upstream learns how it was closed.
 * Arguments must come from newInstance, because the list is read back while the view is being set
 * up. The view model is a fixed shared instance, render ignores state and getIntents emits
 * nothing.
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
import app.ui.binding2.ContentButtonBinding
import extensions.context
import app.ui.extensions.hide
import mvi.ContactsViewState
import mvi.DefaultIntent
import resources.StringRes
import resources.StyleRes
import io.reactivex.Observable

class FennoFenInfoFragment : BaseBindingBottomSheetDialog<DefaultIntent, ContactsViewState, ContentButtonBinding>() {

    private val viewConfig = IdleViewModel.instance

    /**
     * Throws IllegalArgumentException if the arguments or the list under the key are absent.
     */
    private fun readContacts(): List<Contact.RemoteAldefenContact> = requireNotNull(
        arguments?.getParcelableArrayList<Contact.RemoteAldefenContact>("CONFIRM_CONTACTS_EXTRA")?.toList()
    )

    override fun render(viewState: ContactsViewState) = Unit
    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): ContentButtonBinding = ContentButtonBinding.inflate(inflater, container, false)

    override fun getTheme() = StyleRes.bottomSheetTheme

    override fun getIntents(): Observable<DefaultIntent> = Observable.empty()
    override val viewModel: BaseViewModel<DefaultIntent, ContactsViewState>
        get() = viewConfig

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            content.apply {
                // Names "Ali" and "Mona" produce the format argument "Ali & Mona".
                valueView.text = context.getString(
                    StringRes.fennoFenInfoTitle, readContacts().joinToString(" & ") { it.name }
                )
                subtitleView.text = context.getString(StringRes.fennoFenSubtitle)
                titleView.hide()
            }
            actionButton.setOnClickListener(::onDismissClicked)
        }
    }

    private fun onDismissClicked(view: View) {
        dismiss()
    }

    companion object {
        fun newInstance(contacts: List<Contact.RemoteAldefenContact>): FennoFenInfoFragment {
            return FennoFenInfoFragment().apply {
                // Uses the same argument key as FennoFenFragment.
                arguments = bundleOf("CONFIRM_CONTACTS_EXTRA" to ArrayList(contacts))
            }
        }
    }
}
