/*
 * Stores and reads one OnboardingStateCache through Room. An insertion adapter writes the entity's
 * fields into seven statement slots, and a hand-written cursor reader rebuilds the entity from the
 * first row. Writes run inside a Room transaction on the coroutine path; reads run outside one and
 * return null when the table is empty. The embedded MinoMexCache is stored as its enum name and
 * expiry string, and comes back as null only when both columns are null.
 */
package banner;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import data.banner.LocalBannerStore;
import onboarding.cache.MinoMexCache;
import onboarding.cache.OnboardingStateCache;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

// Room implementation backed by the single-row "onboarding_state" table; MinoMexCache is embedded
// as the state and expiresAt columns.
public final class LocalBannerStoreImpl implements LocalBannerStore {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<OnboardingStateCache> insertAdapter;

    public LocalBannerStoreImpl(RoomDatabase db) {
        this.db = db;
        insertAdapter = new EntityInsertionAdapter<OnboardingStateCache>(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, OnboardingStateCache entity) {
                // Slots 1 to 7 follow the column order of createQuery. id uses bindString
                // directly, so the entity's id must not be null, while the other columns go
                // through bindNullable.
                statement.bindString(1, entity.getId());
                bindNullable(statement, 2, entity.getKycState());
                bindNullable(statement, 3, entity.getCardState());
                bindNullable(statement, 4, entity.getAccountState());
                bindNullable(statement, 5, entity.getAccountLimits());
                MinoMexCache minoMex = entity.getMinoMex();
                // The enum is stored by name(), which the reader turns back with valueOf, so
                // renaming an enum constant makes rows saved under the old name unreadable.
                bindNullable(statement, 6, minoMex == null ? null : minoMex.getState().name());
                bindNullable(statement, 7, minoMex == null ? null : minoMex.getExpiresAt());
            }

            @Override
            public String createQuery() {
                // On a conflict with a unique key, OR REPLACE deletes the old row and inserts this
                // one instead of failing.
                return "INSERT OR REPLACE INTO `onboarding_state` (`id`,`kyc_state`,`card_state`,`account_state`,`account_limits`,`state`,`expiresAt`) VALUES (?,?,?,?,?,?,?)";
            }
        };
    }

    private static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * The Continuation parameter and Object return are how a Kotlin suspend function appears in
     * Java; CoroutinesRoom.execute returns either the result or a suspension marker.
     */
    @Override
    public Object saveCachedBanners(OnboardingStateCache onboardingStateCache, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls
                // the write back.
                db.beginTransaction();
                try {
                    insertAdapter.insert(onboardingStateCache);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object fetchCachedBanners(Continuation<? super OnboardingStateCache> continuation) {
        // A fresh query is acquired per call with zero bind arguments and released in the finally
        // block, returning it to Room's pool.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM onboarding_state LIMIT 1", 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, signal, new Callable<OnboardingStateCache>() {
            @Override
            public OnboardingStateCache call() {
                Cursor cursor = DBUtil.query(db, query, false, null);
                try {
                    if (!cursor.moveToFirst()) {
                        return null;
                    }
                    int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                    int expiresAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expiresAt");
                    // The embedded MinoMexCache is null when both of its columns are null; an
                    // unknown state name throws, as Room's enum reading does.
                    MinoMexCache minoMex = null;
                    // Example: a stored state name with a null expiresAt still builds a
                    // MinoMexCache whose expiry is null; only two nulls give a null MinoMexCache.
                    if (!(cursor.isNull(stateIndex) && cursor.isNull(expiresAtIndex))) {
                        minoMex = new MinoMexCache(
                                MinoMexCache.MinoMexState.valueOf(cursor.getString(stateIndex)),
                                cursor.getString(expiresAtIndex));
                    }
                    return new OnboardingStateCache(
                            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
                            readString(cursor, "kyc_state"),
                            readString(cursor, "card_state"),
                            readString(cursor, "account_state"),
                            readString(cursor, "account_limits"),
                            minoMex);
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    private static String readString(Cursor cursor, String column) {
        // getColumnIndexOrThrow throws if the column is absent, while a present but NULL column
        // gives null.
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    // No type converters are needed by this table.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
