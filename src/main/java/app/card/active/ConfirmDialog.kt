/*
 * Shows a bottom sheet with an icon, title, subtitle and two buttons, whose content comes from a
 * parcelable ViewEntity stored in the fragment arguments. create puts the entity in the arguments
 * and keeps the confirm and cancel callbacks in plain fields. onCreateView reads the entity
 * lazily, fills the views and wires up the buttons. Each button runs its callback, if one is set,
 * and then dismisses the sheet, while the MVI side has no intents and no rendering.
 */
package app.card.active

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import app.R
import app.databinding.DualButtonSheetBinding
import app.ui.base.BaseBindingBottomSheetDialog
import app.ui.base.IdleViewModel
import extensions.lazyNone
import io.aldefen.ui_widgets.widget.LoadingButton
import kotlinx.android.parcel.Parcelize
import mvi.DefaultIntent
import mvi.NoOpViewState

class ConfirmDialog : BaseBindingBottomSheetDialog<DefaultIntent, NoOpViewState, DualButtonSheetBinding>() {

    /**
     * Read once on first use and throws if the arguments are missing or lack the entity, so the
     * dialog must be built through create before its view is made.
     */
    private val viewEntity: ViewEntity by lazyNone {
        requireNotNull(requireArguments().getParcelable<ViewEntity>("VIEW_DATA_KEY"))
    }

    // The callbacks are held per instance.
    private var onConfirmAction: Function0<Unit>? = null
    private var onCancelAction: Function0<Unit>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        setDialogHeight()
        binding.subtitleView.setText(viewEntity.subtitle)
        binding.titleView.setText(viewEntity.title)
        binding.imageView.setImageResource(viewEntity.iconRes)
        binding.secondButton.setText(viewEntity.confirmString)

        // A cancel text of more than one space-separated word gets the negative action style: "Not
        // now" splits into 2 parts, while a single word such as "Cancel" gives 1 part and the link
        // style.
        if (viewEntity.cancelString.split(" ").size > 1)
            binding.firstButton.buttonType = LoadingButton.ButtonType.NEGATIVE_ACTION_BUTTON
        else binding.firstButton.buttonType = LoadingButton.ButtonType.LINK_BUTTON
        binding.firstButton.setText(viewEntity.cancelString)

        binding.secondButton.setOnClickListener(::onConfirmClick)
        binding.firstButton.setOnClickListener(::onCancelClick)
        return view
    }

    /**
     * With no confirm action, a click only dismisses.
     */
    private fun onConfirmClick(view: View) {
        onConfirmAction?.invoke()
        dismiss()
    }

    private fun onCancelClick(view: View) {
        // The cancel callback is optional, and the sheet dismisses either way, after the callback
        // has run.
        onCancelAction?.invoke()
        dismiss()
    }
    /**
     * Replaces this dialog's confirm action.
     */
    fun setOnConfirmAction(block: () -> Unit) {
        onConfirmAction = block
    }

    fun setOnCancelAction(action: (() -> Unit)?) {
        onCancelAction = action
    }

    /**
     * No intents are emitted and render does nothing, since the content is bound once in
     * onCreateView.
     */
    override val intents: io.reactivex.Observable<DefaultIntent>
        get() = io.reactivex.Observable.empty()
    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        DualButtonSheetBinding.inflate(layoutInflater)

    override val viewModel: IdleViewModel = IdleViewModel
    override fun render(viewState: NoOpViewState) {
    }

    @Parcelize
    data class ViewEntity(
        @DrawableRes val iconRes: Int,
        val title: String,
        val subtitle: String,
        val confirmString: String,
        val cancelString: String
    ) : Parcelable

    companion object {

        fun create(
            viewEntity: ViewEntity,
            onConfirmAction: () -> Unit,
            onCancelAction: (() -> Unit)? = null
        ) = ConfirmDialog().apply {

            // This key must match the one read by viewEntity.
            this.arguments = Bundle().apply { putParcelable("VIEW_DATA_KEY", viewEntity) }
            // This sets the callbacks of this dialog only.
            setOnConfirmAction(onConfirmAction)
            setOnCancelAction(onCancelAction)
        }
    }
}
