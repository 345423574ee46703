/*
 * Shows pickup locations in a RecyclerView list, one row per location with its name, address,
 * grouped opening hours, open or closed status and an optional highlight animation. The adapter
 * inflates a DetailsBinding per row and hands each item to the holder's bind, which also wires the
 * row tap. A tap opens the location's coordinates in the maps app, or a web map URL when no app
 * handles it, and then logs an analytics event. The diff callback never matches a highlighted
 * item, so such rows are bound again and their animation replays.
 */
package io.aldefen.cards.cardReadyForPickup.pickupLocations

import analytics.AnalyticsFacade
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.cards.pickup.PickupLocationUiModel
import app.databinding.DetailsBinding
import app.ui.extensions.openUrl
import app.ui.extensions.getColorCompat
import app.ui.extensions.hide
import app.ui.extensions.show
import extensions.formatTime
import profile.flags.ResAnimations
import profile.flags.ResColors
import profile.flags.ResStrings

class PickupLocationsAdapter(
    private val activity: AppCompatActivity
)  : ListAdapter<PickupLocationUiModel, PickupLocationsAdapter.PickupLocationViewHolder>(
    PickupLocationDiffCallback
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickupLocationViewHolder {
        val binding = DetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PickupLocationViewHolder(binding, activity)
    }

    override fun onBindViewHolder(holder: PickupLocationViewHolder, position: Int) {
        val uiModel = getItem(position)
        holder.bind(uiModel)
    }

    class PickupLocationViewHolder(
        private val binding: DetailsBinding,
        private val activity: AppCompatActivity
    ): RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PickupLocationUiModel) = with(binding) {
            val context = root.context

            footerText.text = item.title
            titleText.text = item.address
            // Each entry of workingPeriod is one group of periods and becomes one line; days come
            // from the group's first and last day, e.g. a group from Mon to Fri gives the
            // DAYS_RANGE text for Mon and Fri, a single period gives just its day. Each group must
            // be non-empty, since first() throws on an empty list.
            firstLabel.text = item.workingPeriod.joinToString("\n") { openingPeriodList ->
                val days = if (openingPeriodList.size > 1)
                    context.getString(
                        ResStrings.DAYS_RANGE,
                        openingPeriodList.first().day,
                        openingPeriodList.last().day
                    )
                else
                    openingPeriodList.first().day

                // Hours are taken only from the group's first period, so all periods in a group
                // are expected to share one opening and closing time.
                val hours = context.getString(
                    ResStrings.HOURS_RANGE,
                    openingPeriodList.first().openingTime.toLocalTime().formatTime(),
                    openingPeriodList.first().closingTime.toLocalTime().formatTime()
                )

                context.getString(
                    ResStrings.WORKING_PERIOD_TITLE,
                    days,
                    hours
                )
            }

            secondLabel.apply {
                if (item.isOpenNow) {
                    text = context.getString(ResStrings.OPEN_NOW)
                    setTextColor(context.getColorCompat(ResColors.GREEN))
                } else {
                    text = context.getString(ResStrings.CLOSED)
                    setTextColor(context.getColorCompat(ResColors.RED))
                }
            }

            // The icon is visible only while the highlight animation runs; the else branch hides
            // it so a recycled row does not keep an icon from an earlier item.
            if (item.shouldHighlight) {
                val animation = AnimationUtils.loadAnimation(context, ResAnimations.HIGHLIGHT)
                firstIcon.animation = animation
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(p0: Animation?) {
                        firstIcon.show()
                    }

                    override fun onAnimationEnd(p0: Animation?) {
                        firstIcon.hide()
                    }

                    override fun onAnimationRepeat(p0: Animation?) {}
                })
                animation.start()
            } else firstIcon.hide()

            root.setOnClickListener {
                openInMaps(item, context, this@PickupLocationViewHolder, it)
            }
        }

        private fun openInMaps(
            uiModel: PickupLocationUiModel, context: Context, holder: PickupLocationViewHolder,
            view: View
        ) {
            // Spaces in the title become '+' for the label, e.g. title "Main Branch" at 1.5, 2.5
            // gives geo:0,0?q=1.5,2.5(Main+Branch).
            val gmmIntentUri = Uri.parse(
                "geo:0,0?q=${uiModel.latitude},${uiModel.longitude}(${uiModel.title.replace(' ', '+')})"
            )
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            // Limiting the intent to the maps package makes resolveActivity return null when that
            // app cannot handle it, which selects the web URL fallback through the activity.
            mapIntent.setPackage("com.google.android.apps.maps")
            if (mapIntent.resolveActivity(context.packageManager) == null) {
                holder.activity.let {
                    it.openUrl(
                        "https://maps.google.com/?q=${uiModel.latitude},${uiModel.longitude}"
                    )
                }
            } else context.startActivity(mapIntent)

            // Both events are sent after either branch, so every tap is counted whether the app or
            // the browser opened.
            AnalyticsFacade.trackEvent("Branch Clicked")
            AnalyticsFacade.trackEventInFirebase("Branch Clicked")
        }
    }

    object PickupLocationDiffCallback : DiffUtil.ItemCallback<PickupLocationUiModel>() {

        override fun areItemsTheSame(oldItem: PickupLocationUiModel, newItem: PickupLocationUiModel): Boolean {
            // A highlighted new item never counts as the same item, so DiffUtil treats it as
            // removed and inserted, and bind runs again to replay the animation.
            return oldItem == newItem && !newItem.shouldHighlight
        }

        override fun areContentsTheSame(
            oldItem: PickupLocationUiModel,
            newItem: PickupLocationUiModel
        ): Boolean = oldItem == newItem
    }
}
