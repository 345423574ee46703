/*
 * Bottom sheet with a two-button footer that shows the selected contacts in its toolbar header and
 * can report a NONE answer to its parent. Contacts arrive in the arguments under the same key
 * FennoFenDialog uses, and its view model, intents and render are idle, as in that dialog. The
 * secondary button posts an empty result under FennoFenDialog.CONFIRM_NONE_USERS_REQUEST and then
 * dismisses. The primary button only dismisses.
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
import app.ui.binding2.ScreenFooterBinding
import app.contacts.model.Contact.LocalContact
import mvi.ContactsViewState
import mvi.DefaultIntent
import res.StyleRes
import io.reactivex.Observable

class FennoFenSheet :
    BaseBindingBottomSheetDialog<DefaultIntent, ContactsViewState, ScreenFooterBinding>() {

    override val viewModel: BaseViewModel<DefaultIntent, ContactsViewState> = IdleViewModel

    override fun getIntents(): Observable<DefaultIntent> = Observable.empty()

    override fun getTheme(): Int = StyleRes.fennoFen

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            toolbarContainer.bind(contacts)

            // The result goes to the parent fragment manager with an empty bundle, so a listener
            // learns the answer from the request key alone.
            secondaryButton.setOnClickListener {
                // Set the user's answer of NONE to the results bundle
                parentFragmentManager.setFragmentResult(
                    FennoFenDialog.CONFIRM_NONE_USERS_REQUEST,
                    bundleOf()
                )

                dismiss()
            }

            // A listener for the NONE key hears nothing when this button closes the sheet.
            primaryButton.setOnClickListener { dismiss() }
        }
    }

    /**
     * requireNotNull throws IllegalArgumentException if the sheet was not built with newInstance.
     */
    private val contacts: List<LocalContact>
        get() = requireNotNull(
            arguments?.getParcelableArrayList<LocalContact>(FennoFenDialog.CONFIRM_CONTACTS_EXTRA)
                ?.toList()
        )

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ScreenFooterBinding.inflate(inflater, container, false)

    override fun render(viewState: ContactsViewState) {
    }

    companion object {

        fun newInstance(contacts: List<LocalContact>) = FennoFenSheet().apply {
            arguments = bundleOf(FennoFenDialog.CONFIRM_CONTACTS_EXTRA to ArrayList(contacts))
        }

    }

}
