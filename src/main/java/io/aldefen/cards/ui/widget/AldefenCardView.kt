/*
 * Renders a card-shaped widget whose look is driven by a CardAvailability value. The constructor
 * inflates the card layout into this view. bindCardState then looks up child views by id and sets,
 * for each state, the view's alpha, whether the expiry and number groups show, the state icon and
 * the background drawable. Each call writes only the views its branch names, so a view a branch
 * leaves alone keeps what the previous call set. A state that matches no branch changes nothing.
 */
package io.aldefen.cards.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.card.Card
import app.card.CardAvailability
import profile.flags.DrawableResources
import profile.flags.IdRes
import profile.flags.LayoutRes
import profile.flags.StringResources
import views.hideView
import views.showView

/**
 * Widget that looks like a physical payment card.
 * This card will change appearance depending on [CardAvailability] state.
 **/
class AldefenCardView constructor(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {
    /**
     * Inflating with this as the root attaches the layout's children to this view, and every
     * findViewById call in bindCardState relies on that; binding before inflation would find none
     * of them.
     */
    init {
        inflate(context, LayoutRes.view_card, this)
    }

    /**
     * Binds the [CardAvailability] to the ui component.
     *
     * @param cardState [CardAvailability] Current card state that needs to be represented into the ui.
     */
    fun bindCardState(cardState: CardAvailability) {

        // AvailableCard carries a Card, and the nested when picks the look from its subtype; the
        // other states are tried in order below, some matched by type with is and some by equality
        // with ==.
        if (cardState is CardAvailability.AvailableCard) {
            when (val card = cardState.card) {
                is Card.ActiveCard -> {
                    // An active card is drawn fully opaque, with the expiry and last four digits
                    // shown, the state icon hidden and the active background.
                    alpha = 1f
                    findViewById<TextView>(IdRes.card_expiry_tv).apply {
                        // The expiry month is passed as the first format argument of the
                        // card_expiry_date string and the year as the second.
                        text = context.getString(
                            StringResources.card_expiry_date,
                            card.expiryDate.month,
                            card.expiryDate.year
                        )
                    }
                    showView(findViewById<Group>(IdRes.card_expiry_group))
                    findViewById<TextView>(IdRes.card_number_tv).text = card.lastFourDigits
                    showView(findViewById<Group>(IdRes.card_number_group))
                    hideView(findViewById<ImageView>(IdRes.card_state_icon_iv))
                    findViewById<ImageView>(IdRes.card_background_iv).setImageResource(
                        DrawableResources.bg_card_active
                    )
                    // The holder name shows only when it is neither null nor empty; otherwise the
                    // view is hidden rather than left blank. No other branch touches this view, so
                    // it keeps its last state when another state is bound.
                    val cardHolderName = findViewById<TextView>(IdRes.card_holder_name_tv).apply {
                        val holder = card.cardHolderName
                        if (!holder.isNullOrEmpty()) {
                            text = holder
                            showView(this)
                        } else
                            hideView(this)
                    }
                }
                is Card.LockedCard -> {
                    // A locked card keeps the active background and the expiry and number details,
                    // but it is dimmed to 60% and shows the lock icon.
                    alpha = .6f
                    findViewById<TextView>(IdRes.card_expiry_tv).apply {
                        text = context.getString(
                            StringResources.card_expiry_date,
                            card.expiryDate.month,
                            card.expiryDate.year
                        )
                    }
                    showView(findViewById<Group>(IdRes.card_expiry_group))
                    findViewById<TextView>(IdRes.card_number_tv).text = card.lastFourDigits
                    showView(findViewById<Group>(IdRes.card_number_group))
                    showView(findViewById<ImageView>(IdRes.card_state_icon_iv))
                    findViewById<ImageView>(IdRes.card_state_icon_iv).setImageResource(
                        DrawableResources.ic_card_locked
                    )
                    findViewById<ImageView>(IdRes.card_background_iv).setImageResource(
                        DrawableResources.bg_card_active
                    )
                }
                is Card.ZeroProfileCard -> {
                    // A card with no profile hides its details and shows the unavailable icon,
                    // dimmed, over the inactive background.
                    alpha = .6f
                    hideView(findViewById<Group>(IdRes.card_expiry_group))
                    hideView(findViewById<Group>(IdRes.card_number_group))
                    findViewById<ImageView>(IdRes.card_state_icon_iv).setImageResource(
                        DrawableResources.ic_card_unavailable
                    )
                    showView(findViewById<ImageView>(IdRes.card_state_icon_iv))
                    findViewById<ImageView>(IdRes.card_background_iv).setImageResource(
                        DrawableResources.bg_card_inactive
                    )
                }
            }
        } else if (cardState is CardAvailability.NoCardFound) {
            // NoCardFound is drawn fully opaque with the details hidden and the inactive
            // background. The state icon is not set here, so binding LockedCard and then
            // NoCardFound leaves the lock icon visible.
            alpha = 1f
            hideView(findViewById<Group>(IdRes.card_expiry_group))
            hideView(findViewById<Group>(IdRes.card_number_group))
            findViewById<ImageView>(IdRes.card_background_iv).setImageResource(
                DrawableResources.bg_card_inactive
            )
        } else if ((cardState == CardAvailability.Idle) || (cardState == CardAvailability.NoAccount)) {
            alpha = 0.6f
            hideView(findViewById<Group>(IdRes.card_expiry_group))
            hideView(findViewById<Group>(IdRes.card_number_group))
            findViewById<ImageView>(IdRes.card_state_icon_iv).setImageResource(
                DrawableResources.ic_card_unavailable
            )
            showView(findViewById<ImageView>(IdRes.card_state_icon_iv))
            findViewById<ImageView>(IdRes.card_background_iv).setImageResource(
                DrawableResources.bg_card_inactive
            )
        } else if (cardState is CardAvailability.Empty) {
            // Empty matches the unavailable look except that it uses its own empty-card icon.
            alpha = 0.6f
            hideView(findViewById<Group>(IdRes.card_expiry_group))
            hideView(findViewById<Group>(IdRes.card_number_group))
            findViewById<ImageView>(IdRes.card_state_icon_iv).setImageResource(
                DrawableResources.ic_card_empty
            )
            showView(findViewById<ImageView>(IdRes.card_state_icon_iv))
            findViewById<ImageView>(IdRes.card_background_iv).setImageResource(
                DrawableResources.bg_card_inactive
            )
        } else if ((cardState is CardAvailability.CardBlocked) || (cardState == CardAvailability.Unavailable)) {
            // A CardBlocked with any content and the Unavailable value both get the blocked icon.
            alpha = 0.6f
            hideView(findViewById<Group>(IdRes.card_expiry_group))
            hideView(findViewById<Group>(IdRes.card_number_group))
            findViewById<ImageView>(IdRes.card_state_icon_iv).setImageResource(
                DrawableResources.ic_card_blocked
            )
            showView(findViewById<ImageView>(IdRes.card_state_icon_iv))
            findViewById<ImageView>(IdRes.card_background_iv).setImageResource(
                DrawableResources.bg_card_inactive
            )
        } else if (cardState is CardAvailability.Pending) {
            // Pending, like NoCardFound, is opaque with the details hidden, and it leaves the
            // state icon as the previous call set it.
            alpha = 1f
            hideView(findViewById<Group>(IdRes.card_expiry_group))
            hideView(findViewById<Group>(IdRes.card_number_group))
            findViewById<ImageView>(IdRes.card_background_iv).setImageResource(
                DrawableResources.bg_card_inactive
            )
        } else if (cardState == CardAvailability.Expired) {
            // Expired, Closed and Disabled each show the closed icon dimmed, but none of them sets
            // the expiry or number groups. After an ActiveCard bind, for example, those details
            // stay visible.
            alpha = 0.6f
            showView(findViewById<ImageView>(IdRes.card_state_icon_iv))
            findViewById<ImageView>(IdRes.card_state_icon_iv).setImageResource(
                DrawableResources.ic_card_closed
            )
            findViewById<ImageView>(IdRes.card_background_iv).setImageResource(
                DrawableResources.bg_card_inactive
            )
        } else if (cardState == CardAvailability.Closed) {
            alpha = 0.6f
            showView(findViewById<ImageView>(IdRes.card_state_icon_iv))
            findViewById<ImageView>(IdRes.card_state_icon_iv).setImageResource(
                DrawableResources.ic_card_closed
            )
            findViewById<ImageView>(IdRes.card_background_iv).setImageResource(
                DrawableResources.bg_card_inactive
            )
        } else if (cardState == CardAvailability.Unknown) {
            // Unknown is drawn the same way as Idle and NoAccount.
            alpha = 0.6f
            hideView(findViewById<Group>(IdRes.card_expiry_group))
            hideView(findViewById<Group>(IdRes.card_number_group))
            findViewById<ImageView>(IdRes.card_state_icon_iv).setImageResource(
                DrawableResources.ic_card_unavailable
            )
            showView(findViewById<ImageView>(IdRes.card_state_icon_iv))
            findViewById<ImageView>(IdRes.card_background_iv).setImageResource(
                DrawableResources.bg_card_inactive
            )
        } else if (cardState == CardAvailability.Disabled) {
            alpha = 0.6f
            showView(findViewById<ImageView>(IdRes.card_state_icon_iv))
            findViewById<ImageView>(IdRes.card_state_icon_iv).setImageResource(
                DrawableResources.ic_card_closed
            )
            findViewById<ImageView>(IdRes.card_background_iv).setImageResource(
                DrawableResources.bg_card_inactive
            )
        }
    }
}
