/*
 * Shows the transactions for one spending item, described by a Source passed in the launching
 * intent. intents() reads that Source and emits one list request at once, then another on each
 * retry click. render() routes the view state's loading flag, list and error to the three handler
 * callbacks, which drive the shimmer, error layout and adapter. onCreate fills the header from the
 * Source and wires up the adapter and toolbar, so intents() must have assigned source before
 * super.onCreate returns.
 */
package io.aldefen.spending.transactions.ui

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import io.aldefen.monetary_value.MonetaryValue
import io.aldefen.spending.breakdown.ui.SpendingBreakdownActivity
import io.aldefen.spending.transactions.presentation.TransactionsViewModel
import io.aldefen.ui_widgets.widget.LoadingButton
import com.jakewharton.rxbinding3.view.clicks
import kotlinx.parcelize.Parcelize
import app.money.MonetaryValueFormatter
import app.label.Transaction
import app.navigation.TransactionDetails
import spending.R
import transactions.ui.TransactionListAdapter
import transactions.ui.TransactionUiItem
import spending.transactions.TransactionsIntent
import spending.transactions.TransactionsViewState
import io.reactivex.Observable

class TransactionsActivity : TransactionsBaseActivity<TransactionsIntent, TransactionsViewState>() {

    companion object {
        private const val SOURCE = "SOURCE"

        /**
         * Builds the intent that intents() expects: the Source is stored as a Parcelable extra
         * under SOURCE, and launching without it makes intents() throw.
         */
        fun createIntent(context: Activity, source: Source): Intent {
            return Intent(
                context,
                TransactionsActivity::class.java
            ).putExtra(SOURCE, source)
        }

        /**
         * The header image can be a URL loaded by Glide, a drawable resource id, or a path inside
         * the app's assets, and onCreate handles each case.
         */
        sealed class ImageSource : Parcelable {
            @Parcelize
            data class Url(val path: String?) : ImageSource()

            @Parcelize
            data class DrawableImage(@DrawableRes val drawable: Int) : ImageSource()

            @Parcelize
            data class Local(val path: String) : ImageSource()
        }

        /**
         * The header's name, count, total and image all come from here, and the same Source is
         * sent with every list request.
         */
        @Parcelize
        data class Source(
            val parentTab: SpendingBreakdownActivity.ParentType,
            val periodId: String,
            val periodTitle: String,
            val totalSpent: MonetaryValue,
            val transactionsCount: Int,
            val image: ImageSource,
            val name: String,
            val id: String
        ) : Parcelable
    }

    private val transactionsViewModel: TransactionsViewModel by viewModels()

    override fun getViewModel(): TransactionsViewModel = transactionsViewModel

    private lateinit var source: Source
    internal lateinit var transactionsAdapter: TransactionListAdapter

    override fun intents(): Observable<TransactionsIntent> {
        // Both checks throw IllegalArgumentException with the given message when the intent lacks
        // extras or the SOURCE entry, for example when it was not built by createIntent.
        val extras = requireNotNull(intent.extras) {
            "null intent extras please use start method to get intent for TransactionsActivity"
        }
        source = requireNotNull(extras.getParcelable<Source>(SOURCE)) {
            "null source intent extra please use start method to get intent for TransactionsActivity"
        }
        // The first intent is emitted immediately to load the list, and each retry click maps to
        // the same intent with the same Source, so a retry repeats the identical request.
        return Observable.merge(
            Observable.just(TransactionsIntent.ListTransactionsIntent(source)),
            findViewById<LoadingButton>(R.id.retry_bn).clicks()
                .map {
                    TransactionsIntent.ListTransactionsIntent(source)
                }
        )
    }

    private var updatedTransaction: TransactionUiItem.PaymentItem? = null

    override fun getLayoutId(): Int = R.layout.activity_transactions

    override fun render(viewState: TransactionsViewState) {

        viewState.consume {
            onLoading(LoadingStateHandler(this@TransactionsActivity))
            onState(ListUpdateHandler(this@TransactionsActivity))
            onEvent(ErrorHandler(this@TransactionsActivity))
        }
    }

    override fun onBackPressed() {
        // When updatedTransaction is set, it is returned to the caller under
        // UPDATED_TRANSACTION_EXTRA with RESULT_OK before finishing; otherwise the default back
        // behaviour runs.
        updatedTransaction?.let {
            setResult(RESULT_OK, Intent().putExtra("UPDATED_TRANSACTION_EXTRA", it))
            finish()
        } ?: super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Apply UI updates on Activity start
        findViewById<TextView>(R.id.name_tv).text = source.name

        when (val image = source.image) {
            is ImageSource.Url -> {
                Glide.with(this)
                    .load(image.path)
                    .apply(RequestOptions().circleCrop())
                    .into(findViewById<ImageView>(R.id.image_iv))
            }
            is ImageSource.DrawableImage -> {
                findViewById<ImageView>(R.id.image_iv)
                    .setImageResource(image.drawable)
            }

            is ImageSource.Local -> {
                findViewById<ImageView>(R.id.image_iv)
                    .setImageDrawable(
                        assets.open(image.path).use {
                            Drawable.createFromStream(it, null)
                        }
                    )
            }
        }

        // transactionsCount is passed twice, once to pick the plural form and once as the format
        // argument, so a count of 1 selects the singular string and shows 1.
        findViewById<TextView>(R.id.transactions_count_tv).text = resources.getQuantityString(
            R.plurals.transactions_count,
            source.transactionsCount,
            source.transactionsCount
        )

        findViewById<TextView>(R.id.total_spent_tv).text =
            MonetaryValueFormatter.formatWithCurrency(source.totalSpent, this)

        // Tapping an item opens the details screen for that item's id, wrapped as a TransactionId.
        transactionsAdapter =
            TransactionListAdapter {
                startActivity(TransactionDetails.createIntent(this, Transaction.TransactionId(it.id)))
            }
        findViewById<RecyclerView>(R.id.transactions_rv).apply {
            adapter = transactionsAdapter
        }

        // The toolbar's navigation icon goes through onBackPressed, so it returns an updated
        // transaction just as system back does.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            onBackPressed()
        }
    }
}
