/*
 * Stores and reads the app's configuration snapshot with Room. submitItem writes one
 * AppConfigurationsCache through insertAdapter, flattening its id, reactions, flag groups and p2p
 * limits into fifteen columns. fetchPending reads the first row back, rebuilds those groups, and
 * returns null when the table is empty. The reactions list goes through a ReactionCacheConverter
 * that is fetched from the database on first use and shared by writing and reading. Both calls are
 * suspending and run through CoroutinesRoom.execute.
 */
package sync;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cache2.AddMoneyFlagsCache;
import app.cache2.AppConfigurationsCache;
import app.cache2.ConfigFlagsCache;
import app.cache2.ConfigsLimitsCache;
import app.cache2.LoginFlagsCache;
import app.cache2.P2PFlagsCache;
import app.cache2.P2PLimitsCache;
import app.money2.MonetaryValueCache;
import app.sync.api.SyncGateway;
import reactions.ReactionCacheConverter;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

// Room implementation backed by the single-row "app_configurations" table. The flag groups and the
// p2p limits are embedded as columns (a group is null when all its columns are); the reactions
// list is one TEXT column written by the ReactionCacheConverter given to the database builder.
public final class SyncGatewayImpl implements SyncGateway {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<AppConfigurationsCache> insertAdapter;
    /**
     * Filled lazily and read only through reactionCacheConverter().
     */
    private ReactionCacheConverter reactionCacheConverter;

    public SyncGatewayImpl(RoomDatabase db) {
        this.db = db;
        insertAdapter = new EntityInsertionAdapter<AppConfigurationsCache>(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, AppConfigurationsCache configs) {
                // Bind indices 1 to 15 follow the column order in createQuery, so adding or moving
                // a column means shifting both together.
                statement.bindString(1, configs.getId());
                if (configs.getReactions() == null) {
                    statement.bindNull(2);
                } else {
                    // A null list is bound as SQL NULL rather than as a serialized empty value.
                    statement.bindString(2, reactionCacheConverter().serialize(configs.getReactions()));
                }
                ConfigFlagsCache flags = configs.getFlags();
                // A missing group binds NULL to every one of its columns, which is how
                // fetchPending later tells a missing group from a present one.
                bindBoolean(statement, 3, flags == null ? null : flags.getOrderCardDisabled());
                bindBoolean(statement, 4, flags == null ? null : flags.getShowSettingSecurityTips());
                bindBoolean(statement, 5, flags == null ? null : flags.getEnableCardControls());
                bindBoolean(statement, 6, flags == null ? null : flags.getEnableRewards());
                bindBoolean(statement, 7, flags == null ? null : flags.getEnableInstapay());
                // p2p is null when either the limits or their p2p part is null, and then all four
                // amount and currency columns are bound as NULL.
                P2PLimitsCache p2p = configs.getLimits() == null ? null : configs.getLimits().getP2p();
                bindString(statement, 8, p2p == null ? null : p2p.getMin().getAmount());
                bindString(statement, 9, p2p == null ? null : p2p.getMin().getCurrency());
                bindString(statement, 10, p2p == null ? null : p2p.getMax().getAmount());
                bindString(statement, 11, p2p == null ? null : p2p.getMax().getCurrency());
                LoginFlagsCache loginFlags = configs.getLoginFlags();
                bindBoolean(statement, 12, loginFlags == null ? null : loginFlags.getBiometricsDisabled());
                P2PFlagsCache p2pFlags = configs.getP2PFlags();
                bindBoolean(statement, 13, p2pFlags == null ? null : p2pFlags.getBiometricsDisabled());
                bindBoolean(statement, 14, p2pFlags == null ? null : p2pFlags.getEnableAnonymousP2p());
                AddMoneyFlagsCache addMoneyFlags = configs.getAddMoneyFlagsCache();
                bindBoolean(statement, 15, addMoneyFlags == null ? null : addMoneyFlags.getEnableInstapay());
            }

            @Override
            public String createQuery() {
                // OR REPLACE overwrites a row that has the same id instead of failing, so saving
                // the same id again still leaves one row.
                return "INSERT OR REPLACE INTO `app_configurations` (`id`,`reactions`,`config_flags_order_card_disabled`,`config_flags_show_settings_security_tips`,`config_flags_enable_card_controls`,`config_flags_enable_rewards`,`config_flags_enable_instapay`,`min_amount`,`min_currency`,`max_amount`,`max_currency`,`biometric_disabled`,`p2p_biometrics_disabled`,`enableAnonymousP2p`,`enable_instapay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
    }

    private synchronized ReactionCacheConverter reactionCacheConverter() {
        // synchronized makes concurrent first calls share one lookup; later calls return the
        // cached converter.
        if (reactionCacheConverter == null) {
            reactionCacheConverter = db.getTypeConverter(ReactionCacheConverter.class);
        }
        return reactionCacheConverter;
    }

    private static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    // Booleans are stored as INTEGER 1 or 0.
    private static void bindBoolean(SupportSQLiteStatement statement, int index, Boolean value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            // For example, true binds 1 and false binds 0.
            statement.bindLong(index, value ? 1 : 0);
        }
    }

