/*
 * Binds a received peer-to-peer request item to a RecyclerView row whose views a subclass
 * supplies. bind sets the name, then uses the request status to choose three things. These are
 * whether the status icon shows, whether the amount is struck through, and whether the avatar is
 * an image URL, the contact's initials or a fixed resource. It then registers the click callback.
 * bindAmount and bindAvatar each set both the shown and hidden sides of their views, which matters
 * when RecyclerView reuses a holder.
 */
package request

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feed.mapper.HomeItem
import app.model.enums.RequestStatus
import app.money.formatWithCurrency
import com.bumptech.glide.Glide
import extensions.toInitials
import com.bumptech.glide.request.RequestOptions
import io.aldefen.home.ColorRes
import io.aldefen.home.DrawableRes
import io.aldefen.monetary_value.MonetaryValue
import java.math.BigDecimal
import app.ui.extensions.getColorCompat
import app.ui.extensions.hide
import app.ui.extensions.show

abstract class RequestViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Subclasses can override this to change the color of positive amounts.
     */
    protected open val colorRes = DrawableRes.o

    abstract val nameView: TextView
    abstract val amountView: TextView
    abstract val statusIcon: ImageView
    abstract val statusText: TextView
    abstract val avatarView: ImageView

    /**
     * With a non-empty URL the image replaces the text. With a null or empty URL, statusText shows
     * the given name, which bind passes as initials.
     */
    private fun bindAvatar(context: Context, imageUrl: String?, name: String?) {
        if (!imageUrl.isNullOrEmpty()) {
            statusText.hide()
            Glide
                .with(context)
                .load(imageUrl)
                .placeholder(ColorRes.z)
                .apply(RequestOptions().circleCrop())
                .into(avatarView)
            avatarView.show()
        } else {
            avatarView.hide()
            statusText.setText(name)
            statusText.show()
        }
    }

    /**
     * The amount is always formatted with its currency. Its color and strike depend on the value
     * and on showStrike.
     */
    private fun bindAmount(context: Context, amount: MonetaryValue, showStrike: Boolean) {
        amountView.run {
            text = amount.formatWithCurrency(context)

            // A positive amount, such as 12.50, gets colorRes. Zero or a negative amount gets
            // DrawableRes.b.
            val color =
                if (amount.amount > BigDecimal.ZERO)
                    context.getColorCompat(colorRes)
                else
                    context.getColorCompat(DrawableRes.b)

            setTextColor(color)
        }

        // The strike overrides the color chosen above, so a struck amount always uses
        // DrawableRes.b, even when positive.
        if (showStrike) {
            amountView.setTextColor(
                context.getColorCompat(DrawableRes.b)
            )

            // The flag is OR-ed in so the view's other paint flags are kept.
            amountView.paintFlags = amountView.paintFlags or
                    Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            // The strike flag is cleared explicitly; otherwise a reused holder could keep an
            // earlier rejected item's strike.
            amountView.paintFlags = amountView.paintFlags and
                    Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
    }

    /**
     * Sets the name first, and the click listener last, for every status.
     */
    open fun bind(item: HomeItem.ReceivedP2PRequestItem, onItemClick: (HomeItem.ReceivedP2PRequestItem) -> Unit) {
        val context = itemView.context
        nameView.setText(item.contact.name)

        // Only the status icon's visibility differs between REQUESTED and COMPLETED. The amount
        // and avatar are bound the same way for both. Statuses outside the listed ones leave the
        // icon, amount and avatar views as they were.
        when (item.state) {
            RequestStatus.REQUESTED -> {
                statusIcon.show()
                bindAmount(context, item.money, false)
                bindAvatar(context, item.contact.imageUrl, item.contact.name.toInitials())
            }

            RequestStatus.COMPLETED -> {
                statusIcon.hide()
                bindAmount(context, item.money, false)
                bindAvatar(context, item.contact.imageUrl, item.contact.name.toInitials())
            }

            // A rejected or cancelled request shows a struck amount and a fixed avatar resource
            // instead of the contact's image or initials. It hides statusText so no initials show.
            RequestStatus.REJECTED,
            RequestStatus.CANCELLED -> {
                statusIcon.hide()
                bindAmount(context, item.money, true)
                avatarView.setImageResource(ColorRes.p);
                avatarView.show()
                statusText.hide()
            }

            else -> {
                //Do nothing
            }
        }

        // The listener is replaced on each bind, so it always reports the item bound most
        // recently.
        itemView.setOnClickListener {
            onItemClick(item)
        }
    }
}
