package res;

import io.aldefen.R;

/**
 * Strings of the contacts header that the FennoFen sheets bind (ContactsConfirmBinder).
 */
public final class StringRes {
    public static final int andMore = R.string.fenno_fen_invite_note;
    public static final int showDetails = R.string.fenno_fen_details_title;
    public static final int seeDetails = R.string.see_details;
    public static final int hideDetails = R.string.hide_details;

    private StringRes() {
    }
}
