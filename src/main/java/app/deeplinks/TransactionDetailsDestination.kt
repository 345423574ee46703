/*
 * Deep link to one transaction, identified by the transaction id it holds. The class is internal
 * to its module. It stacks home below the transaction details screen, and Parcelize keeps the id
 * so the stack can be rebuilt.
 */
package app.deeplinks

import android.content.Context
import androidx.core.app.TaskStackBuilder
import app.label.Transaction
import app.navigation.HomeIntents
import app.navigation.TransactionDetails
import io.aldefen.actions.deeplinks.DeepLinkNotifiable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class TransactionDetailsDestination(private val transactionId: Transaction.TransactionId) : DeepLinkNotifiable {

    override fun buildNotification(context: Context) = TaskStackBuilder.create(context).apply {
        // When the user presses back, they should be taken to `HomeScreen`.
        addNextIntent(HomeIntents.createIntent(context))
        // The stored id goes straight to the details screen, which becomes the top and visible
        // screen.
        addNextIntent(
            TransactionDetails.createIntent(
                context,
                transactionId,
            ),
        )
    }
}
