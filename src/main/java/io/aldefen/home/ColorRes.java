/*
 * Maps names used by the home feed onto ids from the app's generated R class, one static field per
 * id and no logic of its own. The class name does not fix the resource type: a field is a colour
 * or a drawable according to whether it reads R.color or R.drawable, and an API that expects one
 * kind can't take the other. Some names share one resource, so changing that resource changes all
 * of them.
 */
package io.aldefen.home;

import io.aldefen.R;

/**
 * Resource ids of the feed and its banners; the banner pictures and icons among them are drawables.
 */
public final class ColorRes {
    public static final int aldefenContactCircle = R.color.aldefenContactCircle;
    /**
     * Every banner_ field from here to banner_waiting_list is a drawable read from a resource of
     * the same name.
     */
    public static final int banner_activate_card = R.drawable.banner_activate_card;
    public static final int banner_activation_in_progress = R.drawable.banner_activation_in_progress;
    public static final int banner_card_order_status = R.drawable.banner_card_order_status;
    public static final int banner_contacts_permission = R.drawable.banner_contacts_permission;
    public static final int banner_documents_review = R.drawable.banner_documents_review;
    public static final int banner_golden_ticket = R.drawable.banner_golden_ticket;
    public static final int banner_invalid_address = R.drawable.banner_invalid_address;
    public static final int banner_kyc_failed = R.drawable.banner_kyc_failed;
    public static final int banner_locked_card = R.drawable.banner_locked_card;
    public static final int banner_order_card = R.drawable.banner_order_card;
    public static final int banner_profile_picture = R.drawable.banner_profile_picture;
    public static final int banner_push_notification = R.drawable.banner_push_notification;
    public static final int banner_waiting_list = R.drawable.banner_waiting_list;
    public static final int bg_aldefen_contact = R.color.bg_aldefen_contact;
    public static final int bg_remote_contact = R.color.bg_remote_contact;
    public static final int declinedText = R.color.declined_text;
    /**
     * defaultAmount and textPrimary both read R.color.primary_text and hold the same id.
     */
    public static final int defaultAmount = R.color.primary_text;
    public static final int ic_declined = R.drawable.ic_declined;
    public static final int ic_ipn_transfer = R.drawable.ic_ipn_transfer;
    public static final int notificationImageOverlay = R.drawable.notification_image_overlay;
    public static final int notificationPlaceholder = R.drawable.notification_placeholder;
    /**
     * The resource behind this name is ic_notification_small.
     */
    public static final int notificationSmallIcon = R.drawable.ic_notification_small;
    public static final int negativeAmount = R.color.negative_amount;
    public static final int p = R.drawable.ic_declined;
    public static final int positiveAmount = R.color.positive_amount;
    public static final int remoteContactCircle = R.color.remoteContactCircle;
    public static final int secondaryText = R.color.secondary_text;
    public static final int textPrimary = R.color.primary_text;
    public static final int z = R.drawable.ic_default_avatar;

    /**
     * Constants only; the private constructor blocks instances.
     */
    private ColorRes() {
    }
}
