/*
 * Shows a card view in its no-card state and one action button, and opens one of two screens when
 * that button is tapped. The only input is a boolean stored in the fragment arguments by
 * newInstance; it is read once and used both for the card state and to pick the click target. The
 * fragment emits no intents and renders nothing from view states, so its view model, a shared
 * IdleViewModel instance, receives no input from it.
 */
package io.aldefen.cards.order_card

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.card.CardAvailability
import app.databinding.CardButtonBinding
import app.navigation.CardOnboarding
import app.navigation.WaitingListClosedPopup
import app.ui.base.BaseBindingFragment
import app.ui.base.IdleViewModel
import extensions.lazyNone
import mvi.ContactsViewState
import mvi.DefaultIntent
import io.reactivex.Observable

class OrderCardFragment : BaseBindingFragment<DefaultIntent, ContactsViewState, CardButtonBinding>() {

    private val screen = IdleViewModel.instance

    /**
     * Evaluated on first access, which is in onViewCreated; null arguments throw, while a Bundle
     * without the key yields false, so construction must go through newInstance.
     */
    private val isCardOrderDisabledLazy = lazyNone {
        arguments?.getBoolean(IS_CARD_ORDER_DISABLED_KEY, false)
            ?: throw IllegalArgumentException("Required value was null.")
    }

    private val isCardOrderDisabled: Boolean
        get() = isCardOrderDisabledLazy.value

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): CardButtonBinding {
        return CardButtonBinding.inflate(inflater, container, false)
    }

    override fun getIntents(): Observable<DefaultIntent> {
        // An observable that never emits or completes, so the view model gets no intents from this
        // screen.
        return Observable.never<DefaultIntent>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cardView.bindCardState(
            CardAvailability.NoCardFound(
                isCardOrderDisabled = isCardOrderDisabled
            )
        )
        binding.actionButton.setOnClickListener(::navigateToCards)
    }

    private fun navigateToCards(view: View) {

        // For example, newInstance(state, true) leads to the waiting-list popup here, and false
        // leads to onboarding tagged with the card tab source.
        val dest: Intent = if (isCardOrderDisabled) {
            WaitingListClosedPopup.createIntent(requireContext())
        } else {
            CardOnboarding.createIntent(requireContext(), CardOnboarding.CardOnboardingSource.CARD_TAB)
        }
        startActivity(dest)
    }

    override fun render(viewState: ContactsViewState) {}

    override fun clearViews() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views are dropped after super so no View outlives the destroyed view hierarchy.
        clearViews()
    }

    override val viewModel: IdleViewModel get() = screen

    val viewCache = mutableMapOf<Int, View>()

    companion object {
        private const val IS_CARD_ORDER_DISABLED_KEY = "IS_CARD_ORDER_DISABLED_KEY"

        fun newInstance(kycState: KycState, isCardOrderDisabled: Boolean): OrderCardFragment {
            val args = Bundle().apply {
                putParcelable("ARGUMENT_KYC_STATE", kycState)
                putBoolean(IS_CARD_ORDER_DISABLED_KEY, isCardOrderDisabled)
            }

            return OrderCardFragment().apply { arguments = args }
        }
    }

    enum class KycState : Parcelable {
        KYC_REQUIRED, KYC_APPROVED;

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only the constant name is written, and createFromParcel reads it back with valueOf, so
         * renaming a constant breaks reading parcels written before the rename.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<KycState> {
            override fun createFromParcel(parcel: Parcel): KycState {
                return KycState.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<KycState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
