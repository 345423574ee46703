package app.dialog

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import app.ui.base.BaseBindingBottomSheetDialog
import app.ui.base.IdleViewModel
import extensions.lazyNone
import io.aldefen.ui_widgets.widget.LoadingButton
import kotlinx.parcelize.Parcelize
import androidx.core.content.ContextCompat
import mvi.ContactsViewState
import mvi.DefaultIntent
import profile.bindings.DualButtonImageBinding
import ui.R
import io.reactivex.Observable

class PermissionDialog : BaseBindingBottomSheetDialog<DefaultIntent, ContactsViewState, DualButtonImageBinding>() {

    /**
     * Data passed to [create]
     *
     * @param icon - res id of the icon
     * @param title - title text
     * @param subTitle - subtitle text
     * @param enableButtonTitle - text of enable button (invokes the enable callback, then dismisses sheet)
     * @param dismissButtonTitle - text of dismiss button (invokes the dismiss callback, then dismisses sheet)
     * @param isCancellable - whether the sheet can be cancelled
     */
    @Parcelize
    data class ViewEntity(
        @DrawableRes val icon: Int,
        val title: String,
        val subTitle: String,
        val enableButtonTitle: String,
        val dismissButtonTitle: String,
        val isCancellable: Boolean = true
    ) : Parcelable

    /**
     * Both callbacks are held in the instance and set by create; they are not stored in arguments.
     */
    companion object {

        fun create(
            viewEntity: ViewEntity,
            enableButton: () -> Unit,
            dismissButton: () -> Unit
        ): PermissionDialog {

            return PermissionDialog().apply {
                setOnEnablePermissionCallback(enableButton)
                setOnDismissCallback(dismissButton)
                arguments = Bundle().apply {
                    putParcelable(VIEW_ENTITY_KEY, viewEntity)
                }
            }
        }

        private const val VIEW_ENTITY_KEY = "VIEW_ENTITY_KEY"
    }

    // Null in a dialog restored from saved state: its buttons then only dismiss the sheet.
    private var onEnablePermissionCLicked: (() -> Unit)? = null
    private var onDismissClicked: (() -> Unit)? = null

    /**
     * This throws when the dialog was not built through create, because arguments or the
     * VIEW_ENTITY_KEY entry is missing.
     */
    private val viewEntity: ViewEntity by lazyNone {
        requireNotNull(requireArguments().getParcelable<ViewEntity>(VIEW_ENTITY_KEY))
    }

    override val viewModel: IdleViewModel = IdleViewModel.instance

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): DualButtonImageBinding {
        return DualButtonImageBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureBottomSheet()

        // With false, back press and outside taps do not close the sheet. Only the two buttons do,
        // and each runs its callback before dismiss().
        isCancelable = viewEntity.isCancellable

        with(binding) {
            subtitleView.text = viewEntity.title
            titleView.text = viewEntity.subTitle
            iconView.setImageDrawable(ContextCompat.getDrawable(requireContext(), viewEntity.icon))
            secondaryButton.setText(viewEntity.enableButtonTitle)

            // A title with more than one space-separated word gets NEGATIVE_ACTION_BUTTON; "Maybe
            // later" is an example. A single word such as "Skip" gets LINK_BUTTON.
            viewEntity.dismissButtonTitle.split(" ").size.takeIf { it > 1 }?.let {
                primaryButton.setButtonType(LoadingButton.ButtonType.NEGATIVE_ACTION_BUTTON)
            } ?: kotlin.run {
                primaryButton.setButtonType(LoadingButton.ButtonType.LINK_BUTTON)
            }

            primaryButton.setText(viewEntity.dismissButtonTitle)
            secondaryButton.setOnClickListener {
                onEnablePermissionCLicked?.invoke()
                dismiss()
            }
            primaryButton.setOnClickListener {
                onDismissClicked?.invoke()
                dismiss()
            }
        }
    }

    private fun setOnDismissCallback(callback: () -> Unit) {
        onDismissClicked = callback
    }

    private fun setOnEnablePermissionCallback(callback: () -> Unit) {
        onEnablePermissionCLicked = callback
    }

    override fun render(viewState: ContactsViewState) = Unit

    override fun getIntents(): Observable<DefaultIntent> = Observable.empty()
}
