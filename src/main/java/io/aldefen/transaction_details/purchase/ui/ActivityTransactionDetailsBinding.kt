/*
 * A ViewBinding written by hand for the purchase details screen. The private constructor takes an
 * already inflated root, and each property looks up its view once with findViewById while the
 * object is built. A missing id therefore fails at construction with a NullPointerException, and a
 * view of the wrong type fails with a ClassCastException. The failure does not wait until the view
 * is first used.
 */
package io.aldefen.transaction_details.purchase.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import io.aldefen.transaction_details.R

/**
 * The views of R.layout.activity_transaction_details.
 */
class ActivityTransactionDetailsBinding private constructor(private val rootView: View) : ViewBinding {
    val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)
    val progress: ProgressBar = rootView.findViewById(R.id.details_progress)
    val errorTv: TextView = rootView.findViewById(R.id.details_error_tv)
    /**
     * This block holds all the details. The activity makes it visible only once details have been
     * drawn.
     */
    val content: View = rootView.findViewById(R.id.details_content)
    val logoIv: ImageView = rootView.findViewById(R.id.logo_iv)
    val titleTv: TextView = rootView.findViewById(R.id.title_tv)
    val amountTv: TextView = rootView.findViewById(R.id.amount_tv)
    val dateTv: TextView = rootView.findViewById(R.id.date_tv)
    val categoryTv: TextView = rootView.findViewById(R.id.category_tv)
    val statusTv: TextView = rootView.findViewById(R.id.status_tv)
    val feesTv: TextView = rootView.findViewById(R.id.fees_tv)
    val rewardsTv: TextView = rootView.findViewById(R.id.rewards_tv)
    val noteTv: TextView = rootView.findViewById(R.id.note_tv)
    val reactBtn: MaterialButton = rootView.findViewById(R.id.react_btn)
    val splitBtn: MaterialButton = rootView.findViewById(R.id.split_btn)
    val helpBtn: MaterialButton = rootView.findViewById(R.id.help_btn)
    /**
     * A custom view from this package that the activity calls to play an emoji burst when a
     * reaction is chosen.
     */
    val confetti: Confetti = rootView.findViewById(R.id.confetti)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates with no parent and with attachToRoot set to false. The caller must set the
         * returned root as the content view itself.
         */
        fun inflate(inflater: LayoutInflater) =
            ActivityTransactionDetailsBinding(inflater.inflate(R.layout.activity_transaction_details, null, false))
    }
}
