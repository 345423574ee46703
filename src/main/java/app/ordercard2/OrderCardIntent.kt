/*
 * View intent carrying the KYC session and identity document data for ordering a card.
 * documentNumber is its only nullable field.
 */
package app.ordercard2

import app.navigation.KycIntroIntents
import io.aldefen.cards.common.remote.model.Date
import mvi.ViewIntent

internal data class OrderCardIntent(
        val kycSessionId: String,
        val personalIdNumber: String,
        val documentNumber: String?,
        val expiryDate: Date,
        val issueDate: Date,
        val kycState: KycIntroIntents.KycState
) : ViewIntent
