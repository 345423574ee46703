/*
 * Turns a list of banner states into display-ready banner models for the UI. BannerMapper holds an
 * Android Context and, in toBanners, maps each state one-to-one to a BannerUiModel. Each model
 * gets an id, text resolved from string resources, an image, colour resources and up to two
 * call-to-action buttons. Each button carries either a deep-link URL or a BannerKind for the
 * caller to handle. All text is resolved when the mapping runs, so the returned models hold
 * finished strings rather than resource ids.
 */
package app.banner

import android.content.Context
import app.banner2.BannerAction
import app.banner2.BannerImage
import app.banner2.BannerKind
import app.banner2.BannerUiModel
import extensions.daysFromToday
import feed.banner.BannerState
import app.ui.extensions.getQuantityDays
import io.aldefen.actions.deeplinks.DeepLinkType
import io.aldefen.home.ColorRes
import io.aldefen.home.DrawableRes
import io.aldefen.home.StringRes

/**
 * Keeps the Context only to resolve string resources, including the plural days text for the
 * expiry line; no other state is stored, so one instance can map any number of lists.
 */
class BannerMapper(
    private val context: Context,
) {

    /**
     * The output has the same length and order as banners: an empty list gives an empty list, and
     * duplicate states give duplicate models with the same id. Only the PendingDocuments branch
     * reads isWaitingListClosed. Because strings are resolved here, a locale or configuration
     * change needs the list to be mapped again.
     */
    fun toBanners(
        banners: List<BannerState>,
        isWaitingListClosed: Boolean,
    ): List<BannerUiModel> {
        // The when is the lambda's result, so it must cover every BannerState case. Adding a new
        // state means adding a branch here before the code compiles.
        return banners.map { bannerState ->
            when (bannerState) {
                // The positive button opens the activation deep link. The negative button sends an
                // EnumAction so the caller handles it in-app rather than through a URL.
                BannerState.PendingActivation -> {
                    BannerUiModel(
                        id = "ACTIVATE_CARD",
                        title = context.getString(StringRes.banner_activate_card_title),
                        body = context.getString(StringRes.activate_card_subtitle),
                        image = BannerImage.LocalImage(ColorRes.banner_activate_card),
                        positiveCta = BannerUiModel.BannerCta(
                            title = context.getString(StringRes.banner_cta_activate_card),
                            action = BannerAction.DeepLinkAction("https://links.example/" + DeepLinkType.CARD_ACTIVATION.value)
                        ),
                        negativeCta = BannerUiModel.BannerCta(
                            title = context.getString(StringRes.lost_your_card_title),
                            action = BannerAction.EnumAction(BannerKind.LOST_INACTIVE_CARD_INTRO)
                        ),
                        backgroundColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_default_background),
                        accentColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_default_accent)
                    )
                }

                // Only a positive button is set. negativeCta is left out and takes the default
                // declared by BannerUiModel.
                BannerState.PendingOrderConfirmation -> {
                    // Uses the progress background and accent pair, the same pair used by the
                    // ready-for-pickup, activation-in-progress and profile-picture banners.
                    BannerUiModel(
                        id = "PENDING_ORDER_CONFIRMATION",
                        title = context.getString(StringRes.banner_order_confirmation_title),
                        body = context.getString(StringRes.banner_order_confirmation_subtitle),
                        image = BannerImage.LocalImage(ColorRes.banner_card_order_status),
                        positiveCta = BannerUiModel.BannerCta(
                            title = context.getString(StringRes.confirm_address_title),
                            action = BannerAction.DeepLinkAction("https://links.example/" + DeepLinkType.PENDING_ORDER_CONFIRMATION.value)
                        ),
                        backgroundColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_progress_background),
                        accentColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_progress_accent)
                    )
                }

                // The positive button's action is an EnumAction, so enabling the setting is left
                // to whoever handles ENABLE_PUSH_NOTIFICATION rather than to a deep-link route.
                BannerState.OnboardingRequired -> {
                    // The id string is what the model carries for this state. Any code that
                    // matches banners by id has to use this exact text, not the state name.
                    BannerUiModel(
                        id = "NOTIFICATIONS_DISABLED",
                        title = context.getString(StringRes.banner_push_notification_title),
                        body = context.getString(StringRes.banner_push_notification_subtitle),
                        image = BannerImage.LocalImage(ColorRes.banner_push_notification),
                        positiveCta = BannerUiModel.BannerCta(
                            title = context.getString(StringRes.enable_title),
                            action = BannerAction.EnumAction(BannerKind.ENABLE_PUSH_NOTIFICATION)
                        ),
                        backgroundColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_default_background),
                        accentColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_default_accent)
                    )
                }

                // This is the only branch whose action depends on an argument, not on the state
                // alone.
                BannerState.PendingDocuments -> {
                    // Same title, body and colours in both cases; only positiveCta.action varies
                    // with isWaitingListClosed.
                    BannerUiModel(
                        id = "ORDER_CARD",
                        title = context.getString(StringRes.card_order_title),
                        body = context.getString(StringRes.banner_order_card_subtitle),
                        image = BannerImage.LocalImage(ColorRes.banner_order_card),
                        positiveCta = BannerUiModel.BannerCta(
                            title = context.getString(StringRes.banner_cta_order_card_title),
                            action = if (isWaitingListClosed) {
                                // When isWaitingListClosed is true, the button yields an
                                // EnumAction and no URL is built.
                                BannerAction.EnumAction(BannerKind.WAITING_LIST_CLOSED)
                            } else {
                                // When isWaitingListClosed is false, the button deep-links to the
                                // card order flow, for example the prefix followed by
                                // DeepLinkType.CARD_ORDER.value.
                                BannerAction.DeepLinkAction("https://links.example/" + DeepLinkType.CARD_ORDER.value)
                            }
                        ),
                        backgroundColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_default_background),
                        accentColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_default_accent)
                    )
                }

                // An informational banner: both buttons are passed explicitly as null, so the card
                // shows only text and image.
                BannerState.ActivationInProgress -> {
                    // The progress colour pair is used here, not the default pair.
                    BannerUiModel(
                        id = "ACTIVATION_IN_PROGRESS",
                        title = context.getString(StringRes.activation_in_progress_title),
                        body = context.getString(StringRes.activation_in_progress_subtitle),
                        image = BannerImage.LocalImage(ColorRes.banner_activation_in_progress),
                        positiveCta = null,
                        negativeCta = null,
                        backgroundColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_progress_background),
                        accentColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_progress_accent)
                    )
                }

                // One button leads to the pickup locations deep link. negativeCta is set to null
                // explicitly instead of relying on the default.
                BannerState.ReadyForPickup -> {
                    // Shares its image resource with the pending order confirmation banner. Only
                    // the text, button and id tell the two apart.
                    BannerUiModel(
                        id = "CARD_READY_FOR_PICKUP",
                        title = context.getString(StringRes.card_ready_for_pickup_title),
                        body = context.getString(StringRes.card_ready_for_pickup_subtitle),
                        image = BannerImage.LocalImage(ColorRes.banner_card_order_status),
                        positiveCta = BannerUiModel.BannerCta(
                            title = context.getString(StringRes.card_ready_for_pickup_btn),
                            action = BannerAction.DeepLinkAction("https://links.example/" + DeepLinkType.PICKUP_LOCATIONS.value)
                        ),
                        negativeCta = null,
                        backgroundColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_progress_background),
                        accentColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_progress_accent)
                    )
                }

                // Like ActivationInProgress, it sets both buttons to null, so it offers no action.
                BannerState.PendingReview -> {
                    // It differs from ActivationInProgress in its image and in using the default
                    // colour pair instead of the progress pair.
                    BannerUiModel(
                        id = "KYC_IN_REVIEW",
                        title = context.getString(StringRes.banner_reviewing_documents_title),
                        body = context.getString(StringRes.banner_reviewing_documents_subtitle),
                        image = BannerImage.LocalImage(ColorRes.banner_documents_review),
                        positiveCta = null,
                        negativeCta = null,
                        backgroundColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_default_background),
                        accentColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_default_accent)
                    )
                }

                // Uses the error background and accent pair. The same pair appears on the two
                // blocked-account banners and the rejected banner.
                BannerState.UnderReview -> {
                    // The positive button's label is shared with the Rejected branch. Only the
                    // deep-link target, CARD_INVALID_ADDRESS here, differs.
                    BannerUiModel(
                        id = "INVALID_ADDRESS",
                        title = context.getString(StringRes.invalid_address_title),
                        body = context.getString(StringRes.invalid_address_subtitle),
                        image = BannerImage.LocalImage(ColorRes.banner_invalid_address),
                        positiveCta = BannerUiModel.BannerCta(
                            title = context.getString(StringRes.try_again_title),
                            action = BannerAction.DeepLinkAction("https://links.example/" + DeepLinkType.CARD_INVALID_ADDRESS.value)
                        ),
                        backgroundColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_error_background),
                        accentColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_error_accent)
                    )
                }

                // No image argument is passed, so the image takes BannerUiModel's default. The
                // same holds for the BlockedActivity branch.
                BannerState.BlockedKyc -> {
                    // The title and the contact-support button are identical to BlockedActivity.
                    // The two models differ only in id and body text.
                    BannerUiModel(
                        id = "ACCOUNT_BLOCKED_KYC",
                        title = context.getString(StringRes.account_temporarily_blocked_title),
                        body = context.getString(StringRes.blocked_account_kyc_subtitle),
                        positiveCta = BannerUiModel.BannerCta(
                            title = context.getString(StringRes.contact_support_title),
                            action = BannerAction.EnumAction(BannerKind.CONTACT_SUPPORT)
                        ),
                        backgroundColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_error_background),
                        accentColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_error_accent)
                    )
                }

                // Also resolves to a CONTACT_SUPPORT EnumAction, so both blocked states reach the
                // same handler in the caller.
                BannerState.BlockedActivity -> {
                    // The id is distinct from the KYC variant, so both blocked banners can appear
                    // in one list and still be told apart by id.
                    BannerUiModel(
                        id = "ACCOUNT_BLOCKED_ACTIVITY",
                        title = context.getString(StringRes.account_temporarily_blocked_title),
                        body = context.getString(StringRes.blocked_activity_subtitle),
                        positiveCta = BannerUiModel.BannerCta(
                            title = context.getString(StringRes.contact_support_title),
                            action = BannerAction.EnumAction(BannerKind.CONTACT_SUPPORT)
                        ),
                        backgroundColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_error_background),
                        accentColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_error_accent)
                    )
                }

                is BannerState.MinoMex -> {
                    // This is the only branch that reads data from the state object, which is why
                    // it is matched with is rather than as a constant. It also sets bannerExpiry.
                    // expiresAt is converted to a LocalDate, daysFromToday turns that into a day
                    // count, getQuantityDays turns the count into plural-aware text, and the
                    // result fills the expiry format string. For example, a count of 3 gives the
                    // days text for 3, which is placed into banner_golden_ticket_expiry.
                    BannerUiModel(
                        id = "GOLDEN_TICKET",
                        title = context.getString(StringRes.banner_golden_ticket_title),
                        body = context.getString(StringRes.banner_golden_ticket_subtitle),
                        image = BannerImage.LocalImage(ColorRes.banner_golden_ticket),
                        positiveCta = BannerUiModel.BannerCta(
                            title = context.getString(StringRes.banner_cta_golden_ticket_title),
                            action = BannerAction.EnumAction(BannerKind.GOLDEN_TICKET)
                        ),
                        backgroundColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_golden_ticket_background),
                        accentColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_golden_ticket_accent),
                        bannerExpiry = context.getString(
                            StringRes.banner_golden_ticket_expiry,
                            context.getQuantityDays(bannerState.expiresAt.toLocalDate().daysFromToday()),
                        ),
                    )
                }

                // Handled like UnderReview: error colours and a try-again label, but the button
                // deep-links to IDENTITY_FAILED.
                BannerState.Rejected -> {
                    // The title comes from a general identity-check resource, while the body uses
                    // a banner-specific subtitle resource.
                    BannerUiModel(
                        id = "KYC_FAILED",
                        title = context.getString(StringRes.identity_check_failed_title),
                        body = context.getString(StringRes.banner_kyc_rejected_subtitle),
                        image = BannerImage.LocalImage(ColorRes.banner_kyc_failed),
                        positiveCta = BannerUiModel.BannerCta(
                            title = context.getString(StringRes.try_again_title),
                            action = BannerAction.DeepLinkAction("https://links.example/" + DeepLinkType.IDENTITY_FAILED.value)
                        ),
                        backgroundColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_error_background),
                        accentColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_error_accent)
                    )
                }

                // The single button deep-links to the SIGN_UP_QUEUE route. negativeCta is not set
                // and takes the default.
                BannerState.Waitlisted -> {
                    // Unlike the PendingDocuments branch, nothing here depends on
                    // isWaitingListClosed. The banner and its link are the same whatever the
                    // flag's value.
                    BannerUiModel(
                        id = "WAITING_LIST",
                        title = context.getString(StringRes.waiting_list_title),
                        body = context.getString(StringRes.banner_waiting_list_subtitle),
                        image = BannerImage.LocalImage(ColorRes.banner_waiting_list),
                        positiveCta = BannerUiModel.BannerCta(
                            title = context.getString(StringRes.banner_cta_waiting_list_title),
                            action = BannerAction.DeepLinkAction("https://links.example/" + DeepLinkType.SIGN_UP_QUEUE.value)
                        ),
                        backgroundColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_default_background),
                        accentColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_default_accent)
                    )
                }

                // Uses its own contacts background and accent pair, so its colours are independent
                // of the shared default, progress and error pairs.
                BannerState.PromoBanner -> {
                    // The button label reuses the enable string from the notifications banner, but
                    // the action is a deep link rather than an EnumAction.
                    BannerUiModel(
                        id = "ENABLE_CONTACTS_PERMISSION",
                        title = context.getString(StringRes.banner_contacts_permission_title),
                        body = context.getString(StringRes.banner_contacts_permission_subtitle),
                        image = BannerImage.LocalImage(ColorRes.banner_contacts_permission),
                        positiveCta = BannerUiModel.BannerCta(
                            title = context.getString(StringRes.enable_title),
                            action = BannerAction.DeepLinkAction("https://links.example/" + DeepLinkType.CONTACTS_PERMISSION.value)
                        ),
                        backgroundColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_contacts_background),
                        accentColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_contacts_accent),
                    )
                }

                // The only banner besides PendingActivation that has both buttons set with
                // different action types.
                BannerState.ProfilePictureBanner -> {
                    // Add opens the profile picture chooser by deep link. Dismiss yields
                    // DISMISS_PROFILE_PICTURE_BANNER, leaving it to the caller to stop showing the
                    // banner.
                    BannerUiModel(
                        id = "ADD_PROFILE_PICTURE_BANNER",
                        title = context.getString(StringRes.add_profile_picture_title),
                        body = context.getString(StringRes.add_profile_picture_subtitle),
                        image = BannerImage.LocalImage(ColorRes.banner_profile_picture),
                        positiveCta = BannerUiModel.BannerCta(
                            title = context.getString(StringRes.add),
                            action = BannerAction.DeepLinkAction("https://links.example/" + DeepLinkType.CHOOSE_PROFILE_PICTURE.value)
                        ),
                        negativeCta = BannerUiModel.BannerCta(
                            title = context.getString(StringRes.dismiss_title),
                            action = BannerAction.EnumAction(BannerKind.DISMISS_PROFILE_PICTURE_BANNER)
                        ),
                        backgroundColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_progress_background),
                        accentColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_progress_accent)
                    )
                }

                // Both buttons build the same DeepLinkType.CARD URL. They differ only in their
                // label resources, so either tap leads to the same destination.
                BannerState.CardLocked -> {
                    // As the last branch, it ends the when. Each state listed above maps to
                    // exactly one fixed model shape, and no branch filters a state out of the
                    // output.
                    BannerUiModel(
                        id = "LOCKED_CARD_BANNER",
                        title = context.getString(StringRes.banner_locked_card_title),
                        body = context.getString(StringRes.banner_locked_card_subtitle),
                        image = BannerImage.LocalImage(ColorRes.banner_locked_card),
                        positiveCta = BannerUiModel.BannerCta(
                            title = context.getString(StringRes.locked_card_positive_cta_button),
                            action = BannerAction.DeepLinkAction("https://links.example/" + DeepLinkType.CARD.value)
                        ),
                        negativeCta = BannerUiModel.BannerCta(
                            title = context.getString(StringRes.locked_card_negative_cta_button),
                            action = BannerAction.DeepLinkAction("https://links.example/" + DeepLinkType.CARD.value)
                        ),
                        backgroundColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_default_background),
                        accentColor = BannerUiModel.BannerColor.ColorResId(DrawableRes.banner_default_accent),
                    )
                }
            }
        }
    }

}
