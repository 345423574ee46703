package transactions;

import io.aldefen.R;

/**
 * Colour ids for transfer amounts, by the names the feed's P2P rows use.
 */
public final class TransactionColors {
    public static final int positive_amount = R.color.positive_amount;
    public static final int negative_amount = R.color.negative_amount;

    private TransactionColors() {
    }
}
