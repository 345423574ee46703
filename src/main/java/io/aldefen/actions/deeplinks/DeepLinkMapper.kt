/*
 * Turns a parsed deep link into the destination object the app navigates to. The single entry
 * point switches on the link's DeepLinkType and returns a fixed destination for most types. For
 * add-money, referral, card order and card activation, it wraps the caller's start source into
 * that screen's own source type. For P2P requests and transactions, it reads an "id" query
 * parameter instead. It holds no state, so calls can come in any order.
 */
package io.aldefen.actions.deeplinks

import app.navigation.AddMoneyOptionsSheet
import app.navigation.CardOnboarding
import app.navigation.EnterCardActivationCode
import app.navigation.Referral
import app.navigation.StartSource
import app.deeplinks.AccountStateDestination
import app.deeplinks.CardDestination
import app.deeplinks.CardLinkingDestination
import app.deeplinks.FeedDestination
import app.deeplinks.FeedSettingsDestination
import app.deeplinks.HelpDestination
import app.deeplinks.HomeDestination
import app.deeplinks.HomeDestination2
import app.deeplinks.HomeTabDestination
import app.deeplinks.MainDestination
import app.deeplinks.MultiStepDestination
import app.deeplinks.NotificationsDestination
import app.deeplinks.NotificationsDestination2
import app.deeplinks.OrderCardDestination
import app.deeplinks.P2PRequestDetailsDestination
import app.deeplinks.PaymentDestination
import app.deeplinks.ProfileDestination
import app.deeplinks.RateAppDestination
import app.deeplinks.ReceiptDestination
import app.deeplinks.RejectedDestination
import app.deeplinks.ShortcutDestination
import app.deeplinks.SourceDestination
import app.deeplinks.TransactionDetailsDestination
import app.label.FeedItem
import app.label.Transaction
import onboarding.state.BlockStatus
import logging.AppLogger

object DeepLinkMapper {
    /**
     * source is optional, and every branch that uses it treats null the same as
     * StartSource.DEEPLINK, so only an explicit BANNER yields a banner source.
     */
    fun toDestination(deepLink: DeepLinkData, source: StartSource?): DeepLinkNotifiable {
        // The when has no else branch, so it must cover every DeepLinkType constant; adding a
        // constant to the enum will not compile until a branch is added here.
        return when (deepLink.path) {
            DeepLinkType.HOME -> MainDestination
            DeepLinkType.ADD_MONEY -> {
                // Maps the shared StartSource onto the add-money sheet's own source type; for
                // example a null source becomes AddMoneySource.DEEPLINK.
                val addMoneySource = when (source) {
                    null -> AddMoneyOptionsSheet.AddMoneySource.DEEPLINK
                    StartSource.DEEPLINK -> AddMoneyOptionsSheet.AddMoneySource.DEEPLINK
                    StartSource.BANNER -> AddMoneyOptionsSheet.AddMoneySource.BANNER
                }
                SourceDestination(addMoneySource)
            }

            DeepLinkType.SPENDING -> NotificationsDestination2
            DeepLinkType.PAYMENTS -> PaymentDestination
            DeepLinkType.PROFILE -> ReceiptDestination
            // The referral source is built inline with the same null-to-DEEPLINK rule as the other
            // source mappings.
            DeepLinkType.REFERRAL -> MultiStepDestination(
                when (source) {
                    null -> Referral.ReferralSource.DEEPLINK
                    StartSource.DEEPLINK -> Referral.ReferralSource.DEEPLINK
                    StartSource.BANNER -> Referral.ReferralSource.BANNER
                }
            )

            DeepLinkType.HELP -> HelpDestination()
            DeepLinkType.CARD -> HomeDestination
            DeepLinkType.CARD_ORDER -> {
                val cardOnboardingSource = when (source) {
                    null -> CardOnboarding.CardOnboardingSource.DEEPLINK
                    StartSource.DEEPLINK -> CardOnboarding.CardOnboardingSource.DEEPLINK
                    StartSource.BANNER -> CardOnboarding.CardOnboardingSource.BANNER
                }
                OrderCardDestination(cardOnboardingSource)
            }


            DeepLinkType.CARD_ACTIVATION -> {
                val activationStartSource = when (source) {
                    null -> EnterCardActivationCode.ActivationStartSource.DEEPLINK
                    StartSource.DEEPLINK -> EnterCardActivationCode.ActivationStartSource.DEEPLINK
                    StartSource.BANNER -> EnterCardActivationCode.ActivationStartSource.BANNER
                }

                CardLinkingDestination(activationStartSource)
            }

            DeepLinkType.CARD_INVALID_ADDRESS -> FeedDestination
            DeepLinkType.CARD_KYC_PENDING_REVIEW -> NotificationsDestination
            DeepLinkType.IDENTITY_FAILED -> RejectedDestination
            DeepLinkType.SIGN_UP_QUEUE -> ProfileDestination
            DeepLinkType.CONTACTS_PERMISSION -> HomeTabDestination
            DeepLinkType.PENDING_ORDER_CONFIRMATION -> HomeDestination2
            DeepLinkType.HARD_BLOCKED -> AccountStateDestination(BlockStatus.HARD_BLOCKED)
            DeepLinkType.BLOCKED_KYC -> AccountStateDestination(BlockStatus.BLOCKED_KYC)
            DeepLinkType.BLOCKED_ACTIVITY -> AccountStateDestination(BlockStatus.BLOCKED_ACTIVITY)
            DeepLinkType.PICKUP_LOCATIONS -> ShortcutDestination
            DeepLinkType.CHOOSE_PROFILE_PICTURE -> FeedSettingsDestination
            // UNKNOWN, which DeepLinkType.fromValue returns for any string that matches no
            // constant, falls back to the same MainDestination as HOME.
            DeepLinkType.UNKNOWN -> MainDestination
            DeepLinkType.P2P_REQUEST -> {
                // The id is read from the link's params under the key "id"; a missing entry gives
                // null and takes the fallback branch below.
                val p2pRequestId = deepLink.params["id"] as String?
                if (p2pRequestId != null) {
                    P2PRequestDetailsDestination(
                        p2PRequestId = FeedItem.FeedItemId(p2pRequestId)
                    )
                } else {
                    // Without an id no details destination can be built, so the whole link is
                    // logged and navigation falls back to MainDestination rather than failing.
                    AppLogger.log(
                        "Received P2P_REQUEST deeplink without id in query params: deeplink=$deepLink"
                    )
                    MainDestination
                }
            }

            DeepLinkType.TRANSACTION -> {
                // Same pattern as P2P_REQUEST: an "id" param is wrapped as a
                // Transaction.TransactionId, otherwise the link is logged and MainDestination is
                // returned.
                val transactionId = deepLink.params["id"] as String?
                if (transactionId != null) {
                    TransactionDetailsDestination(
                        transactionId = Transaction.TransactionId(transactionId)
                    )
                } else {
                    AppLogger.log(
                        "Received TRANSACTION deeplink without id in query params: deeplink=$deepLink"
                    )
                    MainDestination
                }
            }

            DeepLinkType.REWARD -> CardDestination
            DeepLinkType.UPDATE_APP -> RateAppDestination
        }
    }
}
