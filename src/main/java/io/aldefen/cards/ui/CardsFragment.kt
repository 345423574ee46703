/*
 * Shows the card tab. User actions become a single stream of intents for the view model, and each
 * state the view model returns swaps a matching child fragment into the content frame, toggles the
 * loading and error views and loads a round profile image. Pull-to-refresh and the footer button
 * both send the same reset intent. Pull-to-refresh is switched off whenever the content is
 * scrolled away from the top. Looked-up views are cached per view instance, and the cache is
 * emptied in onDestroyView so views from a destroyed layout are never returned.
 */
package io.aldefen.cards.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import app.card.active.ActiveCardFragment
import app.activecard.ZeroProfileCardFragment
import app.addmoney.ui.AddMoneyFragment
import app.card.Card
import app.card.CardAvailability
import app.card.UserProfile as CardImageState
import app.card.CardIntent
import app.card.CardViewState
import cydetia.CardsBaseFragment
import payment.view.CardTabFragment
import com.bumptech.glide.Glide
import contactsupport.ContactSupportFragment
import app.ui.fragment.ContentFragment
import app.databinding.RefreshListBinding
import io.reactivex.Observable
import app.ui.extensions.disable
import app.ui.extensions.dpToPx
import app.ui.extensions.enable
import app.ui.extensions.hide
import app.ui.extensions.replaceChildFragment
import app.ui.extensions.show
import app.cards.ui.CardsHomeFragment
import io.aldefen.cards.order_card.OrderCardFragment
import io.aldefen.cards.order_card.cardStates.invalidAddress.CardInvalidAddressFragment
import io.aldefen.cards.presentation.CardsViewModel
import io.aldefen.ui_widgets.widget.LoadingButton
import kyc.KycResultFragment
import mvi.ViewError
import app.navigation.Profile
import onboarding.AccountBlockedFragment
import com.jakewharton.rxrelay2.PublishRelay
import resources.R
import ui.widget.CircleBorderTransformation
import com.jakewharton.rxbinding3.view.clicks

class CardsFragment : CardsBaseFragment<CardIntent, CardViewState, RefreshListBinding>() {

    /**
     * The view model is scoped to this fragment's own viewModelStore and is created lazily the
     * first time viewModel is read.
     */
    private val viewModelDelegate = createViewModelLazy(CardsViewModel::class, { viewModelStore })
    override val viewModel: CardsViewModel
        get() = viewModelDelegate.value

