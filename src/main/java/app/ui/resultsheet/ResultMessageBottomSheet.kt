/*
 * Shows a short-lived bottom sheet that reports a success or failure result. The create factory
 * packs the title, subtitle, optional extra-info line, countdown length and result type into the
 * fragment arguments, and it stores the dismiss callback. onViewCreated reads those arguments to
 * fill or hide the text views, plays a tick animation or shows a failure icon with haptics, and
 * fills a progress bar over the countdown. onResume starts or resumes a timer that dismisses the
 * sheet at a fixed deadline, onStop pauses it, and onDismiss runs the stored callback.
 */
package app.ui.resultsheet

import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.ui.R
import app.ui.base.BaseBindingBottomSheetDialog
import app.ui.base.IdleViewModel
import app.ui.extensions.vibrateLong as hapticFailure
import app.ui.extensions.vibrate as hapticSuccess
import app.ui.extensions.hide
import app.ui.extensions.getColorCompat as resolveColor
import app.ui.extensions.getDrawableCompat as resolveDrawable
import app.ui.extensions.show
import io.reactivex.Observable
import extensions.lazyNone
import mvi.ContactsViewState
import mvi.DefaultIntent
import org.joda.time.DateTime
import profile.bindings.TickProgressBinding
import ui.widget.ProgressAnimation

class ResultMessageBottomSheet : BaseBindingBottomSheetDialog<DefaultIntent, ContactsViewState, TickProgressBinding>() {

