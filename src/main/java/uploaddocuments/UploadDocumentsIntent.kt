package uploaddocuments

import io.aldefen.cards.order_card.confirm.KycDocuments
import mvi.ViewIntent

/** Upload both sides of the ID in [documents] to their KYC session. */
data class UploadDocumentsIntent(val documents: KycDocuments) : ViewIntent
