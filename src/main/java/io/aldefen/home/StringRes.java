/*
 * Maps the home feed's banner, row, request and decline texts onto R.string ids, one static field
 * per id and no logic. Several resources are held under two names, a camelCase one and the
 * resource's own snake_case one, and both names of a pair hold one id. Editing such a string
 * therefore changes it wherever either name, or HomeStrings, is used. The last two fields read the
 * notification channel strings.
 */
package io.aldefen.home;

import io.aldefen.R;

/**
 * String ids of the feed, its banners and rows, and the golden ticket screens.
 */
public final class StringRes {
    /**
     * account_temporarily_blocked_title, blocked_account_kyc_subtitle and
     * blocked_activity_subtitle are separate resources from the SHOW_BLOCKED_ strings in
     * StringAccountStates.
     */
    public static final int account_temporarily_blocked_title = R.string.account_temporarily_blocked_title;
    /**
     * Not every banner string has the banner_ prefix: activate_card_subtitle and the
     * activation_in_progress_ and add_profile_picture_ strings lack it, so a search by prefix
     * misses them.
     */
    public static final int activate_card_subtitle = R.string.activate_card_subtitle;
    public static final int activation_in_progress_subtitle = R.string.activation_in_progress_subtitle;
    public static final int activation_in_progress_title = R.string.activation_in_progress_title;
    public static final int add = R.string.add;
    public static final int add_profile_picture_subtitle = R.string.add_profile_picture_subtitle;
    public static final int add_profile_picture_title = R.string.add_profile_picture_title;
    public static final int banner_activate_card_title = R.string.banner_activate_card_title;
    public static final int banner_contacts_permission_subtitle = R.string.banner_contacts_permission_subtitle;
    public static final int banner_contacts_permission_title = R.string.banner_contacts_permission_title;
    /**
     * Each of the four banner_cta_ fields reads its own string; banner_cta_activate_card is the
     * only one without a _title suffix.
     */
    public static final int banner_cta_activate_card = R.string.banner_cta_activate_card;
    public static final int banner_cta_golden_ticket_title = R.string.banner_cta_golden_ticket_title;
    public static final int banner_cta_order_card_title = R.string.banner_cta_order_card_title;
    public static final int banner_cta_waiting_list_title = R.string.banner_cta_waiting_list_title;
    public static final int banner_golden_ticket_expiry = R.string.banner_golden_ticket_expiry;
    public static final int banner_golden_ticket_subtitle = R.string.banner_golden_ticket_subtitle;
    public static final int banner_golden_ticket_title = R.string.banner_golden_ticket_title;
    public static final int banner_kyc_rejected_subtitle = R.string.banner_kyc_rejected_subtitle;
    public static final int banner_locked_card_subtitle = R.string.banner_locked_card_subtitle;
    public static final int banner_locked_card_title = R.string.banner_locked_card_title;
    public static final int banner_order_card_subtitle = R.string.banner_order_card_subtitle;
    public static final int banner_order_confirmation_subtitle = R.string.banner_order_confirmation_subtitle;
    public static final int banner_order_confirmation_title = R.string.banner_order_confirmation_title;
    public static final int banner_push_notification_subtitle = R.string.banner_push_notification_subtitle;
    public static final int banner_push_notification_title = R.string.banner_push_notification_title;
    public static final int banner_reviewing_documents_subtitle = R.string.banner_reviewing_documents_subtitle;
    public static final int banner_reviewing_documents_title = R.string.banner_reviewing_documents_title;
    public static final int banner_waiting_list_subtitle = R.string.banner_waiting_list_subtitle;
    public static final int blocked_account_kyc_subtitle = R.string.blocked_account_kyc_subtitle;
    public static final int blocked_activity_subtitle = R.string.blocked_activity_subtitle;
    /**
     * cardLocked and card_locked read R.string.card_locked; expiredCard, insufficientFunds,
     * maxWrongPinAttempts, wrongCvv and wrongPin pair with their snake_case twins below in the
     * same way, and HomeStrings reads the same six resources.
     */
    public static final int cardLocked = R.string.card_locked;
    public static final int card_locked = R.string.card_locked;
    public static final int card_order_title = R.string.card_order_title;
    public static final int card_ready_for_pickup_btn = R.string.card_ready_for_pickup_btn;
    public static final int card_ready_for_pickup_subtitle = R.string.card_ready_for_pickup_subtitle;
    public static final int card_ready_for_pickup_title = R.string.card_ready_for_pickup_title;
    public static final int confirm_address_title = R.string.confirm_address_title;
    public static final int contact_support_title = R.string.contact_support_title;
    /**
     * declined and transactionDeclined read two different resources.
     */
    public static final int declined = R.string.declined;
    public static final int dismiss_title = R.string.dismiss_title;
    public static final int enable_title = R.string.enable_title;
    public static final int expiredCard = R.string.expired_card;
    public static final int expired_card = R.string.expired_card;
    public static final int identity_check_failed_title = R.string.identity_check_failed_title;
    public static final int insufficientFunds = R.string.insufficient_funds;
    public static final int insufficient_funds = R.string.insufficient_funds;
    public static final int invalid_address_subtitle = R.string.invalid_address_subtitle;
    public static final int invalid_address_title = R.string.invalid_address_title;
    public static final int ipn_transfer = R.string.ipn_transfer;
    public static final int locked_card_negative_cta_button = R.string.locked_card_negative_cta_button;
    public static final int locked_card_positive_cta_button = R.string.locked_card_positive_cta_button;
    public static final int lost_your_card_title = R.string.lost_your_card_title;
    public static final int maxWrongPinAttempts = R.string.max_wrong_pin_attempts;
    public static final int max_wrong_pin_attempts = R.string.max_wrong_pin_attempts;
    public static final int minoMexContactSubtitle = R.string.minoMexContactSubtitle;
    public static final int minoMexContactValue = R.string.minoMexContactValue;
    public static final int minoMexExpiryMessage = R.string.minoMexExpiryMessage;
    /**
     * purchaseLabel, rewardLabel and transactionLabel are three separate strings.
     */
    public static final int purchaseLabel = R.string.purchaseLabel;
    public static final int refunded = R.string.refunded;
    /**
     * The request_ strings cover cancelled, completed, expired, pending and rejected, plus failed
     * and sent descriptions; request_pending is also HomeStrings.pendingStatus.
     */
    public static final int request_cancelled = R.string.request_cancelled;
    public static final int request_completed = R.string.request_completed;
    public static final int request_expired = R.string.request_expired;
    public static final int request_failed_description = R.string.request_failed_description;
    public static final int request_pending = R.string.request_pending;
    public static final int request_rejected = R.string.request_rejected;
    public static final int request_sent_description = R.string.request_sent_description;
    public static final int rewardLabel = R.string.rewardLabel;
    public static final int rewardTitle = R.string.rewardTitle;
    /**
     * rewardsEarned and rewards_earned are one more alias pair, both reading
     * R.string.rewards_earned.
     */
    public static final int rewardsEarned = R.string.rewards_earned;
    public static final int rewards_earned = R.string.rewards_earned;
    public static final int transactionDeclined = R.string.transactionDeclined;
    public static final int transactionLabel = R.string.transactionLabel;
    /**
     * transfer_failed_ has a title and a description, while transfer_pending_ has only a title.
     */
    public static final int transfer_failed_description = R.string.transfer_failed_description;
    public static final int transfer_failed_title = R.string.transfer_failed_title;
    public static final int transfer_pending_title = R.string.transfer_pending_title;
    public static final int try_again_title = R.string.try_again_title;
    public static final int view_all_requests = R.string.view_all_requests;
    public static final int waiting_list_title = R.string.waiting_list_title;
    public static final int wrongCvv = R.string.wrong_cvv;
    public static final int wrongPin = R.string.wrong_pin;
    public static final int wrong_cvv = R.string.wrong_cvv;
    public static final int wrong_pin = R.string.wrong_pin;

    /**
     * Being string resources, these can differ per locale. Android keeps a user's notification
     * settings per channel id, so if this string serves as a NotificationChannel id, a changed or
     * translated value counts as a new channel with default settings; a changed name only renames
     * the existing channel.
     */
    public static final int notificationChannelId = R.string.notification_channel_id;
    public static final int notificationChannelName = R.string.notification_channel_name;
    private StringRes() {
    }
}
