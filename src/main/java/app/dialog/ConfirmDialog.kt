package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.text.HtmlCompat
import app.ui.base.BaseBindingBottomSheetDialog
import app.ui.base.IdleViewModel
import extensions.lazyNone
import io.aldefen.ui_widgets.widget.LoadingButton
import kotlinx.parcelize.Parcelize
import mvi.ContactsViewState
import mvi.DefaultIntent
import profile.bindings.DualButtonImageLabelsBinding
import ui.R
import app.ui.extensions.getColorCompat as getCompatColor
import app.ui.extensions.hide
import app.ui.extensions.show
import io.reactivex.Observable

/**
 * A bottom sheet confirmation dialog
 */
class ConfirmDialog : BaseBindingBottomSheetDialog<DefaultIntent, ContactsViewState, DualButtonImageLabelsBinding>() {

    /**
     * Data passed to [create]
     *
     * @param iconRes - res id of the icon, hidden when null
     * @param title - title text, parsed as HTML
     * @param subtitle - subtitle text, parsed as HTML
     * @param extraInfo - extra text, shown only when not empty
     * @param extraInfoColor - color of extra info text
     * @param positiveBtnString - text of positive button (invokes the positive listener)
     * @param negativeBtnString - text of negative button (hidden when null, dismisses sheet when clicked)
     */
    @Parcelize
    data class ViewEntity(
        @DrawableRes val iconRes: Int? = null,
        val title: String,
        val subtitle: String,
        val extraInfo: String? = null,
        @ColorRes val extraInfoColor: Int = R.color.extra_info,
        val positiveBtnString: String,
        val negativeBtnString: String? = null
    ) : Parcelable

    /**
     * The listeners are kept in the instance, not in arguments. Each create or setter call
     * replaces them for that dialog only. They are not saved to the Bundle.
     */
    companion object {

        fun create(
            viewEntity: ViewEntity,
            onPositiveBtnClickListener: () -> Unit,
            onNegativeBtnClickListener: (() -> Unit)? = null,
            onDismissListener: (() -> Unit)? = null
        ): ConfirmDialog {
            return ConfirmDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(VIEW_DATA_KEY, viewEntity)
                }
                setPositiveBtnClickListener(onPositiveBtnClickListener)
                setNegativeBtnClickListener(onNegativeBtnClickListener)
                setOnDismissListener(onDismissListener)
            }
        }

        private const val VIEW_DATA_KEY = "VIEW_DATA_KEY"
    }

    /**
     * This is null until set through create or setPositiveBtnClickListener, and in a dialog
     * restored from saved state. The positive button then only dismisses the sheet.
     */
    private var positiveBtnClickListener: (() -> Unit)? = null
    private var negativeBtnClickListener: (() -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null

    /**
     * This throws when there are no arguments, or when no ViewEntity is stored under
     * VIEW_DATA_KEY. Build the dialog through create.
     */
    private val viewEntity: ViewEntity by lazyNone {
        requireNotNull(requireArguments().getParcelable<ViewEntity>(VIEW_DATA_KEY))
    }

    override val viewModel: IdleViewModel = IdleViewModel.instance

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): DualButtonImageLabelsBinding {
        return DualButtonImageLabelsBinding.inflate(inflater, container, false)
    }


    /**
     * Either button clears this, so a button-driven dismissal does not also run onDismissListener.
     * A back press or outside tap leaves it true.
     */
    private var shouldInvokeOnDismiss = true


    override fun onDismiss(dialog: DialogInterface) {
        if (shouldInvokeOnDismiss) onDismissListener?.invoke() // Skipped when one of the buttons dismissed the sheet
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureBottomSheet()

        with(binding) {
            detailView.setText(HtmlCompat.fromHtml(viewEntity.title, HtmlCompat.FROM_HTML_MODE_COMPACT))
            subtitleView.setText(HtmlCompat.fromHtml(viewEntity.subtitle, HtmlCompat.FROM_HTML_MODE_COMPACT))
            iconView.apply {
                viewEntity.iconRes?.let {
                    this.setImageResource(it)
                    show()
                } ?: hide()
            }
            // When extraInfo is null or empty, titleView is left with its layout defaults.
            viewEntity.extraInfo?.let {
                if (it.isNotEmpty()) {
                    titleView.apply {
                        setText(viewEntity.extraInfo)
                        setTextColor(requireContext().getCompatColor(viewEntity.extraInfoColor))
                        show()
                    }
                }
            }
            secondaryButton.setText(viewEntity.positiveBtnString)

            // The style follows the word count after splitting on single spaces. "Not now" gives 2
            // and gets NEGATIVE_ACTION_BUTTON. "Cancel" or "" gives 1 and gets LINK_BUTTON.
            viewEntity.negativeBtnString?.let {
                it.split(" ").size.takeIf { it > 1 }?.let {
                    primaryButton.setButtonType(LoadingButton.ButtonType.NEGATIVE_ACTION_BUTTON)
                } ?: kotlin.run {
                    primaryButton.setButtonType(LoadingButton.ButtonType.LINK_BUTTON)
                }

                primaryButton.setText(it)
            } ?: primaryButton.hide()

            secondaryButton.setOnClickListener {
                // The listener runs before the sheet closes. The flag is cleared before dismiss()
                // so the onDismiss that follows skips the dismiss listener.
                positiveBtnClickListener?.invoke()
                shouldInvokeOnDismiss = false
                dismiss()
            }
            primaryButton.setOnClickListener {
                // The negative listener is optional, and the button dismisses the sheet even when
                // it is null.
                negativeBtnClickListener?.invoke()
                shouldInvokeOnDismiss = false
                dismiss()
            }
        }
    }

    fun setPositiveBtnClickListener(block: () -> Unit) {
        positiveBtnClickListener = block
    }

    fun setNegativeBtnClickListener(block: (() -> Unit)?) {
        negativeBtnClickListener = block
    }

    fun setOnDismissListener(block: (() -> Unit)?) {
        onDismissListener = block
    }

    override fun render(viewState: ContactsViewState) = Unit
    override fun getIntents(): Observable<DefaultIntent> = Observable.empty()
}
