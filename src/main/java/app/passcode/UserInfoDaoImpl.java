/*
 * Stores one user record, a UserCache with its nested cache objects, as a single row of the
 * user_info_details table and reads it back through Room's coroutine helpers. savePasscode
 * flattens the object graph into 45 bound columns with an insert-or-replace, getPasscode rebuilds
 * the graph from the first row, and updatePasscode rewrites only the card lock-state column. The
 * two enum fields are stored as their constant names through private converter pairs, so the
 * writing and reading halves must agree on every spelling. Both writes run inside a database
 * transaction, and each of the three methods resumes its Continuation with the result.
 */
package app.passcode;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.RoomDatabase;

import app.cache.AccountInfo;
import app.cache.AddressCache;
import app.cache.BankTransferInfoCache;
import app.cache.BillingCache;
import app.cache.CardStateCache;
import app.cache.CountryCache;
import app.cache.EmailCache;
import app.cache.ZaltevexInfoCache;
import app.cache.InstapayInfoCache;
import app.cache.LocationCache;
import app.cache.PhoneCache;
import app.cache.ProfileCache;
import app.cache.ReferralCache;
import app.cache.ReferralDataCache;
import app.cache.RewardCache;
import app.cache.UserCache;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserInfoDaoImpl implements PasscodeApi {
  // Room database shared by all three operations. It supplies the executor used by
  // CoroutinesRoom.execute, the query call on the read path, and the transaction calls that
  // bracket each write.
  private final RoomDatabase database;

  // Compiled once and reused for each save. The adapter prepares the insert from createQuery and
  // calls bind for each entity, so the SQL column list and the bind positions must stay in step.
  private final EntityInsertionAdapter<UserCache> insertionAdapter;

  // Reusable statement for updatePasscode. acquire hands out the compiled statement, and release
  // must follow each use so that the next call can reuse it instead of compiling a fresh copy.
  private final SharedSQLiteStatement cardLockStateUpdate;

  // Only builds the two statement holders. Neither SQL string is compiled until its first acquire,
  // so constructing the DAO does not run anything against the database.
  public UserInfoDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    // Anonymous adapter: createQuery supplies the SQL text and bind fills in one entity's values.
    // EntityInsertionAdapter.insert runs the pair for each save.
    this.insertionAdapter = new EntityInsertionAdapter<UserCache>(database) {
      @Override
      @NonNull
      public String createQuery() {
        // The 45 column names and 45 placeholders follow the bind positions used below. Position 1
        // is id, 2 to 22 the profile, 23 to 26 the main account, 27 to 32 the referral data, 33
        // referral_state, 34 to 41 the bank columns, 42 and 43 the zaltevex_info columns, 44
        // card_state_lock_state and 45 instapay_info_fees. Adding or moving a column means
        // renumbering every later position here and on the read side. With OR REPLACE, SQLite
        // deletes a row that clashes on a uniqueness constraint before inserting, so saving the
        // same key again overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `user_info_details` (`id`,`profile_id`,`profile_first_name`,`profile_last_name`,`profile_username`,`profile_image_url`,`profile_is_username_updatable`,`profile_card_holder_name`,`profile_phone_country_code`,`profile_phone_phone_number`,`profile_billing_addresscountry`,`profile_billing_addressfull_address`,`profile_billing_addressbuilding_number`,`profile_billing_addressis_valid`,`profile_billing_addresscityid`,`profile_billing_addresscityname`,`profile_billing_addresscityhidden`,`profile_billing_addressareaid`,`profile_billing_addressareaname`,`profile_billing_addressareahidden`,`profile_email_address`,`profile_email_verification_state`,`main_account_id`,`main_account_currency`,`main_account_country_display_name`,`main_account_country_code`,`referral_datacode`,`referral_datatitle`,`referral_datadescription`,`referral_datainvitation`,`referral_dataamount`,`referral_datacurrency`,`referral_state`,`bank_account_info_bankName`,`bank_account_info_userName`,`bank_account_info_accountNumber`,`bank_account_info_userAddress`,`bank_account_info_bankBranch`,`bank_account_info_bankAddress`,`bank_account_info_swiftCode`,`bank_account_info_infoUrl`,`zaltevex_info_cash_in_service_code`,`zaltevex_info_fees`,`card_state_lock_state`,`instapay_info_fees`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds every column; a missing embedded object binds NULL to all of its columns.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserCache entity) {
        // Each nullable String field follows the same pattern: bindNull when the getter returns
        // null, otherwise bindString at its fixed position.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        // The profile block covers positions 2 to 22: the nested phone at 9 and 10, the billing
        // address with city and area at 11 to 20, and the email at 21 and 22. Every branch must
        // bind all of its positions. A slot left unbound could keep the value from an earlier
        // insert through the reused statement.
        final ProfileCache _tmpProfile = entity.getProfile();
        if (_tmpProfile != null) {
          if (_tmpProfile.getId() == null) {
            statement.bindNull(2);
          } else {
            statement.bindString(2, _tmpProfile.getId());
          }
          if (_tmpProfile.getFirstName() == null) {
            statement.bindNull(3);
          } else {
            statement.bindString(3, _tmpProfile.getFirstName());
          }
          if (_tmpProfile.getLastName() == null) {
            statement.bindNull(4);
          } else {
            statement.bindString(4, _tmpProfile.getLastName());
          }
          if (_tmpProfile.getUsername() == null) {
            statement.bindNull(5);
          } else {
            statement.bindString(5, _tmpProfile.getUsername());
          }
          if (_tmpProfile.getImageUrl() == null) {
            statement.bindNull(6);
          } else {
            statement.bindString(6, _tmpProfile.getImageUrl());
          }
          // Booleans are stored as INTEGER 1 or 0. This value is bound even when every string in
          // the profile is null, so a non-null profile always leaves position 7 non-NULL.
          // getPasscode therefore rebuilds a ProfileCache for it rather than returning null.
          final int _tmp_1 = _tmpProfile.isUsernameUpdatable() ? 1 : 0;
          statement.bindLong(7, _tmp_1);
          if (_tmpProfile.getCardHolderName() == null) {
            statement.bindNull(8);
          } else {
            statement.bindString(8, _tmpProfile.getCardHolderName());
          }
          // The phone fills positions 9 and 10. A null phone and a phone whose two fields are both
          // null store the same NULLs, and both read back as a null phone.
          final PhoneCache _tmpPhone = _tmpProfile.getPhone();
          if (_tmpPhone != null) {
            if (_tmpPhone.getCountryCode() == null) {
              statement.bindNull(9);
            } else {
              statement.bindString(9, _tmpPhone.getCountryCode());
            }
            if (_tmpPhone.getPhoneNumber() == null) {
              statement.bindNull(10);
            } else {
              statement.bindString(10, _tmpPhone.getPhoneNumber());
            }
          } else {
            statement.bindNull(9);
            statement.bindNull(10);
          }
          // Billing holds only an address. A null billing and a billing with a null address bind
          // the same ten NULLs, and on reading either one comes back as a null billing, never as a
          // BillingCache wrapping a null address.
          final BillingCache _tmpBilling = _tmpProfile.getBilling();
          if (_tmpBilling != null) {
            final AddressCache _tmpAddress = _tmpBilling.getAddress();
            if (_tmpAddress != null) {
              if (_tmpAddress.getCountry() == null) {
                statement.bindNull(11);
              } else {
                statement.bindString(11, _tmpAddress.getCountry());
              }
              if (_tmpAddress.getFullAddress() == null) {
                statement.bindNull(12);
              } else {
                statement.bindString(12, _tmpAddress.getFullAddress());
              }
              if (_tmpAddress.getBuildingNumber() == null) {
                statement.bindNull(13);
              } else {
                statement.bindString(13, _tmpAddress.getBuildingNumber());
              }
              // This flag is bound even for an otherwise empty address, so any non-null address
              // sets position 14 and is rebuilt on reading.
              final int _tmp_2 = _tmpAddress.isValid() ? 1 : 0;
              statement.bindLong(14, _tmp_2);
              // The city uses positions 15 to 17 and the area uses 18 to 20, with the same layout:
              // numeric id, name text, and hidden flag as 1 or 0. The id and the flag are always
              // bound for a present location, so such a location always reads back as an object.
              final LocationCache _tmpCity = _tmpAddress.getCity();
              if (_tmpCity != null) {
                statement.bindLong(15, _tmpCity.getId());
                if (_tmpCity.getName() == null) {
                  statement.bindNull(16);
                } else {
                  statement.bindString(16, _tmpCity.getName());
                }
                final int _tmp_3 = _tmpCity.getHidden() ? 1 : 0;
                statement.bindLong(17, _tmp_3);
              } else {
                statement.bindNull(15);
                statement.bindNull(16);
                statement.bindNull(17);
              }
              final LocationCache _tmpArea = _tmpAddress.getArea();
              if (_tmpArea != null) {
                statement.bindLong(18, _tmpArea.getId());
                if (_tmpArea.getName() == null) {
                  statement.bindNull(19);
                } else {
                  statement.bindString(19, _tmpArea.getName());
                }
                final int _tmp_4 = _tmpArea.getHidden() ? 1 : 0;
                statement.bindLong(20, _tmp_4);
              } else {
                statement.bindNull(18);
                statement.bindNull(19);
                statement.bindNull(20);
              }
            } else {
              statement.bindNull(11);
              statement.bindNull(12);
              statement.bindNull(13);
              statement.bindNull(14);
              statement.bindNull(15);
              statement.bindNull(16);
              statement.bindNull(17);
              statement.bindNull(18);
              statement.bindNull(19);
              statement.bindNull(20);
            }
          } else {
            statement.bindNull(11);
            statement.bindNull(12);
            statement.bindNull(13);
            statement.bindNull(14);
            statement.bindNull(15);
            statement.bindNull(16);
            statement.bindNull(17);
            statement.bindNull(18);
            statement.bindNull(19);
            statement.bindNull(20);
          }
          final EmailCache _tmpEmail = _tmpProfile.getEmail();
          if (_tmpEmail != null) {
            if (_tmpEmail.getAddress() == null) {
              statement.bindNull(21);
            } else {
              statement.bindString(21, _tmpEmail.getAddress());
            }
            if (_tmpEmail.getVerificationState() == null) {
              statement.bindNull(22);
            } else {
              statement.bindString(22, _tmpEmail.getVerificationState());
            }
          } else {
            statement.bindNull(21);
            statement.bindNull(22);
          }
        } else {
          // With no profile, all 21 positions from 2 to 22 are NULL, including the nested phone,
          // billing and email slots. On reading, this gives a null profile.
          statement.bindNull(2);
          statement.bindNull(3);
          statement.bindNull(4);
          statement.bindNull(5);
          statement.bindNull(6);
          statement.bindNull(7);
          statement.bindNull(8);
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
        }
        // The main account puts its id and currency at 23 and 24 and the nested country's display
        // name and code at 25 and 26. The country can be null on its own while the account is
        // present.
        final AccountInfo _tmpMainAccount = entity.getMainAccount();
        if (_tmpMainAccount != null) {
          if (_tmpMainAccount.getId() == null) {
            statement.bindNull(23);
          } else {
            statement.bindString(23, _tmpMainAccount.getId());
          }
          if (_tmpMainAccount.getCurrency() == null) {
            statement.bindNull(24);
          } else {
            statement.bindString(24, _tmpMainAccount.getCurrency());
          }
          final CountryCache _tmpCountry = _tmpMainAccount.getCountry();
          if (_tmpCountry != null) {
            if (_tmpCountry.getDisplayName() == null) {
              statement.bindNull(25);
            } else {
              statement.bindString(25, _tmpCountry.getDisplayName());
            }
            if (_tmpCountry.getCode() == null) {
              statement.bindNull(26);
            } else {
              statement.bindString(26, _tmpCountry.getCode());
            }
          } else {
            statement.bindNull(25);
            statement.bindNull(26);
          }
        } else {
          statement.bindNull(23);
          statement.bindNull(24);
          statement.bindNull(25);
          statement.bindNull(26);
        }
        // Referral data spans positions 27 to 32. The nested reward's amount and currency land in
        // 31 and 32, so the read side can tell a reward from an absent one only when one of those
        // two is non-NULL.
        final ReferralDataCache _tmpReferralData = entity.getReferralData();
        if (_tmpReferralData != null) {
          if (_tmpReferralData.getCode() == null) {
            statement.bindNull(27);
          } else {
            statement.bindString(27, _tmpReferralData.getCode());
          }
          if (_tmpReferralData.getTitle() == null) {
            statement.bindNull(28);
          } else {
            statement.bindString(28, _tmpReferralData.getTitle());
          }
          if (_tmpReferralData.getDescription() == null) {
            statement.bindNull(29);
          } else {
            statement.bindString(29, _tmpReferralData.getDescription());
          }
          if (_tmpReferralData.getInvitation() == null) {
            statement.bindNull(30);
          } else {
            statement.bindString(30, _tmpReferralData.getInvitation());
          }
          final RewardCache _tmpReward = _tmpReferralData.getReward();
          if (_tmpReward != null) {
            if (_tmpReward.getAmount() == null) {
              statement.bindNull(31);
            } else {
              statement.bindString(31, _tmpReward.getAmount());
            }
            if (_tmpReward.getCurrency() == null) {
              statement.bindNull(32);
            } else {
              statement.bindString(32, _tmpReward.getCurrency());
            }
          } else {
            statement.bindNull(31);
            statement.bindNull(32);
          }
        } else {
          statement.bindNull(27);
          statement.bindNull(28);
          statement.bindNull(29);
          statement.bindNull(30);
          statement.bindNull(31);
          statement.bindNull(32);
        }
        // Only the referral's state is stored, at position 33, as the enum constant's name. A
        // ReferralCache with a null state binds NULL and therefore reads back as a null referral.
        final ReferralCache _tmpReferral = entity.getReferral();
        if (_tmpReferral != null) {
          if (_tmpReferral.getState() == null) {
            statement.bindNull(33);
          } else {
            // statusToString cannot return null here because the state was checked just above. Its
            // spelling must match what stringToStatus accepts. For example, APPLIED is stored as
            // the text APPLIED and parsed back to the same constant.
            final String _tmp_5 = statusToString(_tmpReferral.getState());
            statement.bindString(33, _tmp_5);
          }
        } else {
          statement.bindNull(33);
        }
        // Bank transfer details occupy positions 34 to 41 in one flat block with no nested
        // objects. A partly filled object round-trips with its nulls intact, as long as at least
        // one field is set.
        final BankTransferInfoCache _tmpBankAccountInfo = entity.getBankTransferInfo();
        if (_tmpBankAccountInfo != null) {
          if (_tmpBankAccountInfo.getBankName() == null) {
            statement.bindNull(34);
          } else {
            statement.bindString(34, _tmpBankAccountInfo.getBankName());
          }
          if (_tmpBankAccountInfo.getUserName() == null) {
            statement.bindNull(35);
          } else {
            statement.bindString(35, _tmpBankAccountInfo.getUserName());
          }
          if (_tmpBankAccountInfo.getAccountNumber() == null) {
            statement.bindNull(36);
          } else {
            statement.bindString(36, _tmpBankAccountInfo.getAccountNumber());
          }
          if (_tmpBankAccountInfo.getUserAddress() == null) {
            statement.bindNull(37);
          } else {
            statement.bindString(37, _tmpBankAccountInfo.getUserAddress());
          }
          if (_tmpBankAccountInfo.getBankBranch() == null) {
            statement.bindNull(38);
          } else {
            statement.bindString(38, _tmpBankAccountInfo.getBankBranch());
          }
          if (_tmpBankAccountInfo.getBankAddress() == null) {
            statement.bindNull(39);
          } else {
            statement.bindString(39, _tmpBankAccountInfo.getBankAddress());
          }
          if (_tmpBankAccountInfo.getSwiftCode() == null) {
            statement.bindNull(40);
          } else {
            statement.bindString(40, _tmpBankAccountInfo.getSwiftCode());
          }
          if (_tmpBankAccountInfo.getInfoUrl() == null) {
            statement.bindNull(41);
          } else {
            statement.bindString(41, _tmpBankAccountInfo.getInfoUrl());
          }
        } else {
          statement.bindNull(34);
          statement.bindNull(35);
          statement.bindNull(36);
          statement.bindNull(37);
          statement.bindNull(38);
          statement.bindNull(39);
          statement.bindNull(40);
          statement.bindNull(41);
        }
        // Positions 42 and 43 hold the cash-in service code and the fees as text. The fees here,
        // like those at position 45, go through no numeric conversion on either side.
        final ZaltevexInfoCache _tmpZaltevexInfo = entity.getZaltevexInfo();
        if (_tmpZaltevexInfo != null) {
          if (_tmpZaltevexInfo.getCashInServiceCode() == null) {
            statement.bindNull(42);
          } else {
            statement.bindString(42, _tmpZaltevexInfo.getCashInServiceCode());
          }
          if (_tmpZaltevexInfo.getFees() == null) {
            statement.bindNull(43);
          } else {
            statement.bindString(43, _tmpZaltevexInfo.getFees());
          }
        } else {
          // A ZaltevexInfoCache with both fields null stores the same NULLs and reads back as null.
          statement.bindNull(42);
          statement.bindNull(43);
        }
        // The card lock state at position 44 uses the same text form that updatePasscode writes.
        // Rows produced by either path can therefore be parsed by stringToLockState.
        final CardStateCache _tmpCardState = entity.getCardState();
        if (_tmpCardState != null) {
          if (_tmpCardState.getLockState() == null) {
            statement.bindNull(44);
          } else {
            // This is the same conversion that updatePasscode uses, so a full save and a
            // lock-state update write identical text for the same state.
            final String _tmp_6 = lockStateToString(_tmpCardState.getLockState());
            statement.bindString(44, _tmp_6);
          }
        } else {
          statement.bindNull(44);
        }
        // Position 45 is the last placeholder. An InstapayInfoCache with null fees stores NULL and
        // reads back as null, as with the other single-column objects.
        final InstapayInfoCache _tmpInstapayInfo = entity.getInstapayInfo();
        if (_tmpInstapayInfo != null) {
          if (_tmpInstapayInfo.getFees() == null) {
            statement.bindNull(45);
          } else {
            statement.bindString(45, _tmpInstapayInfo.getFees());
          }
        } else {
          statement.bindNull(45);
        }
      }
    };
    // There is no WHERE clause, so executing this statement sets the lock state on every row of
    // user_info_details, and on an empty table it changes nothing. Its single placeholder is bound
    // on each call in updatePasscode.
    this.cardLockStateUpdate = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE user_info_details SET card_state_lock_state= ?";
      }
    };
  }

  // Maps a lock state to the text stored in card_state_lock_state, and null to null. The default
  // branch is reached only by a constant not listed here. It throws IllegalArgumentException,
  // which aborts the save or update before its SQL executes.
  private String lockStateToString(@Nullable
      final CardStateCache.LockState _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case LOCKED:
        return "LOCKED";
        case UNLOCKED:
        return "UNLOCKED";
        case LOCK_STATE_UNSPECIFIED:
        return "LOCK_STATE_UNSPECIFIED";
        default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // Inverse of lockStateToString, used only on the read path. Stored text must match a constant
  // name exactly, case included. Any other non-null text, such as a lowercase locked, throws
  // IllegalArgumentException and makes getPasscode fail instead of returning a partial object.
  private CardStateCache.LockState stringToLockState(@Nullable final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "LOCKED":
        return CardStateCache.LockState.LOCKED;
        case "UNLOCKED":
        return CardStateCache.LockState.UNLOCKED;
        case "LOCK_STATE_UNSPECIFIED":
        return CardStateCache.LockState.LOCK_STATE_UNSPECIFIED;
        default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  // Referral-state counterpart of lockStateToString, producing the text for referral_state. Four
  // constants are mapped. Any other value throws IllegalArgumentException during bind, and the
  // save's transaction then discards the write.
  private String statusToString(@Nullable final ReferralCache.ReferralState _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case PENDING:
        return "PENDING";
        case APPLIED:
        return "APPLIED";
        case EXPIRED:
        return "EXPIRED";
        case UNSPECIFIED:
        return "UNSPECIFIED";
        default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // Parses referral_state text back into the enum. Unmatched text throws, so renaming a constant
  // without keeping its old spelling here makes rows written earlier fail to load.
  private ReferralCache.ReferralState stringToStatus(@Nullable final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "PENDING":
        return ReferralCache.ReferralState.PENDING;
        case "APPLIED":
        return ReferralCache.ReferralState.APPLIED;
        case "EXPIRED":
        return ReferralCache.ReferralState.EXPIRED;
        case "UNSPECIFIED":
        return ReferralCache.ReferralState.UNSPECIFIED;
        default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  // Loads the whole user record: the first row of user_info_details rebuilt into a UserCache with
  // all its nested objects, or null when the table is empty. It runs as a non-transactional read
  // through CoroutinesRoom.execute and resumes $completion with the result.
  @Override
  @Nullable
  public Object getPasscode(@NonNull final Continuation<? super app.cache.UserCache> $completion) {
    // There is no ORDER BY, so if the table ever holds more than one row, SQLite decides which row
    // comes first.
    final String _sql = "SELECT * FROM user_info_details LIMIT 1";
    // Pooled query object with zero arguments. It is released in the finally block below so the
    // pool can reuse it.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    return androidx.room.CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<app.cache.UserCache>() {
      @Override
      @Nullable
      public app.cache.UserCache call() throws Exception {
        // maybeCopy is false, so the cursor reads directly from the database rather than being
        // copied into memory first.
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          // Every column index is resolved before checking for a row, so a schema lacking any of
          // these 45 names throws IllegalArgumentException even when the table is empty. Lookups
          // go by name because the query is SELECT *, so the table's physical column order does
          // not matter.
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProfileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfProfileFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_first_name");
          final int _cursorIndexOfProfileLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_last_name");
          final int _cursorIndexOfProfileUsername = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_username");
          final int _cursorIndexOfProfileImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_image_url");
          final int _cursorIndexOfProfileIsUsernameUpdatable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_is_username_updatable");
          final int _cursorIndexOfProfileCardHolderName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_card_holder_name");
          final int _cursorIndexOfProfilePhoneCountryCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_phone_country_code");
          final int _cursorIndexOfProfilePhonePhoneNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_phone_phone_number");
          final int _cursorIndexOfProfileBillingAddressCountry = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_billing_addresscountry");
          final int _cursorIndexOfProfileBillingAddressFullAddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_billing_addressfull_address");
          final int _cursorIndexOfProfileBillingAddressBuildingNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_billing_addressbuilding_number");
          final int _cursorIndexOfProfileBillingAddressIsValid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_billing_addressis_valid");
          final int _cursorIndexOfProfileBillingAddressCityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_billing_addresscityid");
          final int _cursorIndexOfProfileBillingAddressCityName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_billing_addresscityname");
          final int _cursorIndexOfProfileBillingAddressCityHidden = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_billing_addresscityhidden");
          final int _cursorIndexOfProfileBillingAddressAreaId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_billing_addressareaid");
          final int _cursorIndexOfProfileBillingAddressAreaName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_billing_addressareaname");
          final int _cursorIndexOfProfileBillingAddressAreaHidden = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_billing_addressareahidden");
          final int _cursorIndexOfProfileEmailAddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_email_address");
          final int _cursorIndexOfProfileEmailVerificationState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_email_verification_state");
          final int _cursorIndexOfMainAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "main_account_id");
          final int _cursorIndexOfMainAccountCurrency = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "main_account_currency");
          final int _cursorIndexOfMainAccountCountryDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "main_account_country_display_name");
          final int _cursorIndexOfMainAccountCountryCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "main_account_country_code");
          final int _cursorIndexOfReferralDataCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "referral_datacode");
          final int _cursorIndexOfReferralDataTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "referral_datatitle");
          final int _cursorIndexOfReferralDataDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "referral_datadescription");
          final int _cursorIndexOfReferralDataInvitation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "referral_datainvitation");
          final int _cursorIndexOfReferralDataAmount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "referral_dataamount");
          final int _cursorIndexOfReferralDataCurrency = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "referral_datacurrency");
          final int _cursorIndexOfReferralState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "referral_state");
          final int _cursorIndexOfBankInfoBankName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bank_account_info_bankName");
          final int _cursorIndexOfBankInfoUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bank_account_info_userName");
          final int _cursorIndexOfBankInfoAccountNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bank_account_info_accountNumber");
          final int _cursorIndexOfBankInfoUserAddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bank_account_info_userAddress");
          final int _cursorIndexOfBankInfoBankBranch = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bank_account_info_bankBranch");
          final int _cursorIndexOfBankInfoBankAddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bank_account_info_bankAddress");
          final int _cursorIndexOfBankInfoSwiftCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bank_account_info_swiftCode");
          final int _cursorIndexOfBankInfoInfoUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bank_account_info_infoUrl");
          final int _cursorIndexOfZaltevexInfoCashInServiceCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "zaltevex_info_cash_in_service_code");
          final int _cursorIndexOfZaltevexInfoFees = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "zaltevex_info_fees");
          final int _cursorIndexOfCardStateLockState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "card_state_lock_state");
          final int _cursorIndexOfInstapayInfoFees = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "instapay_info_fees");
          final app.cache.UserCache _result;
          // moveToFirst is false only for an empty result, which yields null rather than an empty
          // UserCache.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            // An embedded object is only built when at least one of its columns is not NULL.
            final app.cache.ProfileCache _tmpProfile;
            // The profile test spans all 21 columns from profile_id to the email verification
            // state, nested ones included. For example, a row whose only profile data is an email
            // address still produces a ProfileCache with null names.
            if (!(_cursor.isNull(_cursorIndexOfProfileId) && _cursor.isNull(_cursorIndexOfProfileFirstName) && _cursor.isNull(_cursorIndexOfProfileLastName) && _cursor.isNull(_cursorIndexOfProfileUsername) && _cursor.isNull(_cursorIndexOfProfileImageUrl) && _cursor.isNull(_cursorIndexOfProfileIsUsernameUpdatable) && _cursor.isNull(_cursorIndexOfProfileCardHolderName) && _cursor.isNull(_cursorIndexOfProfilePhoneCountryCode) && _cursor.isNull(_cursorIndexOfProfilePhonePhoneNumber) && _cursor.isNull(_cursorIndexOfProfileBillingAddressCountry) && _cursor.isNull(_cursorIndexOfProfileBillingAddressFullAddress) && _cursor.isNull(_cursorIndexOfProfileBillingAddressBuildingNumber) && _cursor.isNull(_cursorIndexOfProfileBillingAddressIsValid) && _cursor.isNull(_cursorIndexOfProfileBillingAddressCityId) && _cursor.isNull(_cursorIndexOfProfileBillingAddressCityName) && _cursor.isNull(_cursorIndexOfProfileBillingAddressCityHidden) && _cursor.isNull(_cursorIndexOfProfileBillingAddressAreaId) && _cursor.isNull(_cursorIndexOfProfileBillingAddressAreaName) && _cursor.isNull(_cursorIndexOfProfileBillingAddressAreaHidden) && _cursor.isNull(_cursorIndexOfProfileEmailAddress) && _cursor.isNull(_cursorIndexOfProfileEmailVerificationState))) {
              final String _tmpProfile_id;
              if (_cursor.isNull(_cursorIndexOfProfileId)) {
                _tmpProfile_id = null;
              } else {
                _tmpProfile_id = _cursor.getString(_cursorIndexOfProfileId);
              }
              final String _tmpProfile_firstName;
              if (_cursor.isNull(_cursorIndexOfProfileFirstName)) {
                _tmpProfile_firstName = null;
              } else {
                _tmpProfile_firstName = _cursor.getString(_cursorIndexOfProfileFirstName);
              }
              final String _tmpProfile_lastName;
              if (_cursor.isNull(_cursorIndexOfProfileLastName)) {
                _tmpProfile_lastName = null;
              } else {
                _tmpProfile_lastName = _cursor.getString(_cursorIndexOfProfileLastName);
              }
              final String _tmpProfile_username;
              if (_cursor.isNull(_cursorIndexOfProfileUsername)) {
                _tmpProfile_username = null;
              } else {
                _tmpProfile_username = _cursor.getString(_cursorIndexOfProfileUsername);
              }
              final String _tmpProfile_imageUrl;
              if (_cursor.isNull(_cursorIndexOfProfileImageUrl)) {
                _tmpProfile_imageUrl = null;
              } else {
                _tmpProfile_imageUrl = _cursor.getString(_cursorIndexOfProfileImageUrl);
              }
              final boolean _tmpProfile_isUsernameUpdatable;
              final int _tmp_7;
              // Any non-zero stored value yields true. The save path binds only 1 or 0 here, or
              // NULL when the whole profile is absent.
              _tmp_7 = _cursor.getInt(_cursorIndexOfProfileIsUsernameUpdatable);
              _tmpProfile_isUsernameUpdatable = _tmp_7 != 0;
              final String _tmpProfile_cardHolderName;
              if (_cursor.isNull(_cursorIndexOfProfileCardHolderName)) {
                _tmpProfile_cardHolderName = null;
              } else {
                _tmpProfile_cardHolderName = _cursor.getString(_cursorIndexOfProfileCardHolderName);
              }
              final PhoneCache _tmpPhone;
              // The phone is rebuilt when either of its two columns is non-NULL. For example, a
              // stored country code with a NULL number gives a PhoneCache with a null number.
              if (!(_cursor.isNull(_cursorIndexOfProfilePhoneCountryCode) && _cursor.isNull(_cursorIndexOfProfilePhonePhoneNumber))) {
                final String _tmpCountryCode;
                if (_cursor.isNull(_cursorIndexOfProfilePhoneCountryCode)) {
                  _tmpCountryCode = null;
                } else {
                  _tmpCountryCode = _cursor.getString(_cursorIndexOfProfilePhoneCountryCode);
                }
                final String _tmpPhoneNumber;
                if (_cursor.isNull(_cursorIndexOfProfilePhonePhoneNumber)) {
                  _tmpPhoneNumber = null;
                } else {
                  _tmpPhoneNumber = _cursor.getString(_cursorIndexOfProfilePhonePhoneNumber);
                }
                _tmpPhone = new PhoneCache(_tmpCountryCode,_tmpPhoneNumber);
              } else {
                _tmpPhone = null;
              }
              final BillingCache _tmpBilling;
              // Billing and its address test the same ten columns, 11 to 20, so a rebuilt billing
              // always carries a rebuilt address.
              if (!(_cursor.isNull(_cursorIndexOfProfileBillingAddressCountry) && _cursor.isNull(_cursorIndexOfProfileBillingAddressFullAddress) && _cursor.isNull(_cursorIndexOfProfileBillingAddressBuildingNumber) && _cursor.isNull(_cursorIndexOfProfileBillingAddressIsValid) && _cursor.isNull(_cursorIndexOfProfileBillingAddressCityId) && _cursor.isNull(_cursorIndexOfProfileBillingAddressCityName) && _cursor.isNull(_cursorIndexOfProfileBillingAddressCityHidden) && _cursor.isNull(_cursorIndexOfProfileBillingAddressAreaId) && _cursor.isNull(_cursorIndexOfProfileBillingAddressAreaName) && _cursor.isNull(_cursorIndexOfProfileBillingAddressAreaHidden))) {
                final AddressCache _tmpAddress;
                if (!(_cursor.isNull(_cursorIndexOfProfileBillingAddressCountry) && _cursor.isNull(_cursorIndexOfProfileBillingAddressFullAddress) && _cursor.isNull(_cursorIndexOfProfileBillingAddressBuildingNumber) && _cursor.isNull(_cursorIndexOfProfileBillingAddressIsValid) && _cursor.isNull(_cursorIndexOfProfileBillingAddressCityId) && _cursor.isNull(_cursorIndexOfProfileBillingAddressCityName) && _cursor.isNull(_cursorIndexOfProfileBillingAddressCityHidden) && _cursor.isNull(_cursorIndexOfProfileBillingAddressAreaId) && _cursor.isNull(_cursorIndexOfProfileBillingAddressAreaName) && _cursor.isNull(_cursorIndexOfProfileBillingAddressAreaHidden))) {
                  final String _tmpCountry;
                  if (_cursor.isNull(_cursorIndexOfProfileBillingAddressCountry)) {
                    _tmpCountry = null;
                  } else {
                    _tmpCountry = _cursor.getString(_cursorIndexOfProfileBillingAddressCountry);
                  }
                  final String _tmpFullAddress;
                  if (_cursor.isNull(_cursorIndexOfProfileBillingAddressFullAddress)) {
                    _tmpFullAddress = null;
                  } else {
                    _tmpFullAddress = _cursor.getString(_cursorIndexOfProfileBillingAddressFullAddress);
                  }
                  final String _tmpBuildingNumber;
                  if (_cursor.isNull(_cursorIndexOfProfileBillingAddressBuildingNumber)) {
                    _tmpBuildingNumber = null;
                  } else {
                    _tmpBuildingNumber = _cursor.getString(_cursorIndexOfProfileBillingAddressBuildingNumber);
                  }
                  final boolean _tmpIsValid;
                  final int _tmp_8;
                  // A rebuilt address reads 1 as true and 0 as false here. A present address
                  // always has this column bound.
                  _tmp_8 = _cursor.getInt(_cursorIndexOfProfileBillingAddressIsValid);
                  _tmpIsValid = _tmp_8 != 0;
                  final LocationCache _tmpCity;
                  // For a city written by savePasscode, the id and the hidden flag are never NULL,
                  // so the getInt reads below see the bound values. For example, id 12, a NULL
                  // name and hidden 0 give LocationCache(12, null, false).
                  if (!(_cursor.isNull(_cursorIndexOfProfileBillingAddressCityId) && _cursor.isNull(_cursorIndexOfProfileBillingAddressCityName) && _cursor.isNull(_cursorIndexOfProfileBillingAddressCityHidden))) {
                    final int _tmpId_1;
                    _tmpId_1 = _cursor.getInt(_cursorIndexOfProfileBillingAddressCityId);
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfProfileBillingAddressCityName)) {
                      _tmpName = null;
                    } else {
                      _tmpName = _cursor.getString(_cursorIndexOfProfileBillingAddressCityName);
                    }
                    final boolean _tmpHidden;
                    final int _tmp_9;
                    _tmp_9 = _cursor.getInt(_cursorIndexOfProfileBillingAddressCityHidden);
                    _tmpHidden = _tmp_9 != 0;
                    _tmpCity = new LocationCache(_tmpId_1,_tmpName,_tmpHidden);
                  } else {
                    _tmpCity = null;
                  }
                  final LocationCache _tmpArea;
                  // The area follows the same rule as the city, on columns 18 to 20.
                  if (!(_cursor.isNull(_cursorIndexOfProfileBillingAddressAreaId) && _cursor.isNull(_cursorIndexOfProfileBillingAddressAreaName) && _cursor.isNull(_cursorIndexOfProfileBillingAddressAreaHidden))) {
                    final int _tmpId_2;
                    _tmpId_2 = _cursor.getInt(_cursorIndexOfProfileBillingAddressAreaId);
                    final String _tmpName_1;
                    if (_cursor.isNull(_cursorIndexOfProfileBillingAddressAreaName)) {
                      _tmpName_1 = null;
                    } else {
                      _tmpName_1 = _cursor.getString(_cursorIndexOfProfileBillingAddressAreaName);
                    }
                    final boolean _tmpHidden_1;
                    final int _tmp_10;
                    _tmp_10 = _cursor.getInt(_cursorIndexOfProfileBillingAddressAreaHidden);
                    _tmpHidden_1 = _tmp_10 != 0;
                    _tmpArea = new LocationCache(_tmpId_2,_tmpName_1,_tmpHidden_1);
                  } else {
                    _tmpArea = null;
                  }
                  // Constructor arguments follow AddressCache's parameter order, not the column
                  // order: country, city, area, full address, building number, validity. Swapping
                  // two String arguments would still compile and would mix up the fields.
                  _tmpAddress = new AddressCache(_tmpCountry,_tmpCity,_tmpArea,_tmpFullAddress,_tmpBuildingNumber,_tmpIsValid);
                } else {
                  _tmpAddress = null;
                }
                _tmpBilling = new BillingCache(_tmpAddress);
              } else {
                _tmpBilling = null;
              }
              final EmailCache _tmpEmail;
              if (!(_cursor.isNull(_cursorIndexOfProfileEmailAddress) && _cursor.isNull(_cursorIndexOfProfileEmailVerificationState))) {
                final String _tmpAddress_1;
                if (_cursor.isNull(_cursorIndexOfProfileEmailAddress)) {
                  _tmpAddress_1 = null;
                } else {
                  _tmpAddress_1 = _cursor.getString(_cursorIndexOfProfileEmailAddress);
                }
                final String _tmpVerificationState;
                if (_cursor.isNull(_cursorIndexOfProfileEmailVerificationState)) {
                  _tmpVerificationState = null;
                } else {
                  _tmpVerificationState = _cursor.getString(_cursorIndexOfProfileEmailVerificationState);
                }
                _tmpEmail = new EmailCache(_tmpAddress_1,_tmpVerificationState);
              } else {
                _tmpEmail = null;
              }
              // ProfileCache takes the nested phone, billing and email before the username flag
              // and the card holder name, which again differs from the column order. The two
              // trailing arguments come from positions 7 and 8.
              _tmpProfile = new ProfileCache(_tmpProfile_id,_tmpProfile_firstName,_tmpProfile_lastName,_tmpProfile_username,_tmpProfile_imageUrl,_tmpPhone,_tmpBilling,_tmpEmail,_tmpProfile_isUsernameUpdatable,_tmpProfile_cardHolderName);
            } else {
              _tmpProfile = null;
            }
            final app.cache.AccountInfo _tmpMainAccount;
            // The main account is rebuilt when any of its four columns, the nested country's
            // included, is non-NULL. The country itself needs one of its own two columns to be
            // non-NULL.
            if (!(_cursor.isNull(_cursorIndexOfMainAccountId) && _cursor.isNull(_cursorIndexOfMainAccountCurrency) && _cursor.isNull(_cursorIndexOfMainAccountCountryDisplayName) && _cursor.isNull(_cursorIndexOfMainAccountCountryCode))) {
              final String _tmpMainAccount_id;
              if (_cursor.isNull(_cursorIndexOfMainAccountId)) {
                _tmpMainAccount_id = null;
              } else {
                _tmpMainAccount_id = _cursor.getString(_cursorIndexOfMainAccountId);
              }
              final String _tmpMainAccount_currency;
              if (_cursor.isNull(_cursorIndexOfMainAccountCurrency)) {
                _tmpMainAccount_currency = null;
              } else {
                _tmpMainAccount_currency = _cursor.getString(_cursorIndexOfMainAccountCurrency);
              }
              final CountryCache _tmpCountry_1;
              if (!(_cursor.isNull(_cursorIndexOfMainAccountCountryDisplayName) && _cursor.isNull(_cursorIndexOfMainAccountCountryCode))) {
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfMainAccountCountryDisplayName)) {
                  _tmpDisplayName = null;
                } else {
                  _tmpDisplayName = _cursor.getString(_cursorIndexOfMainAccountCountryDisplayName);
                }
                final String _tmpCountryCode_1;
                if (_cursor.isNull(_cursorIndexOfMainAccountCountryCode)) {
                  _tmpCountryCode_1 = null;
                } else {
                  _tmpCountryCode_1 = _cursor.getString(_cursorIndexOfMainAccountCountryCode);
                }
                _tmpCountry_1 = new CountryCache(_tmpDisplayName,_tmpCountryCode_1);
              } else {
                _tmpCountry_1 = null;
              }
              // AccountInfo takes the id, the currency and the nested country in that order. The
              // country may be null while the account is not.
              _tmpMainAccount = new AccountInfo(_tmpMainAccount_id,_tmpMainAccount_currency,_tmpCountry_1);
            } else {
              _tmpMainAccount = null;
            }
            final ReferralDataCache _tmpReferralData;
            // Six columns decide the referral data, the reward's two included. For example, a
            // stored reward amount alone produces a ReferralDataCache with a null code, title,
            // description and invitation around a RewardCache.
            if (!(_cursor.isNull(_cursorIndexOfReferralDataCode) && _cursor.isNull(_cursorIndexOfReferralDataTitle) && _cursor.isNull(_cursorIndexOfReferralDataDescription) && _cursor.isNull(_cursorIndexOfReferralDataInvitation) && _cursor.isNull(_cursorIndexOfReferralDataAmount) && _cursor.isNull(_cursorIndexOfReferralDataCurrency))) {
              final String _tmpReferralData_code;
              if (_cursor.isNull(_cursorIndexOfReferralDataCode)) {
                _tmpReferralData_code = null;
              } else {
                _tmpReferralData_code = _cursor.getString(_cursorIndexOfReferralDataCode);
              }
              final String _tmpReferralData_title;
              if (_cursor.isNull(_cursorIndexOfReferralDataTitle)) {
                _tmpReferralData_title = null;
              } else {
                _tmpReferralData_title = _cursor.getString(_cursorIndexOfReferralDataTitle);
              }
              final String _tmpReferralData_description;
              if (_cursor.isNull(_cursorIndexOfReferralDataDescription)) {
                _tmpReferralData_description = null;
              } else {
                _tmpReferralData_description = _cursor.getString(_cursorIndexOfReferralDataDescription);
              }
              final String _tmpReferralData_invitation;
              if (_cursor.isNull(_cursorIndexOfReferralDataInvitation)) {
                _tmpReferralData_invitation = null;
              } else {
                _tmpReferralData_invitation = _cursor.getString(_cursorIndexOfReferralDataInvitation);
              }
              final RewardCache _tmpReward;
              if (!(_cursor.isNull(_cursorIndexOfReferralDataAmount) && _cursor.isNull(_cursorIndexOfReferralDataCurrency))) {
                final String _tmpAmount;
                if (_cursor.isNull(_cursorIndexOfReferralDataAmount)) {
                  _tmpAmount = null;
                } else {
                  _tmpAmount = _cursor.getString(_cursorIndexOfReferralDataAmount);
                }
                final String _tmpCurrency;
                if (_cursor.isNull(_cursorIndexOfReferralDataCurrency)) {
                  _tmpCurrency = null;
                } else {
                  _tmpCurrency = _cursor.getString(_cursorIndexOfReferralDataCurrency);
                }
                _tmpReward = new RewardCache(_tmpAmount,_tmpCurrency);
              } else {
                _tmpReward = null;
              }
              // The reward is the last constructor argument, matching its columns at positions 31
              // and 32 after the invitation.
              _tmpReferralData = new ReferralDataCache(_tmpReferralData_code,_tmpReferralData_title,_tmpReferralData_description,_tmpReferralData_invitation,_tmpReward);
            } else {
              _tmpReferralData = null;
            }
            final ReferralCache _tmpReferral;
            // Single-column object: a NULL referral_state gives a null ReferralCache. Any text
            // goes through stringToStatus, which throws on an unknown value and aborts the whole
            // load.
            if (!_cursor.isNull(_cursorIndexOfReferralState)) {
              final ReferralCache.ReferralState _tmp_11;
              final String _tmp_12;
              _tmp_12 = _cursor.getString(_cursorIndexOfReferralState);
              _tmp_11 = stringToStatus(_tmp_12);
              _tmpReferral = new ReferralCache(_tmp_11);
            } else {
              _tmpReferral = null;
            }
            final BankTransferInfoCache _tmpBankAccountInfo;
            // Eight bank columns, 34 to 41, decide whether the transfer info is rebuilt. One
            // non-NULL field, such as the bank name, is enough.
            if (!(_cursor.isNull(_cursorIndexOfBankInfoBankName) && _cursor.isNull(_cursorIndexOfBankInfoUserName) && _cursor.isNull(_cursorIndexOfBankInfoAccountNumber) && _cursor.isNull(_cursorIndexOfBankInfoUserAddress) && _cursor.isNull(_cursorIndexOfBankInfoBankBranch) && _cursor.isNull(_cursorIndexOfBankInfoBankAddress) && _cursor.isNull(_cursorIndexOfBankInfoSwiftCode) && _cursor.isNull(_cursorIndexOfBankInfoInfoUrl))) {
              final String _tmpBankName;
              if (_cursor.isNull(_cursorIndexOfBankInfoBankName)) {
                _tmpBankName = null;
              } else {
                _tmpBankName = _cursor.getString(_cursorIndexOfBankInfoBankName);
              }
              final String _tmpUserName;
              if (_cursor.isNull(_cursorIndexOfBankInfoUserName)) {
                _tmpUserName = null;
              } else {
                _tmpUserName = _cursor.getString(_cursorIndexOfBankInfoUserName);
              }
              final String _tmpAccountNumber;
              if (_cursor.isNull(_cursorIndexOfBankInfoAccountNumber)) {
                _tmpAccountNumber = null;
              } else {
                _tmpAccountNumber = _cursor.getString(_cursorIndexOfBankInfoAccountNumber);
              }
              final String _tmpUserAddress;
              if (_cursor.isNull(_cursorIndexOfBankInfoUserAddress)) {
                _tmpUserAddress = null;
              } else {
                _tmpUserAddress = _cursor.getString(_cursorIndexOfBankInfoUserAddress);
              }
              final String _tmpBankBranch;
              if (_cursor.isNull(_cursorIndexOfBankInfoBankBranch)) {
                _tmpBankBranch = null;
              } else {
                _tmpBankBranch = _cursor.getString(_cursorIndexOfBankInfoBankBranch);
              }
              final String _tmpBankAddress;
              if (_cursor.isNull(_cursorIndexOfBankInfoBankAddress)) {
                _tmpBankAddress = null;
              } else {
                _tmpBankAddress = _cursor.getString(_cursorIndexOfBankInfoBankAddress);
              }
              final String _tmpSwiftCode;
              if (_cursor.isNull(_cursorIndexOfBankInfoSwiftCode)) {
                _tmpSwiftCode = null;
              } else {
                _tmpSwiftCode = _cursor.getString(_cursorIndexOfBankInfoSwiftCode);
              }
              final String _tmpInfoUrl;
              if (_cursor.isNull(_cursorIndexOfBankInfoInfoUrl)) {
                _tmpInfoUrl = null;
              } else {
                _tmpInfoUrl = _cursor.getString(_cursorIndexOfBankInfoInfoUrl);
              }
              // The arguments follow the column order exactly, from the bank name at position 34
              // to the info URL at position 41.
              _tmpBankAccountInfo = new BankTransferInfoCache(_tmpBankName,_tmpUserName,_tmpAccountNumber,_tmpUserAddress,_tmpBankBranch,_tmpBankAddress,_tmpSwiftCode,_tmpInfoUrl);
            } else {
              _tmpBankAccountInfo = null;
            }
            final ZaltevexInfoCache _tmpZaltevexInfo;
            // ZaltevexInfoCache is rebuilt when either its cash-in service code or its fees is
            // non-NULL.
            if (!(_cursor.isNull(_cursorIndexOfZaltevexInfoCashInServiceCode) && _cursor.isNull(_cursorIndexOfZaltevexInfoFees))) {
              final String _tmpCashInServiceCode;
              if (_cursor.isNull(_cursorIndexOfZaltevexInfoCashInServiceCode)) {
                _tmpCashInServiceCode = null;
              } else {
                _tmpCashInServiceCode = _cursor.getString(_cursorIndexOfZaltevexInfoCashInServiceCode);
              }
              final String _tmpFees;
              if (_cursor.isNull(_cursorIndexOfZaltevexInfoFees)) {
                _tmpFees = null;
              } else {
                _tmpFees = _cursor.getString(_cursorIndexOfZaltevexInfoFees);
              }
              _tmpZaltevexInfo = new ZaltevexInfoCache(_tmpCashInServiceCode,_tmpFees);
            } else {
              _tmpZaltevexInfo = null;
            }
            final CardStateCache _tmpCardState;
            // The lock state follows the referral rule: NULL gives no CardStateCache, and
            // otherwise the text is parsed and an unknown value throws.
            if (!_cursor.isNull(_cursorIndexOfCardStateLockState)) {
              final CardStateCache.LockState _tmp_13;
              final String _tmp_14;
              _tmp_14 = _cursor.getString(_cursorIndexOfCardStateLockState);
              _tmp_13 = stringToLockState(_tmp_14);
              _tmpCardState = new CardStateCache(_tmp_13);
            } else {
              _tmpCardState = null;
            }
            final InstapayInfoCache _tmpInstapayInfo;
            // InstapayInfoCache is built only when the fees column holds a value, which reaches
            // the constructor as text.
            if (!_cursor.isNull(_cursorIndexOfInstapayInfoFees)) {
              final String _tmp_15;
              if (_cursor.isNull(_cursorIndexOfInstapayInfoFees)) {
                _tmp_15 = null;
              } else {
                _tmp_15 = _cursor.getString(_cursorIndexOfInstapayInfoFees);
              }
              _tmpInstapayInfo = new InstapayInfoCache(_tmp_15);
            } else {
              _tmpInstapayInfo = null;
            }
            // UserCache takes its arguments in this order: id, profile, main account, referral
            // data, referral, bank transfer info, ZaltevexInfoCache, card state,
            // InstapayInfoCache. Keep this call in step with the constructor when adding a column.
            _result = new app.cache.UserCache(_tmpId,_tmpProfile,_tmpMainAccount,_tmpReferralData,_tmpReferral,_tmpBankAccountInfo,_tmpZaltevexInfo,_tmpCardState,_tmpInstapayInfo);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // This runs on success and on any exception, including a parse failure above, so the
          // cursor is closed and the pooled query is returned either way.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Sets card_state_lock_state on every row to the given state, or to NULL when lockState is null.
  // A NULL makes the next getPasscode return a null card state. It runs through
  // CoroutinesRoom.execute flagged as a write and resumes $completion with Unit.
  @Override
  @Nullable
  public Object updatePasscode(
      @Nullable final CardStateCache.LockState lockState,
      @NonNull final Continuation<? super Unit> $completion) {
    return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement's one placeholder is bound with the state's constant name, for example
        // UNLOCKED, or with NULL, before the transaction begins.
        final SupportSQLiteStatement _stmt = cardLockStateUpdate.acquire();
        if (lockState == null) {
          _stmt.bindNull(1);
        } else {
          final String _tmp = lockStateToString(lockState);
          _stmt.bindString(1, _tmp);
        }
        // The update runs in its own transaction. If executeUpdateDelete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the change back.
        database.beginTransaction();
        try {
          // The count of changed rows is not used. An empty table simply changes zero rows, and
          // the call still returns Unit.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction runs before release, so the statement is handed back only after the
          // transaction is closed, on both the success and failure paths.
          database.endTransaction();
          cardLockStateUpdate.release(_stmt);
        }
      }
    }, $completion);
  }

  // Writes the whole UserCache as one row through the insertion adapter, inside a transaction, and
  // resumes $completion with Unit once it is committed. Every column is rewritten, so a field left
  // null in userCache clears the stored value whenever an existing row is replaced.
  @Override
  @Nullable
  public Object savePasscode(@NonNull final app.cache.UserCache userCache,
      @NonNull final Continuation<? super Unit> $completion) {
    return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The transaction makes the insert all-or-nothing. An exception from bind, such as an
        // unknown enum value, skips setTransactionSuccessful, and endTransaction then discards the
        // write.
        database.beginTransaction();
        try {
          // insert acquires the adapter's compiled statement, calls bind with userCache, executes
          // the insert and releases the statement.
          insertionAdapter.insert(userCache);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  // Reports the type-converter classes this DAO needs. None are listed, because both enum columns
  // are converted by the private methods in this class.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
