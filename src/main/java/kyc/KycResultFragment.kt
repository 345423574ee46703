/*
 * Shows the result screen for an identity check that is either pending or rejected. The factory
 * stores a KycResultState enum in the fragment arguments. When the view is created, a lazy holder
 * reads that value once, and it decides which header card state, texts, image and click handlers
 * are bound. A pending result makes the header open the in-progress screen and hides the retry
 * button. A rejected result shows a tinted retry button that opens an informational popup. No
 * intents are emitted and render does nothing, so only the arguments drive the screen.
 */
package kyc

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.card.CardAvailability
import app.databinding.KycResultBinding
import app.navigation.KycIntroIntents
import app.ui.base.BaseBindingFragment
import app.ui.base.IdleViewModel
import extensions.lazyNone
import io.aldefen.cards.order_card.kyc.KycInProgressActivity
import io.aldefen.ui_widgets.activity.popups.GenericInformationalPopupActivity
import mvi.ContactsViewState
import mvi.DefaultIntent
import profile.flags.R
import app.ui.extensions.hide
import app.ui.extensions.show
import app.ui.extensions.show as showVisible

class KycResultFragment : BaseBindingFragment<DefaultIntent, ContactsViewState, KycResultBinding>() {

    companion object Factory {
        /**
         * Arguments must be set here, before the fragment is used, because stateHolder later reads
         * them with requireArguments. The "BUNDLE_STATE" key must match the one read there.
         */
        fun newInstance(state: KycResultState): KycResultFragment {
            val fragment = KycResultFragment()
            Bundle().apply {
                putParcelable("BUNDLE_STATE", state)
            }.also {
                fragment.arguments = it
            }
            return fragment
        }

        /**
         * Hand-written Parcelable for a plain enum, with the creator as a companion object named
         * CREATOR, as the Android parcel framework expects.
         */
        enum class KycResultState : Parcelable {
            PENDING,
            REJECTED;

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(name)
            }

            companion object CREATOR : Parcelable.Creator<KycResultState> {
                override fun createFromParcel(parcel: Parcel): KycResultState {
                    // Reads back the constant name that writeToParcel stored. A null string fails
                    // the !! check, and a name matching no constant makes valueOf throw
                    // IllegalArgumentException.
                    return KycResultState.valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<KycResultState?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    override fun render(viewState: ContactsViewState) {}

    /**
     * Resolved on first access, so nothing may read it before arguments are attached. A missing
     * entry throws IllegalArgumentException instead of yielding null.
     */
    private val stateHolder: Lazy<KycResultState> = lazyNone {
        requireArguments().getParcelable<KycResultState>("BUNDLE_STATE")
            ?: throw IllegalArgumentException("Required value was null.")
    }

    private val state: KycResultState
        get() = stateHolder.value

    override val viewModel = IdleViewModel.instance

    override fun getIntents(): io.reactivex.Observable<DefaultIntent> =
        io.reactivex.Observable.empty()

    var viewCache = mutableMapOf<Int, View>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Both branches bind the same header widgets in the same way. Only PENDING attaches a
            // header click handler, and only REJECTED tints and shows the retry button, which
            // PENDING hides.
            when (state) {
                KycResultState.PENDING -> {
                    header.contentCard.bindCardState(CardAvailability.NoAccount)
                    header.subtitleView.setText(R.string.kyc_pending_subtitle)
                    header.titleView.setText(R.string.kyc_pending_title)
                    header.imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.ic_kyc_pending))
                    header.root.setOnClickListener { openKycInProgress(it) }
                    tryAgainButton.hide()
                }
                KycResultState.REJECTED -> {
                    header.contentCard.bindCardState(CardAvailability.Unavailable)
                    header.imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.ic_kyc_rejected))
                    header.subtitleView.setText(R.string.kyc_rejected_subtitle)
                    header.titleView.setText(R.string.kyc_rejected_title)
                    // The retry button does not restart the check itself; it first opens the
                    // rejection popup built below.
                    tryAgainButton.setOnClickListener { showRejectedPopup(it) }
                    tryAgainButton.backgroundTintList = requireContext().getColorStateList(R.color.kyc_rejected_button_tint)
                    tryAgainButton.showVisible()
                }
            }
        }
    }

    private fun openKycInProgress(view: View) {
        startActivity(KycInProgressActivity.createIntent(requireContext()))
    }

    private fun showRejectedPopup(view: View) {
        // Popup content comes from string and drawable resources, so it must be built while the
        // fragment has a context.
        val entity = GenericInformationalPopupActivity.Companion.ViewEntity(
            icon = R.drawable.ic_identity_check_failed,
            descriptionTitle = getString(R.string.identity_check_failed_title),
            descriptionSubtitle = getString(R.string.kyc_rejected_popup_subtitle),
            dismissButtonTitle = getString(R.string.kyc_rejected_popup_button_title),
        )
        startActivity(
            GenericInformationalPopupActivity.createIntent(
                requireContext(),
                entity
            ) {
                // Passed to the popup intent builder as a callback that opens the KYC intro in its
                // REJECTED state.
                startActivity(KycIntroIntents.createIntent(requireContext(), KycIntroIntents.KycState.REJECTED))
            }
        )
    }

    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * Clears the view cache after the base teardown, so the map holds no views of the destroyed
     * layout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): KycResultBinding {
        // attachToParent is false because the fragment framework attaches the returned root view
        // itself.
        return KycResultBinding.inflate(inflater, parent, false)
    }

}
