package io.aldefen.database;

import androidx.room.g0_2;
import androidx.room.h0_2;
import androidx.room.i_2;
import androidx.room.o_2;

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

import t1.g_2;
import t1.h_2;

/**
 * Creates at most one instance of each of six data-access objects per database object, on first
 * request. Describes schema version 17 with six tables: user_info_details, contact, referral,
 * app_configurations, onboarding_state and avatar.
 */
public final class AldefenDatabase_Impl extends AldefenDatabase {
  private volatile PasscodeApi passcodeApi;

  private volatile ChallengeRepository challengeRepository;

  private volatile ContactRepository contactRepository;

  private volatile SyncGateway syncGateway;

  private volatile LocalBannerStore localBannerStore;

  private volatile ContactsDataSource contactsDataSource;

  @Override
  public ContactsDataSource getContactsDataSource() {
    // Double-checked creation. The unlocked read serves the common case, and the second check
    // inside the lock stops two threads from each building an AvatarDao. volatile makes a fully
    // built object visible to the unlocked read. All six getters lock on this, so a first call to
    // one can wait on another.
    if (contactsDataSource != null) {
      return contactsDataSource;
    } else {
      synchronized(this) {
        if(contactsDataSource == null) {
          contactsDataSource = new AvatarDao(this);
        }
        return contactsDataSource;
      }
    }
  }