    private val updateCardStateSubject = PublishRelay.create<CardIntent.UpdateCardStateIntent>()
    /**
     * A PublishRelay only delivers to subscribers present at the time of accept, so a refresh
     * accepted before getIntents is subscribed is dropped.
     */
    private val cardDetailsSubject = PublishRelay.create<CardIntent.ResetIntent>()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): RefreshListBinding {
        // attachToParent is false because the fragment's container adds the returned root itself.
        return RefreshListBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            refreshLayout.setOnRefreshListener { onRefresh() }
            emptyIcon.setOnClickListener { onActionButtonClick(it) }
            scrollContent.setOnScrollChangeListener { v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                onCardsScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY)
            }
        }
    }

    /**
     * On each subscription the merge first emits DismissIntent and then ResetIntent, because the
     * just sources are synchronous and are subscribed in list order. The footer button is read
     * from the view cache, so this.view must already exist when this runs, or the !! throws.
     */
    override fun getIntents(): Observable<CardIntent> = Observable.merge(
        listOf(
            Observable.just(CardIntent.DismissIntent),
            Observable.just(CardIntent.ResetIntent),
            findCachedView<LoadingButton>(R.id.footer_button)!!.clicks().map { toRetryIntent(it) },
            updateCardStateSubject,
            cardDetailsSubject
        )
    )

    /**
     * The Unit emitted by clicks carries nothing, so every click maps to the same ResetIntent.
     */
    private fun toRetryIntent(it: Unit): CardIntent.ResetIntent {
        return CardIntent.ResetIntent
    }

    private fun onRefresh() {

        // Sends the same ResetIntent as the footer retry button, so both paths reload the same
        // way.
        cardDetailsSubject.accept(CardIntent.ResetIntent)
    }

    private fun onActionButtonClick(v: View) {
        // Tapping the profile image leaves this screen for the profile activity.
        startActivity(Profile.createIntent(requireContext()))
    }

    // Pull-to-refresh is only active while the content is scrolled to the top
    private fun onCardsScrollChanged(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
        // For example, scrollY 120 disables refresh, and scrolling back to 0 enables it again.
        when {
            scrollY != 0 -> binding.refreshLayout.disable()
            else -> binding.refreshLayout.enable()
        }
    }

    override fun render(viewState: CardViewState) {
        dispatch(viewState.renderCardViewState) {
            // While a pull-to-refresh is in progress its own spinner shows, so the progress bar is
            // shown only for other loads. On finish both are cleared, as a pull can start while the
            // progress bar shows.
            observeLoading {
                if (it) {
                    if (!binding.refreshLayout.isRefreshing) {
                        binding.loadingProgress.show()
                    }
                    // The app bar holds the error footer text, so it stays hidden during loads and
                    // is shown again only by the error branch below.
                    binding.appBar.root.hide()
                } else {
                    if (binding.refreshLayout.isRefreshing)
                        binding.refreshLayout.isRefreshing = false
                    binding.loadingProgress.hide()
                }
            }

            observeState { cardAvailability ->
                showStateFragment(cardAvailability)
            }

            observeEvents { error ->
                binding.contentFrame.hide()
                // Only ApiError uses the message it carries. The other two cases use fixed string
                // resources.
                val errorMessage = when (error) {
                    is ViewError.ApiError -> error.message
                    is ViewError.EmptyError -> getString(R.string.empty_error_message)
                    is ViewError.UnknownError -> getString(R.string.unknown_error_message)
                }

                binding.appBar.root.show()
                binding.appBar.root.apply {
                    findViewById<TextView>(R.id.footer_title_text).text = errorMessage
                }
            }
        }

        dispatch(viewState.userProfileViewState) {
            observeState {
                renderCardImage(it)
            }
        }
    }

    private fun renderCardImage(cardState: CardImageState) {
        val context: Context = requireContext()

        // Any state other than Loaded gives a null url, so the placeholder is shown.
        val url = when (cardState) {
            is CardImageState.Loaded -> cardState.imageUrl
            else -> null
        }

        loadCardImage(url, context)
    }

    private fun loadCardImage(
        url: String?,
        context: Context,
    ) {
        // A null url falls back to the placeholder drawable, which also gets the border transform.
        // The border is 2 dp converted to pixels for this display, drawn in opaque white ARGB.
        Glide.with(context)
            .load(url ?: R.drawable.placeholder_image)
            .transform(
                CircleBorderTransformation(
                    context.dpToPx(2f),
                    0xFFFFFFFF.toInt()
                )
            )
            .into(binding.emptyIcon)
    }

    private fun showStateFragment(cardAvailability: CardAvailability) {
        // The error branch hides the content frame, so it must be shown again before a state
        // fragment is placed in it.
        binding.contentFrame.show()
        // Each availability maps to one screen. NoCardFound and Pending both open the order
        // screen, but Pending always passes KYC as approved with ordering enabled, while
        // NoCardFound takes its order-disabled flag from the state.
        val fragment = when (cardAvailability) {

            is CardAvailability.NoCardFound -> {
                OrderCardFragment.newInstance(
                    OrderCardFragment.KycState.KYC_REQUIRED,
                    cardAvailability.isCardOrderDisabled
                )
            }

            is CardAvailability.Pending -> {
                OrderCardFragment.newInstance(
                    OrderCardFragment.KycState.KYC_APPROVED,
                    false
                )
            }

            CardAvailability.Idle -> {
                CardTabFragment.create()
            }

            is CardAvailability.Empty -> {
                CardInvalidAddressFragment.newInstance()
            }

            CardAvailability.NoAccount -> {
                KycResultFragment.newInstance(KycResultFragment.Factory.KycResultState.PENDING)
            }

            CardAvailability.Unavailable -> {
                KycResultFragment.newInstance(KycResultFragment.Factory.KycResultState.REJECTED)
            }

            is CardAvailability.CardBlocked -> {
                AccountBlockedFragment.newInstance(cardAvailability.accountState)
            }

            CardAvailability.Expired -> {
                ContactSupportFragment.newInstance()
            }

            CardAvailability.Disabled -> {
                AddMoneyFragment.newInstance()
            }

            CardAvailability.Closed -> {
                CardsHomeFragment.newInstance()
            }

            CardAvailability.Unknown -> {
                ContentFragment.create()
            }

            is CardAvailability.AvailableCard -> when (val card = cardAvailability.card) {
                is Card.ZeroProfileCard -> ZeroProfileCardFragment.newInstance(card)
                is Card.ActiveCard, is Card.LockedCard -> ActiveCardFragment.newInstance(
                    card
                )
            }
        }

        // This replaces whatever child is in content_frame, so every state emission installs a new
        // fragment instance, even when the state is the same as before.
        replaceChildFragment(R.id.content_frame, fragment)
    }

    /**
     * Keyed by view id. It holds only views found in the current layout.
     */
    private val cachedViews: MutableMap<Int, View> = mutableMapOf()

    override fun clearViews() {
        cachedViews.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super so that a later onCreateView starts with an empty cache and never gets
        // views from the old layout.
        clearViews()
    }

    /**
     * On a cache miss the id is looked up in this.view. A null result is not cached, so the next
     * call searches again.
     */
    private fun <T : View> Fragment.findCachedView(@IdRes id: Int): T? {
        var view = cachedViews[id]
        if (view == null) {
            view = this.view?.findViewById(id)
            if (view != null) {
                cachedViews[id] = view
            }
        }
        // A cached view of another type yields null rather than a ClassCastException, and in
        // getIntents that null reaches the !! there.
        @Suppress("UNCHECKED_CAST") return view as? T
    }
}
