/*
 * Gives each bank transfer detail row a constant holding its title's string resource id, so
 * callers pass the constant to a string lookup instead of naming the resource class.
 */
package accountlabel;

/**
 * Titles (string resources) of the bank account details rows.
 */
public final class AccountInfoLabel {
  /**
   * These values are resource ids, not text, and need a Context to resolve.
   */
  public static final int BANK_NAME = io.aldefen.R.string.bank_transfer_bank_name;
  public static final int ACCOUNT_NAME = io.aldefen.R.string.bank_transfer_account_name;
  public static final int ACCOUNT_HOLDER = io.aldefen.R.string.bank_transfer_account_holder;
  public static final int ACCOUNT_NUMBER = io.aldefen.R.string.bank_transfer_account_number;
  public static final int BANK_BRANCH = io.aldefen.R.string.bank_transfer_bank_branch;
  public static final int BANK_ADDRESS = io.aldefen.R.string.bank_transfer_bank_address;
  public static final int SWIFT_CODE = io.aldefen.R.string.bank_transfer_swift_code;
  public static final int USER_ADDRESS = io.aldefen.R.string.bank_transfer_user_address;
}
