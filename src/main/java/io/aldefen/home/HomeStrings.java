/*
 * Maps the string ids of transaction details onto R.string. The six decline reasons, cardLocked
 * through wrongPin, read the same resources as the like-named fields of StringRes, so editing one
 * of those strings changes it wherever either class is used.
 */
package io.aldefen.home;

import io.aldefen.R;

/**
 * String ids of the transaction details built from the feed.
 */
public final class HomeStrings {
    public static final int bankTransferTitle = R.string.bankTransferTitle;
    public static final int cardLocked = R.string.card_locked;
    public static final int cashWithdrawal = R.string.cashWithdrawal;
    public static final int expiredCard = R.string.expired_card;
    public static final int failedStatus = R.string.failedStatus;
    public static final int formatNegative = R.string.formatNegative;
    public static final int formatPositive = R.string.formatPositive;
    public static final int instapayTransferTitle = R.string.instapayTransferTitle;
    public static final int insufficientFunds = R.string.insufficient_funds;
    public static final int maxWrongPinAttempts = R.string.max_wrong_pin_attempts;
    /**
     * otherDeclineReason has no counterpart in StringRes.
     */
    public static final int otherDeclineReason = R.string.otherDeclineReason;
    /**
     * Reads R.string.request_pending, the same id as StringRes.request_pending.
     */
    public static final int pendingStatus = R.string.request_pending;
    public static final int phoneNumberFormat = R.string.phoneNumberFormat;
    /**
     * refundedText reads R.string.refunded, which StringRes holds as refunded.
     */
    public static final int refundedText = R.string.refunded;
    public static final int rewardFeedItemTitle = R.string.rewardFeedItemTitle;
    public static final int wrongCvv = R.string.wrong_cvv;
    public static final int wrongPin = R.string.wrong_pin;
    public static final int zaltevexDepositTitle = R.string.zaltevexDepositTitle;

    private HomeStrings() {
    }
}
