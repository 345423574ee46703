/*
 * Stores and reads contact rows in SQLite through Room, with every operation run as a suspend call
 * via CoroutinesRoom.execute. Writes go through an insert adapter whose rows replace any row they
 * clash with on a key, and through a shared delete statement. Both single-row lookups, by phone
 * number and by aldefen_id, share querySingle. querySingle and the full listing share one cursor
 * mapper, read. Each write runs in its own transaction, so a batch save is kept whole or not at
 * all.
 */
package challengedata;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import contacts2.ContactCache;
import contacts2.ContactType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

// Room implementation backed by the "contact" table, the cache of the user's contacts.
public final class ChallengeRepositoryImpl implements ChallengeRepository {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<ContactCache> insertAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public ChallengeRepositoryImpl(RoomDatabase db) {
        this.db = db;
        // Values are bound to placeholders 1 to 7 in the order that createQuery lists the columns,
        // so reordering one without the other writes values into the wrong columns.
        insertAdapter = new EntityInsertionAdapter<ContactCache>(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, ContactCache contact) {
                // Only aldefen id, phone number, image URL and username go through bindNullable,
                // which matches the four columns that read checks with isNull. The id, name and
                // type are bound directly.
                statement.bindString(1, contact.getId());
                bindNullable(statement, 2, contact.getAldefenId());
                statement.bindString(3, contact.getName());
                bindNullable(statement, 4, contact.getPhoneNumber());
                bindNullable(statement, 5, contact.getImageUrl());
                bindNullable(statement, 6, contact.getUsername());
                // The enum is stored by its constant name.
                statement.bindString(7, contact.getContactType().name());
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `contact` (`id`,`aldefen_id`,`name`,`phone_number`,`image_url`,`username`,`contact_type`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        // A SharedSQLiteStatement is compiled once and reused. clearAll releases it after each
        // use, so the next call can acquire it again.
        deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM contact";
            }
        };
    }

    /**
     * Writes SQL NULL for a null value and the string otherwise. For example, a contact with no
     * username gets NULL in column 6, and read turns that back into null.
     */
    private static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    // Called with a phone number (ContactsCommonActionsRepo.getCachedContactByNumber); null when no
    // row has it.
    @Override
    public Object getItem(String id, Continuation<? super ContactCache> continuation) {
        // The LIMIT 1 means that if several rows share one number, only one comes back, and no
        // ORDER BY decides which.
        return querySingle("SELECT * FROM contact WHERE phone_number = ? LIMIT 1", id, continuation);
    }

    // Called with a user's id (ContactsCommonActionsRepo.getCachedContact, for a peer the server
    // names); null when no row has it.
    @Override
    public Object getItemByKey(String prefKey, Continuation<? super ContactCache> continuation) {
        return querySingle("SELECT * FROM contact WHERE aldefen_id = ? LIMIT 1", prefKey, continuation);
    }

    /**
     * Binds the one argument to the single placeholder and runs read with inTransaction false. The
     * cancellation signal lets Room stop the query if the calling coroutine is cancelled. The
     * result is the first row, or null when the table has no match.
     */
    private Object querySingle(String sql, String argument, Continuation<? super ContactCache> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        query.bindString(1, argument);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, signal, new Callable<ContactCache>() {
            @Override
            public ContactCache call() {
                List<ContactCache> rows = read(query);
                return rows.isEmpty() ? null : rows.get(0);
            }
        }, continuation);
    }

    @Override
    public Object getAllItems(Continuation<? super List<ContactCache>> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM contact", 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, signal, new Callable<List<ContactCache>>() {
            @Override
            public List<ContactCache> call() {
                return read(query);
            }
        }, continuation);
    }

    /**
     * Each column index is looked up by name once, before the loop, and a missing column throws
     * before any row is read. The finally closes the cursor and releases the query even when
     * mapping throws, so each query passed in is spent after one call.
     */
    private List<ContactCache> read(RoomSQLiteQuery query) {
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int aldefenIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aldefen_id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int phoneNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_number");
            int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
            int usernameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "username");
            int contactTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contact_type");
            // The list is sized from getCount up front. An empty table or no match gives an empty
            // list rather than null.
            List<ContactCache> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // contact_type is rebuilt with ContactType.valueOf from the stored constant name.
                // If a constant is renamed, existing rows holding the old name throw
                // IllegalArgumentException when read.
                list.add(new ContactCache(
                        cursor.getString(idIndex),
                        cursor.isNull(aldefenIdIndex) ? null : cursor.getString(aldefenIdIndex),
                        cursor.getString(nameIndex),
                        cursor.isNull(phoneNumberIndex) ? null : cursor.getString(phoneNumberIndex),
                        cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex),
                        cursor.isNull(usernameIndex) ? null : cursor.getString(usernameIndex),
                        ContactType.valueOf(cursor.getString(contactTypeIndex))));
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public Object saveItems(List<ContactCache> items, Continuation<? super Unit> continuation) {
        // The insert runs between beginTransaction and endTransaction. If any row throws,
        // endTransaction runs without setTransactionSuccessful, and the whole batch is rolled
        // back. For example, a failure on the second of three contacts keeps none of them. An
        // empty list commits nothing.
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                db.beginTransaction();
                try {
                    insertAdapter.insert(items);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object clearAll(Continuation<? super Unit> continuation) {
        // The statement is acquired before the transaction and released in the finally, after
        // endTransaction. The shared statement is therefore freed even when the delete throws, and
        // a failed delete leaves every row in place.
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = deleteAllStatement.acquire();
                db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    deleteAllStatement.release(statement);
                }
            }
        }, continuation);
    }

    // No type converters are needed by this table.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
