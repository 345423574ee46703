/*
 * Shows banner models as cards through ListAdapter, diffed by id. Each bind paints one card from
 * its model: colours, an optional image, title, body, up to two call-to-action buttons and an
 * expiry text. Both buttons pass their action and the banner's expiry string to the one callback
 * given to the adapter. After binding, posted tasks wait for layout so the title's real line count
 * can split five lines between title and body.
 */
package home.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.banner2.BannerAction
import app.banner2.BannerImage
import app.banner2.BannerUiModel
import app.banner2.BannerUiModel.BannerColor
import app.banner2.BannerUiModel.BannerCta
import app.ui.extensions.hide as gone
import app.ui.extensions.makeInvisible as invisible
import app.ui.extensions.getColorCompat
import app.ui.extensions.show as visible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import io.aldefen.home.R
import kotlinx.android.synthetic.main.banner_item.view.*

class BannersAdapter(
    private val onClickListener: (BannerAction, String?) -> Unit
) : ListAdapter<BannerUiModel, BannersAdapter.BannerViewHolder>(BannerDiffCallback) {

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.banner_item, parent, false)

        return BannerViewHolder(view, onClickListener)
    }

    class BannerViewHolder(
        itemView: View,
        private val onClickListener: (BannerAction, String?) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(banner: BannerUiModel ){
            with (itemView){
                // The colour is reapplied on every bind because holders are recycled and would
                // otherwise keep the previous banner's tint.
                bannerRoot.setBackgroundTintList(banner.backgroundColor.toColorStateList(context))
                primaryCta.apply {
                    // A missing positive CTA makes the button invisible, so it keeps its space,
                    // while a missing negative CTA below uses gone and collapses.
                    banner.positiveCta?.let {
                        setOnClickListener { v->
                            onCtaClicked(it, banner, v)
                        }
                        setBackgroundTintList(banner.accentColor.toColorStateList(context))
                        text = it.title
                        visible()
                    } ?: invisible()
                }
                if (banner.image != null) {
                    banner_iv.visible()
                    // Remote images skip both Glide caches, so each bind loads the URL again.
                    when (val image = banner.image!!) {
                        is BannerImage.RemoteImage -> Glide
                            .with(this)
                            .load(image.url)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(banner_iv)
                        is BannerImage.LocalImage -> {
                            // Cancels any Glide request still attached to this recycled view, so a
                            // late remote load cannot replace the local drawable.
                            Glide.with(this).clear(banner_iv)
                            banner_iv.setImageDrawable(ContextCompat.getDrawable(context, image.drawableRes))
                        }
                    }
                } else banner_iv.gone()
                title.text = banner.title
                body.text = banner.body
                // lineCount is only known once the TextView has been laid out, so the split is
                // deferred with post.
                title.post {
                    adjustLinesLater()
                }

                secondaryCta.apply {
                    banner.negativeCta?.let {
                        visible()
                        text = it.title
                        setTextColor(banner.accentColor.toColorInt(context))
                        setOnClickListener { v-> onSecondaryCtaClicked(it, banner, v) }
                        visible()
                    } ?: gone()
                }

                // A null expiry hides the text; otherwise it shows in the accent colour.
                banner.bannerExpiry?.let {
                    expiry_tv.text = it
                    expiry_tv.setTextColor(banner.accentColor.toColorInt(context))
                    expiry_tv.visible()
                } ?: expiry_tv.gone()
            }
        }

        /**
         * HexColor becomes a one-entry list whose empty state set matches every state;
         * Color.parseColor throws IllegalArgumentException on a string it cannot parse.
         */
        private fun BannerColor.toColorStateList(context: Context): ColorStateList = when (this) {
            is BannerColor.ColorResId -> context.getColorStateList(color)
            is BannerColor.HexColor -> ColorStateList(arrayOf(IntArray(0)), intArrayOf(Color.parseColor(color)))
        }

        private fun BannerColor.toColorInt(context: Context): Int = when (this) {
            is BannerColor.ColorResId -> context.getColorCompat(color)
            is BannerColor.HexColor -> Color.parseColor(color)
        }

        /**
         * Forwards the CTA's action with the banner's expiry, which is null when the banner has
         * none.
         */
        private fun onCtaClicked(cta: BannerCta, banner: BannerUiModel, view: View) {
            val expiry = banner.bannerExpiry
            onClickListener(cta.action, expiry)
        }

        private fun onSecondaryCtaClicked(cta: BannerCta, banner: BannerUiModel, view: View) {
            val expiry = banner.bannerExpiry
            onClickListener(cta.action, expiry)
        }

        private fun adjustLinesLater(){
            // Posts again on the body, so the split runs in a later queue pass than the title post
            // from bind.
            itemView.body.post {
                balanceTextLines()
            }
        }

        // Title and body share five lines; a long title is capped at two.
        private fun balanceTextLines() {
            // Example: a title wrapping to 3 lines keeps 3 and the body gets 2; a 1-line title
            // leaves the body 4; a 6-line title is cut to 2 with the body at 3; an empty title
            // reporting 0 lines gives the body all 5.
            val titleLines = itemView.title.lineCount
            if (titleLines > 4) {
                itemView.title.setLines(2)
                itemView.body.setLines(3)
            } else {
                itemView.title.setLines(titleLines)
                itemView.body.setLines(5 - titleLines)
            }

            itemView.title.postInvalidate()
            itemView.body.postInvalidate()
        }
    }

    // Items match by id, so a banner with changed fields is updated in place; contents compare
    // with the model's equals, so any differing field rebinds it.
    object BannerDiffCallback : DiffUtil.ItemCallback<BannerUiModel>() {
        override fun areItemsTheSame(oldItem: BannerUiModel, newItem: BannerUiModel) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: BannerUiModel, newItem: BannerUiModel) =
            oldItem == newItem

    }
}
