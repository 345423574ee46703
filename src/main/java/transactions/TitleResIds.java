package transactions;

import io.aldefen.R;

/**
 * Titles of the transaction rows whose type has no merchant or peer to name.
 */
public final class TitleResIds {
    public static final int ALDEFEN_REWARD = R.string.rewardTitle;
    public static final int BANK_TRANSFER = R.string.bankTransferTitle;
    public static final int IPN_TRANSFER = R.string.instapayTransferTitle;
    public static final int ZALTEVEX_TRANSFER = R.string.zaltevexDepositTitle;

    private TitleResIds() {
    }
}