  @Override
  public SyncGateway getSyncGateway() {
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

  @Override
  public ChallengeRepository getChallengeRepository() {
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

  @Override
  public LocalBannerStore getLocalBannerStore() {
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
   * The object built is a UserInfoDaoImpl returned as PasscodeApi; q() registers converters under
   * the same PasscodeApi key.
   */
  @Override
  public PasscodeApi getPasscodeApi() {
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

  @Override
  public ContactRepository getContactRepository() {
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
  public void f() {
    super.c();
    final g_2 db = super.n().getWritableDatabase();
    try {
      super.e();
      // The order of the six deletes is free because no table declares a foreign key; every
      // foreign-key set in g is empty. Keep this list in step with h(), the CREATE and DROP
      // statements and the checks in g.
      db.N("DELETE FROM `user_info_details`");
      db.N("DELETE FROM `contact`");
      db.N("DELETE FROM `referral`");
      db.N("DELETE FROM `app_configurations`");
      db.N("DELETE FROM `onboarding_state`");
      db.N("DELETE FROM `avatar`");
      super.E();
    } finally {
      // super.j() runs whether or not super.E() was reached. If a DELETE throws, E is skipped, but
      // j, the checkpoint and the VACUUM check still run before the exception leaves.
      super.j();
      db.K0("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside an open transaction, so it is issued only when db.o1() is
      // false. VACUUM rebuilds the file and drops the pages freed by the deletes.
      if (!db.o1()) {
        db.N("VACUUM");
      }
    }
  }

  @Override
  protected o_2 h() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These six names must match the tables created in a and cleared in f. The two empty maps mean
    // there are no shadow tables and no views.
    return new o_2(this, _shadowTablesMap, _viewTables, "user_info_details","contact","referral","app_configurations","onboarding_state","avatar");
  }

  // Builds the open helper for schema version 17, with table creation, dropping and schema validation.
  @Override
  protected h_2 i(i_2 configuration) {
    // 17 is the version passed with the schema that a creates and g checks.
    final h0_2 _openCallback = new h0_2(configuration, new h0_2.a_2(17) {
      @Override
      public void a(g_2 db) {
        // IF NOT EXISTS leaves a table that already exists, and its rows, untouched instead of
        // failing. Names, types and NOT NULL marks here must agree with the user_info_details
        // checks in g, or a freshly created database fails its own check.
        db.N("CREATE TABLE IF NOT EXISTS `user_info_details` (`id` TEXT NOT NULL, `profile_id` TEXT NOT NULL, `profile_first_name` TEXT NOT NULL, `profile_last_name` TEXT NOT NULL, `profile_username` TEXT NOT NULL, `profile_image_url` TEXT, `profile_is_username_updatable` INTEGER NOT NULL, `profile_card_holder_name` TEXT, `profile_phone_country_code` TEXT NOT NULL, `profile_phone_phone_number` TEXT NOT NULL, `profile_billing_addresscountry` TEXT, `profile_billing_addressfull_address` TEXT, `profile_billing_addressbuilding_number` TEXT, `profile_billing_addressis_valid` INTEGER, `profile_billing_addresscityid` INTEGER, `profile_billing_addresscityname` TEXT, `profile_billing_addresscityhidden` INTEGER, `profile_billing_addressareaid` INTEGER, `profile_billing_addressareaname` TEXT, `profile_billing_addressareahidden` INTEGER, `profile_email_address` TEXT, `profile_email_verification_state` TEXT, `main_account_id` TEXT NOT NULL, `main_account_currency` TEXT NOT NULL, `main_account_country_display_name` TEXT NOT NULL, `main_account_country_code` TEXT NOT NULL, `referral_datacode` TEXT NOT NULL, `referral_datatitle` TEXT NOT NULL, `referral_datadescription` TEXT NOT NULL, `referral_datainvitation` TEXT NOT NULL, `referral_dataamount` TEXT NOT NULL, `referral_datacurrency` TEXT NOT NULL, `referral_state` TEXT NOT NULL, `bank_account_info_bankName` TEXT, `bank_account_info_userName` TEXT, `bank_account_info_accountNumber` TEXT, `bank_account_info_userAddress` TEXT, `bank_account_info_bankBranch` TEXT, `bank_account_info_bankAddress` TEXT, `bank_account_info_swiftCode` TEXT, `bank_account_info_infoUrl` TEXT, `zaltevex_info_cash_in_service_code` TEXT, `zaltevex_info_fees` TEXT, `card_state_lock_state` TEXT, `instapay_info_fees` TEXT, PRIMARY KEY(`id`))");
        db.N("CREATE TABLE IF NOT EXISTS `contact` (`id` TEXT NOT NULL, `aldefen_id` TEXT, `name` TEXT NOT NULL, `phone_number` TEXT, `image_url` TEXT, `username` TEXT, `contact_type` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.N("CREATE TABLE IF NOT EXISTS `referral` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `username` TEXT NOT NULL, `image_url` TEXT, `state` TEXT NOT NULL, `amount` TEXT NOT NULL, `currency` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.N("CREATE TABLE IF NOT EXISTS `app_configurations` (`id` TEXT NOT NULL, `reactions` TEXT, `config_flags_order_card_disabled` INTEGER, `config_flags_show_settings_security_tips` INTEGER, `config_flags_enable_card_controls` INTEGER, `config_flags_enable_rewards` INTEGER, `config_flags_enable_instapay` INTEGER, `min_amount` TEXT, `min_currency` TEXT, `max_amount` TEXT, `max_currency` TEXT, `biometric_disabled` INTEGER, `p2p_biometrics_disabled` INTEGER, `enableAnonymousP2p` INTEGER, `enable_instapay` INTEGER, PRIMARY KEY(`id`))");
        db.N("CREATE TABLE IF NOT EXISTS `onboarding_state` (`id` TEXT NOT NULL, `kyc_state` TEXT, `card_state` TEXT, `account_state` TEXT, `account_limits` TEXT, `state` TEXT, `expiresAt` TEXT, PRIMARY KEY(`id`))");
        db.N("CREATE TABLE IF NOT EXISTS `avatar` (`fileId` TEXT NOT NULL, `fileUrl` TEXT NOT NULL, PRIMARY KEY(`fileId`))");
        db.N("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here is the same literal passed as the first string to h0_2 below;
        // change both together. INSERT OR REPLACE on id 42 keeps a single row there instead of
        // adding one per run.
        db.N("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7490edb094a537a74b87cd6ab79b7a10')");
      }

      @Override
      public void b(g_2 db) {
        // IF EXISTS makes dropping a table that is already gone a no-op. These are the same six
        // names as in a.
        db.N("DROP TABLE IF EXISTS `user_info_details`");
        db.N("DROP TABLE IF EXISTS `contact`");
        db.N("DROP TABLE IF EXISTS `referral`");
        db.N("DROP TABLE IF EXISTS `app_configurations`");
        db.N("DROP TABLE IF EXISTS `onboarding_state`");
        db.N("DROP TABLE IF EXISTS `avatar`");
        // After the tables are dropped, every entry of h gets b(db) in list order; a null h skips
        // this. size is read once, so entries added during the loop are not visited.
        if (AldefenDatabase_Impl.this.h != null) {
          int _size = AldefenDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AldefenDatabase_Impl.this.h.get(_i).b(db);
          }
        }
      }

      @Override
      protected void c(g_2 db) {
        // Each entry of h gets a(db) in list order; nothing runs when h is null.
        if (AldefenDatabase_Impl.this.h != null) {
          int _size = AldefenDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AldefenDatabase_Impl.this.h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(g_2 db) {
        // a already holds db when x(db) and the entries of h are called; keep the assignment
        // first.
        AldefenDatabase_Impl.this.a = db;
        AldefenDatabase_Impl.this.x(db);
        if (AldefenDatabase_Impl.this.h != null) {
          int _size = AldefenDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AldefenDatabase_Impl.this.h.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(g_2 db) {
      }

      @Override
      public void f(g_2 db) {
        r1.c_2.b(db);
      }

      // Compares each table's expected columns with what is found in the database.
      @Override
      protected h0_2.b_2 g(g_2 db) {
        // The capacity only sizes the map and equals the column count. 45 rounds up to 64 buckets,
        // which hold 45 entries under the 0.75 load factor without a resize.
        final HashMap<String, r1.f_2.a_2> _columnsUserInfoDetails = new HashMap<String, r1.f_2.a_2>(45);
        // Each descriptor mirrors the CREATE statement. The boolean is true exactly where the
        // column is NOT NULL, and the fourth value is 1 only for the column named in PRIMARY KEY
        // (id here, fileId for avatar). A column added to or changed in a CREATE statement needs a
        // matching entry here, or equals fails.
        _columnsUserInfoDetails.put("id", new r1.f_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsUserInfoDetails.put("profile_id", new r1.f_2.a_2("profile_id", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("profile_first_name", new r1.f_2.a_2("profile_first_name", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("profile_last_name", new r1.f_2.a_2("profile_last_name", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("profile_username", new r1.f_2.a_2("profile_username", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("profile_image_url", new r1.f_2.a_2("profile_image_url", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("profile_is_username_updatable", new r1.f_2.a_2("profile_is_username_updatable", "INTEGER", true, 0, null, 1));
        _columnsUserInfoDetails.put("profile_card_holder_name", new r1.f_2.a_2("profile_card_holder_name", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("profile_phone_country_code", new r1.f_2.a_2("profile_phone_country_code", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("profile_phone_phone_number", new r1.f_2.a_2("profile_phone_phone_number", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("profile_billing_addresscountry", new r1.f_2.a_2("profile_billing_addresscountry", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("profile_billing_addressfull_address", new r1.f_2.a_2("profile_billing_addressfull_address", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("profile_billing_addressbuilding_number", new r1.f_2.a_2("profile_billing_addressbuilding_number", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("profile_billing_addressis_valid", new r1.f_2.a_2("profile_billing_addressis_valid", "INTEGER", false, 0, null, 1));
        _columnsUserInfoDetails.put("profile_billing_addresscityid", new r1.f_2.a_2("profile_billing_addresscityid", "INTEGER", false, 0, null, 1));
        _columnsUserInfoDetails.put("profile_billing_addresscityname", new r1.f_2.a_2("profile_billing_addresscityname", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("profile_billing_addresscityhidden", new r1.f_2.a_2("profile_billing_addresscityhidden", "INTEGER", false, 0, null, 1));
        _columnsUserInfoDetails.put("profile_billing_addressareaid", new r1.f_2.a_2("profile_billing_addressareaid", "INTEGER", false, 0, null, 1));
        _columnsUserInfoDetails.put("profile_billing_addressareaname", new r1.f_2.a_2("profile_billing_addressareaname", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("profile_billing_addressareahidden", new r1.f_2.a_2("profile_billing_addressareahidden", "INTEGER", false, 0, null, 1));
        _columnsUserInfoDetails.put("profile_email_address", new r1.f_2.a_2("profile_email_address", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("profile_email_verification_state", new r1.f_2.a_2("profile_email_verification_state", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("main_account_id", new r1.f_2.a_2("main_account_id", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("main_account_currency", new r1.f_2.a_2("main_account_currency", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("main_account_country_display_name", new r1.f_2.a_2("main_account_country_display_name", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("main_account_country_code", new r1.f_2.a_2("main_account_country_code", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("referral_datacode", new r1.f_2.a_2("referral_datacode", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("referral_datatitle", new r1.f_2.a_2("referral_datatitle", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("referral_datadescription", new r1.f_2.a_2("referral_datadescription", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("referral_datainvitation", new r1.f_2.a_2("referral_datainvitation", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("referral_dataamount", new r1.f_2.a_2("referral_dataamount", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("referral_datacurrency", new r1.f_2.a_2("referral_datacurrency", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("referral_state", new r1.f_2.a_2("referral_state", "TEXT", true, 0, null, 1));
        _columnsUserInfoDetails.put("bank_account_info_bankName", new r1.f_2.a_2("bank_account_info_bankName", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("bank_account_info_userName", new r1.f_2.a_2("bank_account_info_userName", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("bank_account_info_accountNumber", new r1.f_2.a_2("bank_account_info_accountNumber", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("bank_account_info_userAddress", new r1.f_2.a_2("bank_account_info_userAddress", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("bank_account_info_bankBranch", new r1.f_2.a_2("bank_account_info_bankBranch", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("bank_account_info_bankAddress", new r1.f_2.a_2("bank_account_info_bankAddress", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("bank_account_info_swiftCode", new r1.f_2.a_2("bank_account_info_swiftCode", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("bank_account_info_infoUrl", new r1.f_2.a_2("bank_account_info_infoUrl", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("zaltevex_info_cash_in_service_code", new r1.f_2.a_2("zaltevex_info_cash_in_service_code", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("zaltevex_info_fees", new r1.f_2.a_2("zaltevex_info_fees", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("card_state_lock_state", new r1.f_2.a_2("card_state_lock_state", "TEXT", false, 0, null, 1));
        _columnsUserInfoDetails.put("instapay_info_fees", new r1.f_2.a_2("instapay_info_fees", "TEXT", false, 0, null, 1));
        final HashSet<r1.f_2.b_2> _foreignKeysUserInfoDetails = new HashSet<r1.f_2.b_2>(0);
        final HashSet<r1.f_2.d_2> _indicesUserInfoDetails = new HashSet<r1.f_2.d_2>(0);
        final r1.f_2 _infoUserInfoDetails = new r1.f_2("user_info_details", _columnsUserInfoDetails, _foreignKeysUserInfoDetails, _indicesUserInfoDetails);
        final r1.f_2 _existingUserInfoDetails = r1.f_2.a(db, "user_info_details");
        // Checking stops at the first table whose description differs. The message names that
        // table and its entity class with expected and found descriptions; later tables are not
        // checked.
        if (!_infoUserInfoDetails.equals(_existingUserInfoDetails)) {
          return new h0_2.b_2(false, "user_info_details(io.aldefen.database.user.model.UserCache).\n"
                  + " Expected:\n" + _infoUserInfoDetails + "\n"
                  + " Found:\n" + _existingUserInfoDetails);
        }
        final HashMap<String, r1.f_2.a_2> _columnsContact = new HashMap<String, r1.f_2.a_2>(7);
        _columnsContact.put("id", new r1.f_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsContact.put("aldefen_id", new r1.f_2.a_2("aldefen_id", "TEXT", false, 0, null, 1));
        _columnsContact.put("name", new r1.f_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsContact.put("phone_number", new r1.f_2.a_2("phone_number", "TEXT", false, 0, null, 1));
        _columnsContact.put("image_url", new r1.f_2.a_2("image_url", "TEXT", false, 0, null, 1));
        _columnsContact.put("username", new r1.f_2.a_2("username", "TEXT", false, 0, null, 1));
        _columnsContact.put("contact_type", new r1.f_2.a_2("contact_type", "TEXT", true, 0, null, 1));
        final HashSet<r1.f_2.b_2> _foreignKeysContact = new HashSet<r1.f_2.b_2>(0);
        final HashSet<r1.f_2.d_2> _indicesContact = new HashSet<r1.f_2.d_2>(0);
        final r1.f_2 _infoContact = new r1.f_2("contact", _columnsContact, _foreignKeysContact, _indicesContact);
        final r1.f_2 _existingContact = r1.f_2.a(db, "contact");
        if (!_infoContact.equals(_existingContact)) {
          return new h0_2.b_2(false, "contact(io.aldefen.database.contacts.model.ContactCache).\n"
                  + " Expected:\n" + _infoContact + "\n"
                  + " Found:\n" + _existingContact);
        }
        final HashMap<String, r1.f_2.a_2> _columnsReferral = new HashMap<String, r1.f_2.a_2>(7);
        _columnsReferral.put("id", new r1.f_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsReferral.put("name", new r1.f_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsReferral.put("username", new r1.f_2.a_2("username", "TEXT", true, 0, null, 1));
        _columnsReferral.put("image_url", new r1.f_2.a_2("image_url", "TEXT", false, 0, null, 1));
        _columnsReferral.put("state", new r1.f_2.a_2("state", "TEXT", true, 0, null, 1));
        _columnsReferral.put("amount", new r1.f_2.a_2("amount", "TEXT", true, 0, null, 1));
        _columnsReferral.put("currency", new r1.f_2.a_2("currency", "TEXT", true, 0, null, 1));
        final HashSet<r1.f_2.b_2> _foreignKeysReferral = new HashSet<r1.f_2.b_2>(0);
        final HashSet<r1.f_2.d_2> _indicesReferral = new HashSet<r1.f_2.d_2>(0);
        final r1.f_2 _infoReferral = new r1.f_2("referral", _columnsReferral, _foreignKeysReferral, _indicesReferral);
        final r1.f_2 _existingReferral = r1.f_2.a(db, "referral");
        if (!_infoReferral.equals(_existingReferral)) {
          return new h0_2.b_2(false, "referral(io.aldefen.database.referral.model.ReferralCache).\n"
                  + " Expected:\n" + _infoReferral + "\n"
                  + " Found:\n" + _existingReferral);
        }
        final HashMap<String, r1.f_2.a_2> _columnsAppConfigurations = new HashMap<String, r1.f_2.a_2>(15);
        _columnsAppConfigurations.put("id", new r1.f_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsAppConfigurations.put("reactions", new r1.f_2.a_2("reactions", "TEXT", false, 0, null, 1));
        _columnsAppConfigurations.put("config_flags_order_card_disabled", new r1.f_2.a_2("config_flags_order_card_disabled", "INTEGER", false, 0, null, 1));
        _columnsAppConfigurations.put("config_flags_show_settings_security_tips", new r1.f_2.a_2("config_flags_show_settings_security_tips", "INTEGER", false, 0, null, 1));
        _columnsAppConfigurations.put("config_flags_enable_card_controls", new r1.f_2.a_2("config_flags_enable_card_controls", "INTEGER", false, 0, null, 1));
        _columnsAppConfigurations.put("config_flags_enable_rewards", new r1.f_2.a_2("config_flags_enable_rewards", "INTEGER", false, 0, null, 1));
        _columnsAppConfigurations.put("config_flags_enable_instapay", new r1.f_2.a_2("config_flags_enable_instapay", "INTEGER", false, 0, null, 1));
        _columnsAppConfigurations.put("min_amount", new r1.f_2.a_2("min_amount", "TEXT", false, 0, null, 1));
        _columnsAppConfigurations.put("min_currency", new r1.f_2.a_2("min_currency", "TEXT", false, 0, null, 1));
        _columnsAppConfigurations.put("max_amount", new r1.f_2.a_2("max_amount", "TEXT", false, 0, null, 1));
        _columnsAppConfigurations.put("max_currency", new r1.f_2.a_2("max_currency", "TEXT", false, 0, null, 1));
        _columnsAppConfigurations.put("biometric_disabled", new r1.f_2.a_2("biometric_disabled", "INTEGER", false, 0, null, 1));
        _columnsAppConfigurations.put("p2p_biometrics_disabled", new r1.f_2.a_2("p2p_biometrics_disabled", "INTEGER", false, 0, null, 1));
        _columnsAppConfigurations.put("enableAnonymousP2p", new r1.f_2.a_2("enableAnonymousP2p", "INTEGER", false, 0, null, 1));
        _columnsAppConfigurations.put("enable_instapay", new r1.f_2.a_2("enable_instapay", "INTEGER", false, 0, null, 1));
        final HashSet<r1.f_2.b_2> _foreignKeysAppConfigurations = new HashSet<r1.f_2.b_2>(0);
        final HashSet<r1.f_2.d_2> _indicesAppConfigurations = new HashSet<r1.f_2.d_2>(0);
        final r1.f_2 _infoAppConfigurations = new r1.f_2("app_configurations", _columnsAppConfigurations, _foreignKeysAppConfigurations, _indicesAppConfigurations);
        final r1.f_2 _existingAppConfigurations = r1.f_2.a(db, "app_configurations");
        if (!_infoAppConfigurations.equals(_existingAppConfigurations)) {
          return new h0_2.b_2(false, "app_configurations(io.aldefen.database.configs.models.AppConfigurationsCache).\n"
                  + " Expected:\n" + _infoAppConfigurations + "\n"
                  + " Found:\n" + _existingAppConfigurations);
        }
        final HashMap<String, r1.f_2.a_2> _columnsOnboardingState = new HashMap<String, r1.f_2.a_2>(7);
        _columnsOnboardingState.put("id", new r1.f_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsOnboardingState.put("kyc_state", new r1.f_2.a_2("kyc_state", "TEXT", false, 0, null, 1));
        _columnsOnboardingState.put("card_state", new r1.f_2.a_2("card_state", "TEXT", false, 0, null, 1));
        _columnsOnboardingState.put("account_state", new r1.f_2.a_2("account_state", "TEXT", false, 0, null, 1));
        _columnsOnboardingState.put("account_limits", new r1.f_2.a_2("account_limits", "TEXT", false, 0, null, 1));
        _columnsOnboardingState.put("state", new r1.f_2.a_2("state", "TEXT", false, 0, null, 1));
        _columnsOnboardingState.put("expiresAt", new r1.f_2.a_2("expiresAt", "TEXT", false, 0, null, 1));
        final HashSet<r1.f_2.b_2> _foreignKeysOnboardingState = new HashSet<r1.f_2.b_2>(0);
        final HashSet<r1.f_2.d_2> _indicesOnboardingState = new HashSet<r1.f_2.d_2>(0);
        final r1.f_2 _infoOnboardingState = new r1.f_2("onboarding_state", _columnsOnboardingState, _foreignKeysOnboardingState, _indicesOnboardingState);
        final r1.f_2 _existingOnboardingState = r1.f_2.a(db, "onboarding_state");
        if (!_infoOnboardingState.equals(_existingOnboardingState)) {
          return new h0_2.b_2(false, "onboarding_state(io.aldefen.database.onboardingState.models.OnboardingStateCache).\n"
                  + " Expected:\n" + _infoOnboardingState + "\n"
                  + " Found:\n" + _existingOnboardingState);
        }
        final HashMap<String, r1.f_2.a_2> _columnsAvatar = new HashMap<String, r1.f_2.a_2>(2);
        _columnsAvatar.put("fileId", new r1.f_2.a_2("fileId", "TEXT", true, 1, null, 1));
        _columnsAvatar.put("fileUrl", new r1.f_2.a_2("fileUrl", "TEXT", true, 0, null, 1));
        final HashSet<r1.f_2.b_2> _foreignKeysAvatar = new HashSet<r1.f_2.b_2>(0);
        final HashSet<r1.f_2.d_2> _indicesAvatar = new HashSet<r1.f_2.d_2>(0);
        final r1.f_2 _infoAvatar = new r1.f_2("avatar", _columnsAvatar, _foreignKeysAvatar, _indicesAvatar);
        final r1.f_2 _existingAvatar = r1.f_2.a(db, "avatar");
        if (!_infoAvatar.equals(_existingAvatar)) {
          return new h0_2.b_2(false, "avatar(io.aldefen.database.avatars.models.AvatarCache).\n"
                  + " Expected:\n" + _infoAvatar + "\n"
                  + " Found:\n" + _existingAvatar);
        }
        // Reached only when all six tables compared equal.
        return new h0_2.b_2(true, null);
      }
    }, "7490edb094a537a74b87cd6ab79b7a10", "46e856705fa61c7e789a0ebe3770db78");
    // The callback built above goes into the helper's configuration here, together with
    // configuration.b and configuration.c.
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.b).c(configuration.c).b(_openCallback).a();
    final h_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    // One entry per getter: the key is the type a getter returns, and the value comes from the
    // class that getter builds, with ContactsDataSource taking AvatarDao's list. Change an entry
    // when its getter's class changes.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PasscodeApi.class, UserInfoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ChallengeRepository.class, ChallengeRepositoryImpl.getRequiredConverters());
    _typeConvertersMap.put(ContactRepository.class, ContactRepositoryImpl.getRequiredConverters());
    _typeConvertersMap.put(SyncGateway.class, SyncGatewayImpl.getRequiredConverters());
    _typeConvertersMap.put(LocalBannerStore.class, LocalBannerStoreImpl.getRequiredConverters());
    _typeConvertersMap.put(ContactsDataSource.class, AvatarDao.getTypeConverters());
    return _typeConvertersMap;
  }

  @Override
  public List<q1.b_2> k(
      Map<Class<? extends q1.a_2>, q1.a_2> autoMigrationSpecsMap) {
    // Arrays.asList() with no arguments gives an empty fixed-size list, so callers cannot add to
    // it.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends q1.a_2>> p() {
    // A new, empty, modifiable set on every call, matching the empty list from k.
    final HashSet<Class<? extends q1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends q1.a_2>>();
    return _autoMigrationSpecsSet;
  }
}
