/*
 * Lists the cards passed in its launch intent, lets the user pick one or add a new one, and
 * returns the resulting list to the caller. Taps and added cards are pushed as SelectCardsIntent
 * values into a relay exposed through getIntents. The view model's state comes back to render,
 * which shows the list, sets RESULT_OK with it and finishes.
 */
package io.aldefen.addmoney.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cards.CardModel
import ids.LayoutIds
import ids.ViewIds
import io.aldefen.addmoney.presentation.select.SelectCardViewModel
import io.aldefen.monetary_value.MonetaryValue
import com.jakewharton.rxrelay2.BehaviorRelay
import app.selectcard.SelectCardViewState
import app.selectcard.SelectCardsIntent

class SelectCardActivity : BaseSelectCardActivity<SelectCardsIntent, SelectCardViewState>() {

    companion object {
        /**
         * Cards are copied into an ArrayList so they can be stored as a parcelable list extra.
         */
        fun createIntent(context: Context, amount: MonetaryValue?, cards: List<CardModel>) = Intent(context, SelectCardActivity::class.java).apply {
            putExtra("AMOUNT_EXTRA", amount)
            putExtra("CARDS_EXTRA", ArrayList(cards))
        }
    }

    private lateinit var adapter: CardAdapter

    private val selectCardViewModel by viewModels<SelectCardViewModel>()

    /**
     * BehaviorRelay replays the latest intent to each new subscriber and never emits errors or
     * completion; hide() exposes it only as an Observable.
     */
    private val selectCardIntent = BehaviorRelay.create<SelectCardsIntent>()

    private lateinit var cards: List<CardModel>

    private val amount by lazy { intent.getParcelableExtra<MonetaryValue>("AMOUNT_EXTRA") }

    override fun getLayoutResId() = LayoutIds.activitySelectCard

    override fun getIntents() = selectCardIntent.hide()

    override fun getViewModel(): SelectCardViewModel = selectCardViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing cards extra throws at once; this list is kept and grown as cards are added.
        cards = requireNotNull(intent.getParcelableArrayListExtra<CardModel>("CARDS_EXTRA"))

        adapter = CardAdapter { card -> selectCardIntent.accept(SelectCardsIntent(cards, card)) }

        findViewById<RecyclerView>(ViewIds.cardsRecyclerView).adapter = adapter
        adapter.submitList(cards)
        findViewById<ConstraintLayout>(ViewIds.addCardLayout).setOnClickListener {
            // 423 is the request code for adding a new card
            startActivityForResult(AddCardActivity.createIntent(this, amount), 423)
        }

        findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener { onBackPressed() }
    }

    override fun render(viewState: SelectCardViewState) {
        // Each observed state list is submitted to the adapter and returned under EXTRA_CARDS with
        // RESULT_OK, and then the activity finishes.
        consume(viewState) {
            observeState {
                adapter.submitList(it)
                val resultIntent = Intent().apply {
                    putExtra("EXTRA_CARDS", ArrayList(it))
                }
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        }
    }

    /**
     * A card returned from the add-card screen is appended and sent as the chosen card, so it
     * produces the result through the same path as a tap.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 423 && resultCode == Activity.RESULT_OK) {
            val card = requireNotNull(data?.getParcelableExtra<CardModel>("CARD_EXTRA"))

            cards = cards + card
            selectCardIntent.accept(SelectCardsIntent(cards, card))
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

}
