/*
 * Saves and loads ReferralCache rows in the Room referral table, with each call run as a suspend
 * call through CoroutinesRoom.execute. saveContacts writes a whole batch through the insert
 * adapter in one transaction. A row that clashes on a key with a stored row replaces it.
 * getContacts reads every row back in no set order, since the query has no ORDER BY.
 */
package contacts;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import contacts.source.ContactRepository;
import referral2.ReferralCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

// Room implementation backed by the "referral" table.
public final class ContactRepositoryImpl implements ContactRepository {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<ReferralCache> insertAdapter;

    public ContactRepositoryImpl(RoomDatabase db) {
        this.db = db;
        // Values are bound to placeholders 1 to 7 in the order that createQuery lists the columns,
        // and changing one list without the other shifts values into the wrong columns.
        insertAdapter = new EntityInsertionAdapter<ReferralCache>(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, ReferralCache referral) {
                statement.bindString(1, referral.getId());
                statement.bindString(2, referral.getName());
                statement.bindString(3, referral.getUsername());
                // Only imageUrl may be null.
                if (referral.getImageUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, referral.getImageUrl());
                }
                // State, amount and currency are stored as the strings ReferralCache holds, and
                // getContacts reads them back as strings. No number or currency parsing happens in
                // this class.
                statement.bindString(5, referral.getState());
                statement.bindString(6, referral.getAmount());
                statement.bindString(7, referral.getCurrency());
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `referral` (`id`,`name`,`username`,`image_url`,`state`,`amount`,`currency`) VALUES (?,?,?,?,?,?,?)";
            }
        };
    }

    @Override
    public Object getContacts(Continuation<? super List<ReferralCache>> continuation) {
        // The query takes no arguments. It is released in the finally below once the rows are
        // read, whether mapping succeeds or throws.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM referral", 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, signal, new Callable<List<ReferralCache>>() {
            @Override
            public List<ReferralCache> call() {
                // Column indexes are found by name before the loop, and a missing column throws
                // before any row is built. Only image_url is checked with isNull, which matches
                // the bind side. An empty table gives an empty list.
                Cursor cursor = DBUtil.query(db, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int usernameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "username");
                    int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
                    int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                    int amountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
                    int currencyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currency");
                    List<ReferralCache> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(new ReferralCache(
                                cursor.getString(idIndex),
                                cursor.getString(nameIndex),
                                cursor.getString(usernameIndex),
                                cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex),
                                cursor.getString(stateIndex),
                                cursor.getString(amountIndex),
                                cursor.getString(currencyIndex)));
                    }
                    return list;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object saveContacts(List<ReferralCache> contacts, Continuation<? super Unit> continuation) {
        // The batch runs in one transaction. If any insert throws, endTransaction runs without
        // setTransactionSuccessful, and none of the batch is kept. For example, if the second of
        // three referrals fails, zero are saved.
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                db.beginTransaction();
                try {
                    insertAdapter.insert(contacts);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    // No type converters are needed by this table.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
