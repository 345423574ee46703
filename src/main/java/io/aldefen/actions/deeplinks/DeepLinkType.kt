/*
 * Lists the deep-link path strings the app recognises and resolves a raw path to its constant,
 * with UNKNOWN as the fallback.
 */
package io.aldefen.actions.deeplinks

enum class DeepLinkType(val value: String) {
    HOME("home"),
    ADD_MONEY("add_money"),
    SPENDING("spending"),
    PAYMENTS("payments"),
    PROFILE("profile"),
    REFERRAL("referral"),
    HELP("help"),
    CARD("card"),
    CARD_ORDER("card/order"),
    CARD_ACTIVATION("card/activate"),
    CARD_INVALID_ADDRESS("card/invalid_address"),
    CARD_KYC_PENDING_REVIEW("card/kyc_pending_review"),
    IDENTITY_FAILED("identity_failed"),
    SIGN_UP_QUEUE("signup_queue"),
    CONTACTS_PERMISSION("contacts_permission"),
    PENDING_ORDER_CONFIRMATION("pending_order_confirmation"),
    HARD_BLOCKED("hard_blocked"),
    BLOCKED_KYC("blocked_kyc"),
    BLOCKED_ACTIVITY("blocked_activity"),
    PICKUP_LOCATIONS("pickup_locations"),
    CHOOSE_PROFILE_PICTURE(value = "choose_profile_picture"),
    P2P_REQUEST(value = "p2p-request"),
    TRANSACTION(value = "transaction"),
    REWARD(value = "rewards"),
    UPDATE_APP(value = "update-app"),
    UNKNOWN("");

    companion object {
        /**
         * Does a linear, exact and case-sensitive match on value: fromValue("card/order") gives
         * CARD_ORDER, while "Card" or "reward" give UNKNOWN. All values are distinct, so at most
         * one constant matches.
         */
        fun fromValue(str: String): DeepLinkType {
            return values().firstOrNull { it.value == str } ?: UNKNOWN
        }
    }
}
