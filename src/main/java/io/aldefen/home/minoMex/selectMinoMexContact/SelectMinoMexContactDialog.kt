/*
 * Shows a bottom sheet that describes one local contact and has two buttons that forward to
 * caller-supplied callbacks and then close the sheet. newInstance puts the contact into the
 * fragment arguments and stores both callbacks in fields. onViewCreated reads the contact back
 * from the arguments and fills the title with the initials. It also fills two formatted lines with
 * the name and wires the buttons. The setters can replace either callback on an existing instance.
 */
package io.aldefen.home.minoMex.selectMinoMexContact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.contacts.model.Contact
import app.home.bindings.ButtonsTextBinding
import app.ui.base.BaseBindingBottomSheetDialog
import app.ui.base.IdleViewModel
import extensions.lazyNone
import extensions.toInitials
import io.aldefen.home.HomeLayoutIds
import io.aldefen.home.StringRes
import mvi.ContactsViewState
import mvi.DefaultIntent
import io.reactivex.Observable

class SelectMinoMexContactDialog :
    BaseBindingBottomSheetDialog<DefaultIntent, ContactsViewState, ButtonsTextBinding>() {

    override val viewModel: IdleViewModel = IdleViewModel.instance

    // Held per instance. A dialog recreated by the system starts with no-op listeners.
    private var positiveBtnClickListener: () -> Unit = {}
    /**
     * Null means the negative button only dismisses.
     */
    private var negativeClickListener: (() -> Unit)? = null

    /**
     * Resolved once, on first use in onViewCreated. requireNotNull throws if the dialog was
     * created without the arguments that newInstance sets.
     */
    private val contactArgument: Contact.LocalContact by lazyNone {
        requireNotNull(requireArguments().getParcelable<Contact.LocalContact>(CONTACT_EXTRA_KEY))
    }

    override fun getTheme() = HomeLayoutIds.dialogTheme

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ButtonsTextBinding.inflate(inflater, container, false)

    override fun getIntents(): Observable<DefaultIntent> = Observable.empty()

    override fun render(viewState: ContactsViewState) = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            titleText.text = getContact().name.toInitials()
            valueText.text = getString(StringRes.minoMexContactValue, getContact().name)
            subtitleText.text = getString(StringRes.minoMexContactSubtitle, getContact().name)

            // The secondary button runs the positive callback and the primary button runs the
            // negative one. Keep this mapping in mind when changing the layout or the callers.
            secondaryButton.setOnClickListener(::onPositiveClicked)
            primaryButton.setOnClickListener(::onNegativeClicked)
        }
    }

    /**
     * Every call returns the same lazily parsed contact, so the arguments are read only once.
     */
    private fun getContact() = contactArgument

    @Suppress("SameParameterValue")
    fun setPositiveClickListener(block: () -> Unit) {
        positiveBtnClickListener = block
    }

    /**
     * Passing null removes the negative callback for this instance.
     */
    fun setNegativeClickListener(block: (() -> Unit)?) {
        negativeClickListener = block
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onPositiveClicked(view: View) {
        // The callback runs before dismiss. It reads this dialog's own listener, as stored by
        // newInstance or the setter.
        positiveBtnClickListener()
        dismiss()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onNegativeClicked(view: View) {
        // With no callback set, a tap only dismisses the sheet.
        negativeClickListener?.invoke()
        dismiss()
    }

    companion object {
        private const val CONTACT_EXTRA_KEY = "CONTACT_EXTRA_KEY"

        /**
         * By default the positive action does nothing and there is no negative callback. Each call
         * sets both listeners on the new dialog.
         */
        fun newInstance(
            contact: Contact.LocalContact,
            onPositiveBtnClickListener: () -> Unit = {},
            onNegativeBtnClickListener: (() -> Unit)? = null
        ): SelectMinoMexContactDialog {
            return SelectMinoMexContactDialog().apply {
                // The contact goes into the arguments, so it is restored with the fragment. The
                // listeners are only fields.
                arguments = Bundle().apply {
                    putParcelable(CONTACT_EXTRA_KEY, contact)
                }
                setPositiveClickListener(onPositiveBtnClickListener)
                setNegativeClickListener(onNegativeBtnClickListener)
            }
        }
    }
}
