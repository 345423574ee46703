/*
 * Custom button built on a FrameLayout that shows a title, an optional icon and a loading
 * animation. All styling is read once from XML attributes during construction. setButtonType sets
 * the background and the black or white text and spinner tint from an integer code; a textColor
 * attribute applied afterwards overrides those colours. startLoading hides the title and icon,
 * starts the spinner and disables the view, and stopLoading reverses this. stopLoading needs a
 * prior startLoading, because only startLoading assigns the lateinit animation field.
 */
package io.aldefen.ui_widgets.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.getColorStateListOrThrow
import androidx.core.content.res.getDimensionPixelSizeOrThrow
import androidx.core.content.res.getResourceIdOrThrow
import databinding.LoadingButtonBinding
import uiwidgets.R
import app.ui.extensions.getColorCompat
import app.ui.extensions.getDrawableCompat
import app.ui.extensions.hide as gone
import app.ui.extensions.makeInvisible as invisible
import app.ui.extensions.show as visible

class LoadingButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Inflated and attached to this view at the very start of applyAttributes, so it is set even
     * when attrs is null.
     */
    private lateinit var binding: LoadingButtonBinding
    /**
     * Assigned only in startLoading. Calling stopLoading before any startLoading reads it
     * uninitialized and throws UninitializedPropertyAccessException.
     */
    private lateinit var loadingAnimation: AnimationDrawable

    init {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        binding = LoadingButtonBinding.inflate(LayoutInflater.from(context), this, true)
        if (attrs != null) {
            val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton, 0, 0)

            // When no title attribute is given, the text falls back to R.string.continue_title.
            binding.titleTv.text = resources.getText(
                styledAttributes.getResourceId(R.styleable.LoadingButton_title, R.string.continue_title))

            val disableElevation =
                styledAttributes.getBoolean(R.styleable.LoadingButton_disableElevation, false)
            if (disableElevation) {
                // Clearing the state list animator removes the button's pressed-state elevation
                // animation.
                binding.button.stateListAnimator = null
            }

            // An unset attribute reads as 0, which setButtonType renders as the positive style.
            val buttonTypeIndex =
                styledAttributes.getInt(
                    R.styleable.LoadingButton_buttonType,
                    0
                )

            // Runs before the textColor check, so an explicit textColor attribute replaces the
            // black or white colour chosen here.
            setButtonType(buttonTypeIndex)

            if (styledAttributes.hasValue(R.styleable.LoadingButton_textColor)) {
                val titleTvTextColor = styledAttributes
                    .getColorStateList(R.styleable.LoadingButton_textColor)

                binding.titleTv.setTextColor(titleTvTextColor)
                // The spinner takes the same colour list as the title, so both match in every
                // state.
                binding.loadingAnimationIv.imageTintList = titleTvTextColor
            }

            if (styledAttributes.hasValue(R.styleable.LoadingButton_icon)) {
                val buttonIcon = styledAttributes.getResourceIdOrThrow(R.styleable.LoadingButton_icon)
                with(binding.iconIv) {
                    visible()
                    setImageResource(buttonIcon)

                    if (styledAttributes.hasValue(R.styleable.LoadingButton_iconSize)) {
                        val size = styledAttributes
                            .getDimensionPixelSizeOrThrow(R.styleable.LoadingButton_iconSize)

                        // The existing params are changed in place and then assigned back, so the
                        // view picks up the new size.
                        layoutParams.run {
                            width = size
                            height = size
                            layoutParams = this
                        }
                    }

                    if (styledAttributes.hasValue(R.styleable.LoadingButton_iconTint)) {
                        val buttonIconTintList = styledAttributes
                            .getColorStateListOrThrow(R.styleable.LoadingButton_iconTint)

                        imageTintList = buttonIconTintList
                    }
                }

                // The title's start margin is set only when an icon is present and defaults to
                // margin_medium; without an icon the layout's own margin stays.
                binding.titleTv.run {
                    val lp = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        marginStart = styledAttributes.getDimensionPixelSize(
                            R.styleable.LoadingButton_titleMarginStart,
                            resources.getDimensionPixelSize(R.dimen.margin_medium)
                        )
                    }
                    layoutParams = lp
                }
            }
            // Recycled only after every read, including the icon reads above.
            styledAttributes.recycle()
        }
    }

    fun startLoading() {
        binding.iconIv.invisible()
        binding.titleTv.invisible()
        binding.loadingAnimationIv.run {
            visible()
            // The cast throws ClassCastException if the image's drawable is not an
            // AnimationDrawable.
            loadingAnimation = drawable as AnimationDrawable
            loadingAnimation.start()
        }
        // Goes through the overridden setEnabled, which also disables the inner button and title.
        isEnabled = false
    }

    fun stopLoading() {
        loadingAnimation.stop()
        binding.loadingAnimationIv.gone()
        binding.titleTv.visible()
        // The icon is restored only if it holds a drawable, which happens only when an icon
        // attribute was set; otherwise it stays invisible.
        if (binding.iconIv.drawable != null) {
            binding.iconIv.visible()
        }
        isEnabled = true
    }

    /**
     * Public entry point that passes the enum's code to the private Int overload.
     */
    fun setButtonType(buttonType: ButtonType) = setButtonType(buttonType.code)

    /**
     * Enabled state is pushed to the inner button and title so their own states and colours follow
     * the container.
     */
    override fun setEnabled(enabled: Boolean) {
        binding.button.isEnabled = enabled
        binding.titleTv.isEnabled = enabled

        super.setEnabled(enabled)
    }

    fun setText(id: Int) {
        binding.titleTv.text = context.getString(id)
    }

    /**
     * Any code other than 1 or 2 uses the positive style; for example an attribute value of 7
     * gives the positive background with white text.
     */
    private fun setButtonType(code: Int) {
        when (code) {
            ButtonType.NEGATIVE_ACTION_BUTTON.code -> {
                binding.button.background =
                    context.getDrawableCompat(R.drawable.button_negative)
                binding.titleTv.setTextColor(context.getColorCompat(R.color.black))
                binding.loadingAnimationIv.imageTintList =
                    context.getColorStateList(R.color.black)
            }
            ButtonType.LINK_BUTTON.code -> {
                binding.button.background =
                    context.getDrawableCompat(R.drawable.button_link)
                binding.titleTv.setTextColor(context.getColorCompat(R.color.black))
                binding.loadingAnimationIv.imageTintList =
                    context.getColorStateList(R.color.black)
            }
            else -> {
                binding.button.background =
                    context.getDrawableCompat(R.drawable.button_positive)
                binding.titleTv.setTextColor(context.getColorCompat(R.color.white))
                binding.loadingAnimationIv.imageTintList =
                    context.getColorStateList(R.color.white)
            }
        }

    }

    fun setText(text: String) {
        binding.titleTv.text = text
    }

    /**
     * The codes match the integer values read from the buttonType attribute, with 0 as the
     * default.
     */
    enum class ButtonType(val code: Int) {
        POSITIVE_ACTION_BUTTON(0),
        NEGATIVE_ACTION_BUTTON(1),
        LINK_BUTTON(2),
    }

}
