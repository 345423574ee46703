/*
 * Lists saved cards and calls back when a card is tapped. Each row shows a label, a network logo
 * and a selected marker. The diff callback identifies cards by id and emits the SELECTION_STATE
 * payload when the selected flag changes. The payload overload of onBindViewHolder then toggles
 * the marker views before delegating to super.
 */
package io.aldefen.addmoney.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cards.CardModel
import card.network.CardNetwork as CardType
import ids.DrawableIds
import ids.LayoutIds
import ids.StringIds
import ids.ViewIds
import app.ui.extensions.hide
import app.ui.extensions.show

class CardAdapter(private val onCardSelected: (CardModel) -> Unit) : ListAdapter<CardModel, CardAdapter.CardViewHolder>(CardAdapter.CardDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.cardItem, parent, false)
        return CardViewHolder(view)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val paymentMethod = getItem(position)
        holder.bind(paymentMethod, onCardSelected)
    }

    /**
     * Only the last payload is checked. super calls the two-argument onBindViewHolder, so the full
     * bind still runs after the marker update.
     */
    override fun onBindViewHolder(holder: CardViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            val payload = payloads.last()
            if (payload == CardPayload.SELECTION_STATE) {
                holder.setSelectedState(getItem(position).selected)
            }
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    enum class CardPayload {
        SELECTION_STATE
    }

    object CardDiffCallback : DiffUtil.ItemCallback<CardModel>() {
        override fun areItemsTheSame(oldItem: CardModel, newItem: CardModel): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Label and type are not compared, so a change to only those fields is not reported as a
         * content change by the diff.
         */
        override fun areContentsTheSame(oldItem: CardModel, newItem: CardModel): Boolean {
            return oldItem.id == newItem.id && oldItem.selected == newItem.selected
        }

        /**
         * Selection changes produce SELECTION_STATE so the payload overload can see it; any other
         * change falls back to the default payload, which is null.
         */
        override fun getChangePayload(oldItem: CardModel, newItem: CardModel): Any? {
            if (oldItem.selected != newItem.selected) {
                return CardPayload.SELECTION_STATE
            } else {
                return super.getChangePayload(oldItem, newItem)
            }
        }
    }

    class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Cached once from the item view so bind can resolve strings and drawables.
         */
        private val context: Context = itemView.context

        fun bind(card: CardModel, onCardSelected: (CardModel) -> Unit) = with(itemView) {
            findViewById<TextView>(ViewIds.cardLabelTv).text = this@CardViewHolder.context.getString(StringIds.cardLabel, card.label)
            setSelectedState(card.selected)
            // MEEZA and UNKNOWN share the generic logo; the when is used as an expression, so it
            // must cover every network value.
            val iconRes = when (card.type) {
                CardType.MASTERCARD -> DrawableIds.mastercardLogo
                CardType.MEEZA, CardType.UNKNOWN -> DrawableIds.defaultCardLogo
                CardType.VISA -> DrawableIds.visaLogo
            }
            findViewById<ImageView>(ViewIds.cardTypeIv).setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this@CardViewHolder.context, iconRes))
            setOnClickListener {
                onCardSelected(card)
            }
        }

        /**
         * Shows or hides the selected label and state icon together; called both from bind and
         * from the payload path.
         */
        fun setSelectedState(selected: Boolean) {
            if (selected) {
                itemView.findViewById<TextView>(ViewIds.selectedCardLabelTv).show()
                itemView.findViewById<ImageView>(ViewIds.stateIv).show()
            } else {
                itemView.findViewById<TextView>(ViewIds.selectedCardLabelTv).hide()
                itemView.findViewById<ImageView>(ViewIds.stateIv).hide()
            }
        }


    }
}