    companion object {

        private const val EXTRA_INFO_EXTRA = "EXTRA_INFO_EXTRA"
        private const val TITLE_EXTRA = "TITLE_EXTRA"
        private const val SUBTITLE_EXTRA = "SUBTITLE_EXTRA"
        private const val DISMISS_TIME_EXTRA = "DISMISS_TIME_EXTRA"
        private const val RESULT_MESSAGE_TYPE = "RESULT_MESSAGE_TYPE"

        /**
         * Kept on the companion rather than in the Bundle, so one callback is shared by every
         * instance and each create call replaces the previous one; onDismiss reads it from here.
         */
        private var dismissAction: (() -> Unit)? = null

        enum class ResultType {
            SUCCESS, FAILURE
        }

        data class ExtraInfoText(
            val text: String,
            @ColorRes val textColor: Int?,
            @DrawableRes val startDrawable: Int?,
        ) : Parcelable {
            override fun describeContents(): Int = 0

            /**
             * Each nullable Int is written as a presence flag (0 absent, 1 present), followed by
             * the value only when present, so a null colour takes one int and a set colour takes
             * two. createFromParcel must read in exactly this order.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(text)
                if (null == textColor) out.writeInt(0)
                else {
                    out.writeInt(1)
                    out.writeInt(textColor)
                }

                if (null == startDrawable) out.writeInt(0)
                else {
                    out.writeInt(1)
                    out.writeInt(startDrawable)
                }
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<ExtraInfoText> {
                    override fun createFromParcel(parcel: Parcel): ExtraInfoText? {
                        // Reads the string, then for each field a flag int and, only when that
                        // flag is non-zero, the value int, mirroring writeToParcel; the text is
                        // asserted non-null.
                        return ExtraInfoText(
                            parcel.readString()!!,
                            if (parcel.readInt() == 0) null else parcel.readInt(),
                            if (parcel.readInt() == 0) null else parcel.readInt(),
                        )
                    }

                    override fun newArray(size: Int): Array<ExtraInfoText?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * The dismissTimeSeconds default of 3 drives both the auto-dismiss deadline and the
         * progress bar duration.
         */
        fun create(
            resultMessageType: ResultType,
            title: String?,
            subtitle: String? = null,
            extraInfo: ExtraInfoText? = null,
            dismissTimeSeconds: Int = 3,
            onDismissAction: () -> Unit = {},
        ): ResultMessageBottomSheet {
            return ResultMessageBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(TITLE_EXTRA, title)
                    putString(SUBTITLE_EXTRA, subtitle)
                    putParcelable(EXTRA_INFO_EXTRA, extraInfo)
                    putInt(DISMISS_TIME_EXTRA, dismissTimeSeconds)
                    putSerializable(RESULT_MESSAGE_TYPE, resultMessageType)
                }

                setDismissAction(onDismissAction)
            }
        }
    }

    /**
     * The sheet emits no intents (getIntents is empty) and render ignores the state, so the shared
     * idle view model only satisfies the base class.
     */
    override val viewModel = IdleViewModel.instance

    private val dismissTimeSeconds: Int by lazyNone {
        requireArguments().getInt(DISMISS_TIME_EXTRA)
    }

    /**
     * Read lazily from the arguments, so the sheet must be built through create or an equivalent
     * Bundle; a missing or wrong-typed value makes the cast throw.
     */
    private val resultTypeArg: ResultType by lazyNone {
        requireArguments().getSerializable(RESULT_MESSAGE_TYPE) as ResultType
    }

    private var dismissTimer: CountDownTimer? = null
    /**
     * Absolute deadline, fixed on the first startDismissTimer call; keeping it across stop and
     * resume lets the countdown continue instead of restarting.
     */
    private var dismissAt: DateTime? = null

    override fun onDismiss(dialog: DialogInterface) {
        // The callback runs before the base class handles the dismissal.
        dismissAction?.invoke()
        super.onDismiss(dialog)
    }

    override fun getTheme(): Int {
        return R.style.ResultMessageTheme
    }

    override fun onResume() {
        super.onResume()

        // A null deadline makes the comparison yield null, which is not false, so the first resume
        // starts the timer. A future deadline resumes with the remaining time. A past one, e.g.
        // the app was backgrounded longer than the countdown, dismisses at once.
        if (dismissAt?.isAfter(DateTime.now()) != false) {
            startDismissTimer()
        } else if (dismissAt != null) {
            dismiss()
        }
    }

    override fun onStop() {
        super.onStop()

        // Only the timer is cancelled; dismissAt stays set, so the next onResume measures what
        // remains.
        dismissTimer?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureBottomSheet()

        with(binding.detailView) {
            // A null title hides detailView; otherwise the view shows the text. The subtitle below
            // follows the same rule.
            with(requireArguments().getString(TITLE_EXTRA, null)) {
                if (this == null) {
                    hide()
                } else {
                    text = this
                    show()
                }
            }
        }

        with(binding.subtitleView) {
            with(requireArguments().getString(SUBTITLE_EXTRA, null)) {
                if (this == null) {
                    hide()
                } else {
                    text = this
                    show()
                }
            }
        }

        with(binding.titleView) {
            // The extra-info line goes into titleView. Its colour and start drawable are applied
            // only when given, with the drawable at the start edge at its intrinsic size.
            with(requireArguments().getParcelable<ExtraInfoText>(EXTRA_INFO_EXTRA)) {
                if (null == this) {
                    hide()
                } else {
                    setText(this.text)
                    this.textColor?.let { setTextColor(requireContext().resolveColor(it)) }
                    this.startDrawable?.let {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(
                            requireContext().resolveDrawable(it),
                            null,
                            null,
                            null
                        )
                    }
                    show()
                }
            }
        }

        // Success shows and starts the tick animation with a short vibration; failure shows the
        // failure icon with a long vibration.
        when (resultTypeArg) {
            ResultType.SUCCESS -> {
                binding.tickAnimation.show()
                binding.tickAnimation.startAnimation()

                requireContext().hapticSuccess()
            }
            ResultType.FAILURE -> {
                binding.iconView.show()
                binding.iconView.setImageResource(R.drawable.ic_failure)
                requireContext().hapticFailure()
            }
            else -> {}
        }

        // Progress
        val progressAnimation: Animation = ProgressAnimation(binding.progressBar, 0f, 100f).apply {
            // Seconds are converted to milliseconds, so the default 3 gives a 3000 ms fill from 0
            // to 100.
            duration = (dismissTimeSeconds * 1000).toLong()
        }
        binding.progressBar.startAnimation(progressAnimation)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): TickProgressBinding {
        return TickProgressBinding.inflate(inflater, container, false)
    }

    override fun getIntents(): Observable<DefaultIntent> {
        return Observable.empty()
    }

    private fun startDismissTimer() {
        if (dismissAt == null) {
            dismissAt = DateTime.now().plusSeconds(dismissTimeSeconds)
        }

        // Remaining milliseconds are the deadline minus now. For example, a 3 s deadline that was
        // paused 1000 ms after it started and resumed 500 ms later leaves 1500 ms.
        val duration = dismissAt!!
            .minus(DateTime.now().millis)
            .millis

        // Ticks every 100 ms but onTick does nothing; only onFinish matters, and it dismisses the
        // sheet.
        dismissTimer = object : CountDownTimer(duration, 100) {
            override fun onFinish() {
                dismiss()
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }.start()
    }

    /**
     * Writes the companion field, so the callback applies to whichever sheet is dismissed next.
     */
    private fun setDismissAction(action: (() -> Unit)?) {
        dismissAction = action
    }

    override fun render(viewState: ContactsViewState) {
    }
}
