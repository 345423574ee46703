/*
 * Backs the app's local SQLite store through Room. It declares six tables, hands out one lazily
 * built data-access object per interface, and wires table creation, schema checks and teardown
 * into the open helper. RoomDatabase calls createOpenHelper and createInvalidationTracker during
 * setup. The helper then runs createAllTables on a new file, checks the stored schema through
 * onValidateSchema, and calls onOpen, which stores the connection and starts the tracker. Every
 * accessor passes this database to its implementation, so all of them share one connection and
 * tracker. The six table names are repeated in clearAllTables, createInvalidationTracker,
 * createAllTables, dropAllTables and onValidateSchema, and must stay in step.
 */
package io.aldefen.database;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;

import app.avatar.data.AvatarDao;
import app.avatar.data.ContactsDataSource;
import data.banner.LocalBannerStore;
import banner.LocalBannerStoreImpl;
import challengedata.ChallengeRepository;
import challengedata.ChallengeRepositoryImpl;
import contacts.source.ContactRepository;
import contacts.ContactRepositoryImpl;
import app.passcode.PasscodeApi;
import app.passcode.UserInfoDaoImpl;
import app.sync.api.SyncGateway;
import sync.SyncGatewayImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AldefenDatabase_Impl extends AldefenDatabase {
  /**
   * Each accessor caches its implementation in one of these fields, which stays null until that
   * accessor is first called. They are volatile so a thread reading the field outside the lock
   * sees a fully built object once another thread has published it.
   */
  private volatile PasscodeApi passcodeApi;

  /**
   * Set only by challengeRepository().
   */
  private volatile ChallengeRepository challengeRepository;

  /**
   * Set only by contactRepository().
   */
  private volatile ContactRepository contactRepository;

  /**
   * Set only by syncGateway().
   */
  private volatile SyncGateway syncGateway;

  /**
   * Set only by localBannerStore().
   */
  private volatile LocalBannerStore localBannerStore;

  /**
   * Set only by contactsDataSource(); it holds an AvatarDao.
   */
  private volatile ContactsDataSource contactsDataSource;

  /**
   * Uses double-checked locking. The unlocked read returns at once after the first creation.
   * Otherwise the check repeats under this database's monitor, so two racing first callers build
   * only one AvatarDao. The declared type is ContactsDataSource while the object built is
   * AvatarDao, and getRequiredTypeConverters pairs the same two classes.
   */
  @Override
  public ContactsDataSource contactsDataSource() {
    if (contactsDataSource != null) {
      return contactsDataSource;
    } else {
      synchronized(this) {
        // This second check is needed because another thread may have set the field between the
        // unlocked read and taking the monitor. Without it, two instances could be built and one
        // caller would keep a stray copy.
        if(contactsDataSource == null) {
          contactsDataSource = new AvatarDao(this);
        }
        return contactsDataSource;
      }
    }
  }

  /**
   * Follows the same double-checked pattern as contactsDataSource(), locking on this. All six
   * accessors therefore contend on one monitor, but only during their first creation. The result
   * is a SyncGatewayImpl bound to this database.
   */
  @Override
  public SyncGateway syncGateway() {
    if (syncGateway != null) {
      return syncGateway;
    } else {
      synchronized(this) {
        if(syncGateway == null) {
          syncGateway = new SyncGatewayImpl(this);
        }
        return syncGateway;
      }
    }
  }

  /**
   * Lazily builds a single ChallengeRepositoryImpl for this database, using the same
   * lock-and-recheck pattern as the other accessors.
   */
  @Override
  public ChallengeRepository challengeRepository() {
    if (challengeRepository != null) {
      return challengeRepository;
    } else {
      synchronized(this) {
        if(challengeRepository == null) {
          challengeRepository = new ChallengeRepositoryImpl(this);
        }
        return challengeRepository;
      }
    }
  }

  /**
   * Lazily builds a single LocalBannerStoreImpl. Once the volatile field is set, later calls never
   * take the lock.
   */
  @Override
  public LocalBannerStore localBannerStore() {
    if (localBannerStore != null) {
      return localBannerStore;
    } else {
      synchronized(this) {
        if(localBannerStore == null) {
          localBannerStore = new LocalBannerStoreImpl(this);
        }
        return localBannerStore;
      }
    }
  }

  /**
   * Lazily builds a single UserInfoDaoImpl, exposed as PasscodeApi. getRequiredTypeConverters keys
   * its converters under the same interface.
   */
  @Override
  public PasscodeApi passcodeApi() {
    if (passcodeApi != null) {
      return passcodeApi;
    } else {
      synchronized(this) {
        if(passcodeApi == null) {
          passcodeApi = new UserInfoDaoImpl(this);
        }
        return passcodeApi;
      }
    }
  }

  /**
   * Lazily builds a single ContactRepositoryImpl under the shared monitor, as the other accessors
   * do.
   */
  @Override
  public ContactRepository contactRepository() {
    if (contactRepository != null) {
      return contactRepository;
    } else {
      synchronized(this) {
        if(contactRepository == null) {
          contactRepository = new ContactRepositoryImpl(this);
        }
        return contactRepository;
      }
    }
  }

  // Deletes every row from all tables in one transaction, then checkpoints and vacuums the database.
  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread unless main-thread queries were allowed on the
    // builder. Deleting every row and vacuuming can block for a long time.
    super.assertNotMainThread();
    // Opening the writable database here can first trigger creation or migration through the
    // helper, before any row is deleted.
    final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
    try {
      // This goes through super.beginTransaction rather than db.beginTransaction, so RoomDatabase
      // also syncs the invalidation tracker. Observers of these tables then see the deletions once
      // the transaction ends.
      super.beginTransaction();
      // The expected schema declares no foreign keys (the sets in onValidateSchema are empty), so
      // the order of these deletes does not matter. A new table must also be added here, or its
      // rows survive a clear.
      db.execSQL("DELETE FROM `user_info_details`");
      db.execSQL("DELETE FROM `contact`");
      db.execSQL("DELETE FROM `referral`");
      db.execSQL("DELETE FROM `app_configurations`");
      db.execSQL("DELETE FROM `onboarding_state`");
      db.execSQL("DELETE FROM `avatar`");
      // Reached only if all six deletes succeed. If any of them throws, endTransaction in the
      // finally block rolls back, and no table ends up cleared.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws, so the transaction is ended in every case. The checkpoint
      // and the VACUUM check below also run after a rollback.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log pages back into the main file so the VACUUM below
      // can shrink it. The returned cursor is closed at once because only the side effect is
      // wanted.
      db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. It is skipped when the caller already held an
      // outer transaction that is still open after endTransaction.
      if (!db.inTransaction()) {
        db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no FTS shadow tables or views exist, so each observed name
    // stands only for itself.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Writes to these six tables are what observers are notified about. The list must match the
    // tables created in createAllTables, or changes to a missing table go unseen.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_info_details","contact","referral","app_configurations","onboarding_state","avatar");
  }

  // Builds the open helper for schema version 17, with table creation, dropping and schema validation.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 17 is the schema version that RoomOpenHelper compares with the file's stored version to
    // choose between create, migrate or no action. The two hash literals after the delegate are
    // the identity hash, checked against room_master_table, and a legacy hash that is also
    // accepted. Changing any table means raising this number, updating both the CREATE statements
    // and the validation code, and changing the hash written in createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(17) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Column order, types and NOT NULL flags here must match the expected TableInfo entries in
        // onValidateSchema exactly, or validation fails when the database opens. Only id is the
        // primary key, so a plain INSERT with an id already present hits the primary-key
        // constraint.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_info_details` (`id` TEXT NOT NULL, `profile_id` TEXT NOT NULL, `profile_first_name` TEXT NOT NULL, `profile_last_name` TEXT NOT NULL, `profile_username` TEXT NOT NULL, `profile_image_url` TEXT, `profile_is_username_updatable` INTEGER NOT NULL, `profile_card_holder_name` TEXT, `profile_phone_country_code` TEXT NOT NULL, `profile_phone_phone_number` TEXT NOT NULL, `profile_billing_addresscountry` TEXT, `profile_billing_addressfull_address` TEXT, `profile_billing_addressbuilding_number` TEXT, `profile_billing_addressis_valid` INTEGER, `profile_billing_addresscityid` INTEGER, `profile_billing_addresscityname` TEXT, `profile_billing_addresscityhidden` INTEGER, `profile_billing_addressareaid` INTEGER, `profile_billing_addressareaname` TEXT, `profile_billing_addressareahidden` INTEGER, `profile_email_address` TEXT, `profile_email_verification_state` TEXT, `main_account_id` TEXT NOT NULL, `main_account_currency` TEXT NOT NULL, `main_account_country_display_name` TEXT NOT NULL, `main_account_country_code` TEXT NOT NULL, `referral_datacode` TEXT NOT NULL, `referral_datatitle` TEXT NOT NULL, `referral_datadescription` TEXT NOT NULL, `referral_datainvitation` TEXT NOT NULL, `referral_dataamount` TEXT NOT NULL, `referral_datacurrency` TEXT NOT NULL, `referral_state` TEXT NOT NULL, `bank_account_info_bankName` TEXT, `bank_account_info_userName` TEXT, `bank_account_info_accountNumber` TEXT, `bank_account_info_userAddress` TEXT, `bank_account_info_bankBranch` TEXT, `bank_account_info_bankAddress` TEXT, `bank_account_info_swiftCode` TEXT, `bank_account_info_infoUrl` TEXT, `zaltevex_info_cash_in_service_code` TEXT, `zaltevex_info_fees` TEXT, `card_state_lock_state` TEXT, `instapay_info_fees` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`id` TEXT NOT NULL, `aldefen_id` TEXT, `name` TEXT NOT NULL, `phone_number` TEXT, `image_url` TEXT, `username` TEXT, `contact_type` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `referral` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `username` TEXT NOT NULL, `image_url` TEXT, `state` TEXT NOT NULL, `amount` TEXT NOT NULL, `currency` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `app_configurations` (`id` TEXT NOT NULL, `reactions` TEXT, `config_flags_order_card_disabled` INTEGER, `config_flags_show_settings_security_tips` INTEGER, `config_flags_enable_card_controls` INTEGER, `config_flags_enable_rewards` INTEGER, `config_flags_enable_instapay` INTEGER, `min_amount` TEXT, `min_currency` TEXT, `max_amount` TEXT, `max_currency` TEXT, `biometric_disabled` INTEGER, `p2p_biometrics_disabled` INTEGER, `enableAnonymousP2p` INTEGER, `enable_instapay` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `onboarding_state` (`id` TEXT NOT NULL, `kyc_state` TEXT, `card_state` TEXT, `account_state` TEXT, `account_limits` TEXT, `state` TEXT, `expiresAt` TEXT, PRIMARY KEY(`id`))");
        // avatar is keyed by fileId rather than id, which matches the primary-key position of 1
        // given to fileId in validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `avatar` (`fileId` TEXT NOT NULL, `fileUrl` TEXT NOT NULL, PRIMARY KEY(`fileId`))");
        // Holds the schema identity row that RoomOpenHelper reads on open to detect a file whose
        // schema differs from this code.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here is the same literal passed as the first string to RoomOpenHelper below;
        // change both together. INSERT OR REPLACE on id 42 keeps a single row there instead of
        // adding one per run.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7490edb094a537a74b87cd6ab79b7a10')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Used by RoomOpenHelper when destructive fallback replaces a missing migration. It drops
        // only these six tables; createAllTables then recreates them and rewrites the identity
        // row.
        db.execSQL("DROP TABLE IF EXISTS `user_info_details`");
        db.execSQL("DROP TABLE IF EXISTS `contact`");
        db.execSQL("DROP TABLE IF EXISTS `referral`");
        db.execSQL("DROP TABLE IF EXISTS `app_configurations`");
        db.execSQL("DROP TABLE IF EXISTS `onboarding_state`");
        db.execSQL("DROP TABLE IF EXISTS `avatar`");
        // mCallbacks holds the RoomDatabase.Callback list given on the builder and is null when
        // none were added. Each callback is told in registration order that the data was wiped.
        if (AldefenDatabase_Impl.this.mCallbacks != null) {
          int _size = AldefenDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AldefenDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Runs after createAllTables on a newly created file, so callbacks can seed rows into
        // tables that already exist.
        if (AldefenDatabase_Impl.this.mCallbacks != null) {
          int _size = AldefenDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AldefenDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored before anything else, so the tracker setup and the onOpen
        // callbacks below find the database already set.
        AldefenDatabase_Impl.this.mDatabase = db;
        // Sets up the tracker's change recording on this connection. Without it, observers of the
        // six tables are never notified.
        AldefenDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (AldefenDatabase_Impl.this.mCallbacks != null) {
          int _size = AldefenDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AldefenDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // FTS sync triggers are removed before migrations run so they cannot fire against
        // half-migrated tables. This schema declares no FTS tables, so normally there is nothing
        // to drop.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
      }

      // Compares each table's expected columns with what is found in the database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Capacity 45 equals the number of columns in user_info_details. Each Column takes a name,
        // declared type, notNull flag, primary-key position (1 for the key, 0 otherwise), default
        // value and a source marker. For example, profile_image_url is nullable TEXT and not a
        // key, so it is built with false, 0, null.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsUserInfoDetails = new HashMap<String, androidx.room.util.TableInfo.Column>(45);
        _columnsUserInfoDetails.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsUserInfoDetails.put("profile_id", new androidx.room.util.TableInfo.Column("profile_id", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("profile_first_name", new androidx.room.util.TableInfo.Column("profile_first_name", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("profile_last_name", new androidx.room.util.TableInfo.Column("profile_last_name", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("profile_username", new androidx.room.util.TableInfo.Column("profile_username", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("profile_image_url", new androidx.room.util.TableInfo.Column("profile_image_url", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("profile_is_username_updatable", new androidx.room.util.TableInfo.Column("profile_is_username_updatable", "INTEGER", true, 0, null, 1));
        _columnsUserInfoDetails.put("profile_card_holder_name", new androidx.room.util.TableInfo.Column("profile_card_holder_name", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("profile_phone_country_code", new androidx.room.util.TableInfo.Column("profile_phone_country_code", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("profile_phone_phone_number", new androidx.room.util.TableInfo.Column("profile_phone_phone_number", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("profile_billing_addresscountry", new androidx.room.util.TableInfo.Column("profile_billing_addresscountry", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("profile_billing_addressfull_address", new androidx.room.util.TableInfo.Column("profile_billing_addressfull_address", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("profile_billing_addressbuilding_number", new androidx.room.util.TableInfo.Column("profile_billing_addressbuilding_number", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("profile_billing_addressis_valid", new androidx.room.util.TableInfo.Column("profile_billing_addressis_valid", "INTEGER", false, 0, null, 1));
        _columnsUserInfoDetails.put("profile_billing_addresscityid", new androidx.room.util.TableInfo.Column("profile_billing_addresscityid", "INTEGER", false, 0, null, 1));
        _columnsUserInfoDetails.put("profile_billing_addresscityname", new androidx.room.util.TableInfo.Column("profile_billing_addresscityname", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("profile_billing_addresscityhidden", new androidx.room.util.TableInfo.Column("profile_billing_addresscityhidden", "INTEGER", false, 0, null, 1));
        _columnsUserInfoDetails.put("profile_billing_addressareaid", new androidx.room.util.TableInfo.Column("profile_billing_addressareaid", "INTEGER", false, 0, null, 1));
        _columnsUserInfoDetails.put("profile_billing_addressareaname", new androidx.room.util.TableInfo.Column("profile_billing_addressareaname", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("profile_billing_addressareahidden", new androidx.room.util.TableInfo.Column("profile_billing_addressareahidden", "INTEGER", false, 0, null, 1));
        _columnsUserInfoDetails.put("profile_email_address", new androidx.room.util.TableInfo.Column("profile_email_address", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("profile_email_verification_state", new androidx.room.util.TableInfo.Column("profile_email_verification_state", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("main_account_id", new androidx.room.util.TableInfo.Column("main_account_id", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("main_account_currency", new androidx.room.util.TableInfo.Column("main_account_currency", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("main_account_country_display_name", new androidx.room.util.TableInfo.Column("main_account_country_display_name", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("main_account_country_code", new androidx.room.util.TableInfo.Column("main_account_country_code", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("referral_datacode", new androidx.room.util.TableInfo.Column("referral_datacode", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("referral_datatitle", new androidx.room.util.TableInfo.Column("referral_datatitle", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("referral_datadescription", new androidx.room.util.TableInfo.Column("referral_datadescription", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("referral_datainvitation", new androidx.room.util.TableInfo.Column("referral_datainvitation", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("referral_dataamount", new androidx.room.util.TableInfo.Column("referral_dataamount", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("referral_datacurrency", new androidx.room.util.TableInfo.Column("referral_datacurrency", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("referral_state", new androidx.room.util.TableInfo.Column("referral_state", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("bank_account_info_bankName", new androidx.room.util.TableInfo.Column("bank_account_info_bankName", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("bank_account_info_userName", new androidx.room.util.TableInfo.Column("bank_account_info_userName", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("bank_account_info_accountNumber", new androidx.room.util.TableInfo.Column("bank_account_info_accountNumber", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("bank_account_info_userAddress", new androidx.room.util.TableInfo.Column("bank_account_info_userAddress", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("bank_account_info_bankBranch", new androidx.room.util.TableInfo.Column("bank_account_info_bankBranch", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("bank_account_info_bankAddress", new androidx.room.util.TableInfo.Column("bank_account_info_bankAddress", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("bank_account_info_swiftCode", new androidx.room.util.TableInfo.Column("bank_account_info_swiftCode", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("bank_account_info_infoUrl", new androidx.room.util.TableInfo.Column("bank_account_info_infoUrl", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("zaltevex_info_cash_in_service_code", new androidx.room.util.TableInfo.Column("zaltevex_info_cash_in_service_code", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("zaltevex_info_fees", new androidx.room.util.TableInfo.Column("zaltevex_info_fees", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("card_state_lock_state", new androidx.room.util.TableInfo.Column("card_state_lock_state", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("instapay_info_fees", new androidx.room.util.TableInfo.Column("instapay_info_fees", "TEXT", false, 0, null, 1));
        // No foreign keys or indices are expected, so an index added to the live table by other
        // means also fails the comparison.
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysUserInfoDetails = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesUserInfoDetails = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoUserInfoDetails = new androidx.room.util.TableInfo("user_info_details", _columnsUserInfoDetails, _foreignKeysUserInfoDetails, _indicesUserInfoDetails);
        final androidx.room.util.TableInfo _existingUserInfoDetails = androidx.room.util.TableInfo.read(db, "user_info_details");
        // The first mismatching table ends validation with a failure that names the entity class,
        // and later tables are not checked. RoomOpenHelper turns that failure into an exception
        // carrying the Expected/Found text.
        if (!_infoUserInfoDetails.equals(_existingUserInfoDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "user_info_details(io.aldefen.database.user.model.UserCache).\n"
                  + " Expected:\n" + _infoUserInfoDetails + "\n"
                  + " Found:\n" + _existingUserInfoDetails);
        }
        // contact has seven columns. aldefen_id, phone_number, image_url and username are
        // nullable, while name and contact_type must be set.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsContact = new HashMap<String, androidx.room.util.TableInfo.Column>(7);
        _columnsContact.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsContact.put("aldefen_id", new androidx.room.util.TableInfo.Column("aldefen_id", "TEXT", false, 0, null, 1));
        _columnsContact.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsContact.put("phone_number", new androidx.room.util.TableInfo.Column("phone_number", "TEXT", false, 0, null, 1));
        _columnsContact.put("image_url", new androidx.room.util.TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
        _columnsContact.put("username", new androidx.room.util.TableInfo.Column("username", "TEXT", false, 0, null, 1));
        _columnsContact.put("contact_type", new androidx.room.util.TableInfo.Column("contact_type", "TEXT", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysContact = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesContact = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoContact = new androidx.room.util.TableInfo("contact", _columnsContact, _foreignKeysContact, _indicesContact);
        final androidx.room.util.TableInfo _existingContact = androidx.room.util.TableInfo.read(db, "contact");
        if (!_infoContact.equals(_existingContact)) {
          return new RoomOpenHelper.ValidationResult(false, "contact(io.aldefen.database.contacts.model.ContactCache).\n"
                  + " Expected:\n" + _infoContact + "\n"
                  + " Found:\n" + _existingContact);
        }
        // referral has seven columns like contact, but username, state, amount and currency are
        // all NOT NULL; only image_url may be null.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsReferral = new HashMap<String, androidx.room.util.TableInfo.Column>(7);
        _columnsReferral.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsReferral.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsReferral.put("username", new androidx.room.util.TableInfo.Column("username", "TEXT", true, 0, null, 1));
        _columnsReferral.put("image_url", new androidx.room.util.TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
        _columnsReferral.put("state", new androidx.room.util.TableInfo.Column("state", "TEXT", true, 0, null, 1));
        _columnsReferral.put("amount", new androidx.room.util.TableInfo.Column("amount", "TEXT", true, 0, null, 1));
        _columnsReferral.put("currency", new androidx.room.util.TableInfo.Column("currency", "TEXT", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysReferral = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesReferral = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoReferral = new androidx.room.util.TableInfo("referral", _columnsReferral, _foreignKeysReferral, _indicesReferral);
        final androidx.room.util.TableInfo _existingReferral = androidx.room.util.TableInfo.read(db, "referral");
        if (!_infoReferral.equals(_existingReferral)) {
          return new RoomOpenHelper.ValidationResult(false, "referral(io.aldefen.database.referral.model.ReferralCache).\n"
                  + " Expected:\n" + _infoReferral + "\n"
                  + " Found:\n" + _existingReferral);
        }
        // Fifteen columns, all nullable except the id key. The min and max amounts and currencies
        // are TEXT, while the config_flags_ columns and the later disabled/enable columns are
        // INTEGER.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsAppConfigurations = new HashMap<String, androidx.room.util.TableInfo.Column>(15);
        _columnsAppConfigurations.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsAppConfigurations.put("reactions", new androidx.room.util.TableInfo.Column("reactions", "TEXT", false, 0, null, 1));
        _columnsAppConfigurations.put("config_flags_order_card_disabled", new androidx.room.util.TableInfo.Column("config_flags_order_card_disabled", "INTEGER", false, 0, null, 1));
        _columnsAppConfigurations.put("config_flags_show_settings_security_tips", new androidx.room.util.TableInfo.Column("config_flags_show_settings_security_tips", "INTEGER", false, 0, null, 1));
        _columnsAppConfigurations.put("config_flags_enable_card_controls", new androidx.room.util.TableInfo.Column("config_flags_enable_card_controls", "INTEGER", false, 0, null, 1));
        _columnsAppConfigurations.put("config_flags_enable_rewards", new androidx.room.util.TableInfo.Column("config_flags_enable_rewards", "INTEGER", false, 0, null, 1));
        _columnsAppConfigurations.put("config_flags_enable_instapay", new androidx.room.util.TableInfo.Column("config_flags_enable_instapay", "INTEGER", false, 0, null, 1));
        _columnsAppConfigurations.put("min_amount", new androidx.room.util.TableInfo.Column("min_amount", "TEXT", false, 0, null, 1));
        _columnsAppConfigurations.put("min_currency", new androidx.room.util.TableInfo.Column("min_currency", "TEXT", false, 0, null, 1));
        _columnsAppConfigurations.put("max_amount", new androidx.room.util.TableInfo.Column("max_amount", "TEXT", false, 0, null, 1));
        _columnsAppConfigurations.put("max_currency", new androidx.room.util.TableInfo.Column("max_currency", "TEXT", false, 0, null, 1));
        _columnsAppConfigurations.put("biometric_disabled", new androidx.room.util.TableInfo.Column("biometric_disabled", "INTEGER", false, 0, null, 1));
        _columnsAppConfigurations.put("p2p_biometrics_disabled", new androidx.room.util.TableInfo.Column("p2p_biometrics_disabled", "INTEGER", false, 0, null, 1));
        _columnsAppConfigurations.put("enableAnonymousP2p", new androidx.room.util.TableInfo.Column("enableAnonymousP2p", "INTEGER", false, 0, null, 1));
        _columnsAppConfigurations.put("enable_instapay", new androidx.room.util.TableInfo.Column("enable_instapay", "INTEGER", false, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysAppConfigurations = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesAppConfigurations = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoAppConfigurations = new androidx.room.util.TableInfo("app_configurations", _columnsAppConfigurations, _foreignKeysAppConfigurations, _indicesAppConfigurations);
        final androidx.room.util.TableInfo _existingAppConfigurations = androidx.room.util.TableInfo.read(db, "app_configurations");
        if (!_infoAppConfigurations.equals(_existingAppConfigurations)) {
          return new RoomOpenHelper.ValidationResult(false, "app_configurations(io.aldefen.database.configs.models.AppConfigurationsCache).\n"
                  + " Expected:\n" + _infoAppConfigurations + "\n"
                  + " Found:\n" + _existingAppConfigurations);
        }
        // In onboarding_state every column except id is nullable TEXT, including expiresAt.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsOnboardingState = new HashMap<String, androidx.room.util.TableInfo.Column>(7);
        _columnsOnboardingState.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsOnboardingState.put("kyc_state", new androidx.room.util.TableInfo.Column("kyc_state", "TEXT", false, 0, null, 1));
        _columnsOnboardingState.put("card_state", new androidx.room.util.TableInfo.Column("card_state", "TEXT", false, 0, null, 1));
        _columnsOnboardingState.put("account_state", new androidx.room.util.TableInfo.Column("account_state", "TEXT", false, 0, null, 1));
        _columnsOnboardingState.put("account_limits", new androidx.room.util.TableInfo.Column("account_limits", "TEXT", false, 0, null, 1));
        _columnsOnboardingState.put("state", new androidx.room.util.TableInfo.Column("state", "TEXT", false, 0, null, 1));
        _columnsOnboardingState.put("expiresAt", new androidx.room.util.TableInfo.Column("expiresAt", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysOnboardingState = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesOnboardingState = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoOnboardingState = new androidx.room.util.TableInfo("onboarding_state", _columnsOnboardingState, _foreignKeysOnboardingState, _indicesOnboardingState);
        final androidx.room.util.TableInfo _existingOnboardingState = androidx.room.util.TableInfo.read(db, "onboarding_state");
        if (!_infoOnboardingState.equals(_existingOnboardingState)) {
          return new RoomOpenHelper.ValidationResult(false, "onboarding_state(io.aldefen.database.onboardingState.models.OnboardingStateCache).\n"
                  + " Expected:\n" + _infoOnboardingState + "\n"
                  + " Found:\n" + _existingOnboardingState);
        }
        // avatar has two NOT NULL TEXT columns, with fileId as the key.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsAvatar = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
        _columnsAvatar.put("fileId", new androidx.room.util.TableInfo.Column("fileId", "TEXT", true, 1, null, 1));
        _columnsAvatar.put("fileUrl", new androidx.room.util.TableInfo.Column("fileUrl", "TEXT", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysAvatar = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesAvatar = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoAvatar = new androidx.room.util.TableInfo("avatar", _columnsAvatar, _foreignKeysAvatar, _indicesAvatar);
        final androidx.room.util.TableInfo _existingAvatar = androidx.room.util.TableInfo.read(db, "avatar");
        if (!_infoAvatar.equals(_existingAvatar)) {
          return new RoomOpenHelper.ValidationResult(false, "avatar(io.aldefen.database.avatars.models.AvatarCache).\n"
                  + " Expected:\n" + _infoAvatar + "\n"
                  + " Found:\n" + _existingAvatar);
        }
        // Reached only when all six tables match their expected shapes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7490edb094a537a74b87cd6ab79b7a10", "46e856705fa61c7e789a0ebe3770db78");
    // The file name comes from the configuration; a null name gives an in-memory database.
    // _openCallback routes SQLite create, upgrade and open events into the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory chosen on the Room builder creates the actual helper, so the SQLite backend is
    // decided outside this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each data-access interface to the converter classes its implementation needs. Room
    // checks these against the converters supplied on the builder and fails setup if one is
    // missing.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PasscodeApi.class, UserInfoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ChallengeRepository.class, ChallengeRepositoryImpl.getRequiredConverters());
    _typeConvertersMap.put(ContactRepository.class, ContactRepositoryImpl.getRequiredConverters());
    _typeConvertersMap.put(SyncGateway.class, SyncGatewayImpl.getRequiredConverters());
    _typeConvertersMap.put(LocalBannerStore.class, LocalBannerStoreImpl.getRequiredConverters());
    // The ContactsDataSource key is paired with AvatarDao, matching the class built in
    // contactsDataSource().
    _typeConvertersMap.put(ContactsDataSource.class, AvatarDao.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public List<androidx.room.migration.Migration> getAutoMigrations(
      Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecsMap) {
    // Returns an empty list because there are no automatic migrations. Moving between versions
    // relies on migrations given on the builder, or on destructive fallback.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Returns a new empty set on each call, since no automatic migration needs a spec.
    final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }
}
