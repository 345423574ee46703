package res;

import io.aldefen.R;

/**
 * Plurals of the contacts header (ContactsConfirmBinder).
 */
public final class PluralsRes {
    public static final int contactsSelected = R.plurals.contacts_not_users;

    private PluralsRes() {
    }
}
