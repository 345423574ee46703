package feed.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The common type of the feed's rows, so FeedAdapter can hold any of them.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
