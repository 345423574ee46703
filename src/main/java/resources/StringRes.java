/*
 * The names here do not echo their resources. fennoFenTitle and fennoFenSubtitle resolve to the
 * non_contact_warning strings, and localContactNote resolves to p2p_not_users_subtitle, so tracing
 * a string means reading the right-hand side.
 */
package resources;

import io.aldefen.R;

/**
 * String ids of the confirm screen's recipient rows and its FennoFen sheets.
 */
public final class StringRes {
    public static final int fennoFenTitle = R.string.non_contact_warning_title;
    public static final int fennoFenSubtitle = R.string.non_contact_warning_subtitle;
    public static final int fennoFenInfoTitle = R.string.fenno_fen_info_title;
    public static final int localContactNote = R.string.p2p_not_users_subtitle;
    public static final int remoteContactNote = R.string.remote_contact_note;
    public static final int usernameFormat = R.string.username_format;

    private StringRes() {
    }
}
