/*
 * Maps the blocked-account popup's titles and bodies onto R.string ids, each field named exactly
 * as the string it reads. Besides the hard-block title there is one SHOW_BLOCKED_STATE_TITLE, next
 * to separate activity and KYC bodies.
 */
package io.aldefen.home;

import io.aldefen.R;

/**
 * Titles and texts of the blocked-account popup.
 */
public final class StringAccountStates {
    public static final int SHOW_BLOCKED_ACTIVITY_STATE_BODY = R.string.SHOW_BLOCKED_ACTIVITY_STATE_BODY;
    public static final int SHOW_BLOCKED_KYC_STATE_BODY = R.string.SHOW_BLOCKED_KYC_STATE_BODY;
    public static final int SHOW_BLOCKED_STATE_TITLE = R.string.SHOW_BLOCKED_STATE_TITLE;
    public static final int SHOW_HARD_BLOCKED_BODY = R.string.SHOW_HARD_BLOCKED_BODY;
    public static final int SHOW_HARD_BLOCKED_TITLE = R.string.SHOW_HARD_BLOCKED_TITLE;

    private StringAccountStates() {
    }
}
