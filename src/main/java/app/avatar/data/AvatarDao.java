/*
 * Stores and loads AvatarCache rows, each a fileId and fileUrl pair, in the avatar table through
 * Room, as calls that take a Continuation. Reads go through CoroutinesRoom.execute without a
 * transaction and map cursor rows into a list. Writes open explicit transactions: one deletes
 * every row and one inserts a batch with INSERT OR REPLACE. The insertion adapter and the delete
 * statement are built once in the constructor and reused on every call, so both are tied to the
 * single RoomDatabase passed in.
 */
package app.avatar.data;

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

import app.avatar.AvatarCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

// Room implementation backed by the "avatar" table.
public final class AvatarDao implements ContactsDataSource {
    private final RoomDatabase db;
    /**
     * Binds fileId to placeholder 1 and fileUrl to placeholder 2, so this order must match the
     * column list in its INSERT query.
     */
    private final EntityInsertionAdapter<AvatarCache> insertAdapter;
    /**
     * A single shared prepared DELETE. Each use acquires it and must release it afterwards so that
     * later calls can reuse it.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public AvatarDao(RoomDatabase db) {
        this.db = db;
        insertAdapter = new EntityInsertionAdapter<AvatarCache>(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, AvatarCache avatar) {
                // Null fields go through bindNull because bindString accepts only non-null
                // strings.
                if (avatar.getFileId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, avatar.getFileId());
                }
                if (avatar.getFileUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, avatar.getFileUrl());
                }
            }

            @Override
            public String createQuery() {
                // With OR REPLACE, a row that clashes with an existing row on a unique key
                // replaces that row instead of failing the whole batch.
                return "INSERT OR REPLACE INTO `avatar` (`fileId`,`fileUrl`) VALUES (?,?)";
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM avatar";
            }
        };
    }

    @Override
    public Object getContacts(Continuation<? super List<AvatarCache>> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM avatar", 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, signal, new Callable<List<AvatarCache>>() {
            @Override
            public List<AvatarCache> call() {
                Cursor cursor = DBUtil.query(db, query, false, null);
                List<AvatarCache> list;
                try {
                    // Column indexes are resolved once, before the loop. A missing column throws
                    // here instead of yielding -1.
                    int fileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileId");
                    int fileUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileUrl");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // A NULL cell maps to a null field, so a row ("a", NULL) becomes
                        // AvatarCache("a", null). An empty table yields an empty list, not null.
                        String fileId = cursor.isNull(fileIdIndex) ? null : cursor.getString(fileIdIndex);
                        String fileUrl = cursor.isNull(fileUrlIndex) ? null : cursor.getString(fileUrlIndex);
                        list.add(new AvatarCache(fileId, fileUrl));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return list;
            }
        }, continuation);
    }

    // No type converters are needed by this table.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object refresh(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = deleteAllStatement.acquire();
                db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    // The transaction is marked successful only after the delete returns. If the
                    // delete throws, endTransaction rolls it back.
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    // The statement is released only after the transaction ends, which frees it
                    // for the next call.
                    deleteAllStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object saveContacts(List<AvatarCache> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                db.beginTransaction();
                try {
                    // The whole list is written in one transaction, so a failure partway stores
                    // none of it. An empty list commits nothing.
                    insertAdapter.insert(list);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }
}