    @Override
    public Object fetchPending(Continuation<? super AppConfigurationsCache> continuation) {
        // Only the first row is read; the query has no arguments, so it is acquired with zero
        // bindings.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM app_configurations LIMIT 1", 0);
        // The signal lets cancelling the calling coroutine also cancel the running query.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, signal, new Callable<AppConfigurationsCache>() {
            @Override
            public AppConfigurationsCache call() {
                Cursor cursor = DBUtil.query(db, query, false, null);
                try {
                    // An empty table yields null rather than an exception.
                    if (!cursor.moveToFirst()) {
                        return null;
                    }
                    // indices throws IllegalArgumentException if a named column is missing from
                    // the result.
                    int[] flagColumns = indices(cursor, "config_flags_order_card_disabled",
                            "config_flags_show_settings_security_tips", "config_flags_enable_card_controls",
                            "config_flags_enable_rewards", "config_flags_enable_instapay");
                    // The group is rebuilt only if at least one of its columns is set. If all five
                    // are NULL, flags is null; if one is 0 among NULLs, that field is false and
                    // the readBoolean fields are null. enable_rewards is read with getInt, so in a
                    // present group a NULL there becomes false.
                    ConfigFlagsCache flags = allNull(cursor, flagColumns) ? null : new ConfigFlagsCache(
                            readBoolean(cursor, flagColumns[0]),
                            readBoolean(cursor, flagColumns[1]),
                            readBoolean(cursor, flagColumns[2]),
                            cursor.getInt(flagColumns[3]) != 0,
                            readBoolean(cursor, flagColumns[4]));
                    int[] limitColumns = indices(cursor, "min_amount", "min_currency", "max_amount", "max_currency");
                    // When any of the four columns is set, both MonetaryValueCache objects are
                    // built, and getString gives null for each NULL column.
                    ConfigsLimitsCache limits = allNull(cursor, limitColumns) ? null : new ConfigsLimitsCache(
                            new P2PLimitsCache(
                                    new MonetaryValueCache(cursor.getString(limitColumns[0]), cursor.getString(limitColumns[1])),
                                    new MonetaryValueCache(cursor.getString(limitColumns[2]), cursor.getString(limitColumns[3]))));
                    int[] loginColumns = indices(cursor, "biometric_disabled");
                    LoginFlagsCache loginFlags = allNull(cursor, loginColumns) ? null
                            : new LoginFlagsCache(readBoolean(cursor, loginColumns[0]));
                    // enableAnonymousP2p is likewise read with getInt, so once the group exists a
                    // NULL there becomes false, while p2p_biometrics_disabled keeps null.
                    int[] p2pColumns = indices(cursor, "p2p_biometrics_disabled", "enableAnonymousP2p");
                    P2PFlagsCache p2pFlags = allNull(cursor, p2pColumns) ? null : new P2PFlagsCache(
                            readBoolean(cursor, p2pColumns[0]), cursor.getInt(p2pColumns[1]) != 0);
                    int[] addMoneyColumns = indices(cursor, "enable_instapay");
                    AddMoneyFlagsCache addMoneyFlags = allNull(cursor, addMoneyColumns) ? null
                            : new AddMoneyFlagsCache(readBoolean(cursor, addMoneyColumns[0]));
                    // A NULL reactions column gives a null list; otherwise the same converter that
                    // serialized the list turns it back.
                    int reactionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reactions");
                    return new AppConfigurationsCache(
                            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
                            flags,
                            limits,
                            loginFlags,
                            p2pFlags,
                            addMoneyFlags,
                            cursor.isNull(reactionsIndex) ? null
                                    : reactionCacheConverter().deserialize(cursor.getString(reactionsIndex)));
                } finally {
                    // Closing the cursor and releasing the query in finally returns the pooled
                    // query even when reading throws.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Names are looked up in order, so result[i] is the index of columns[i].
     */
    private static int[] indices(Cursor cursor, String... columns) {
        int[] result = new int[columns.length];
        for (int i = 0; i < columns.length; i++) {
            result[i] = CursorUtil.getColumnIndexOrThrow(cursor, columns[i]);
        }
        return result;
    }

    /**
     * Stops at the first non-null column; only a group whose columns are all NULL gets true.
     */
    private static boolean allNull(Cursor cursor, int[] columns) {
        for (int column : columns) {
            if (!cursor.isNull(column)) {
                return false;
            }
        }
        return true;
    }

    private static Boolean readBoolean(Cursor cursor, int index) {
        // Any non-zero integer reads as true, so 2 gives true and 0 gives false, while NULL stays
        // null.
        return cursor.isNull(index) ? null : cursor.getInt(index) != 0;
    }

    @Override
    public Object submitItem(AppConfigurationsCache payload, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The write is committed only if insert returns normally; if it throws,
                // setTransactionSuccessful is skipped and endTransaction rolls the write back.
                db.beginTransaction();
                try {
                    insertAdapter.insert(payload);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    // The reactions column needs the converter the database builder is given.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.singletonList(ReactionCacheConverter.class);
    }
}
