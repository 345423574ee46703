package transactions;

import io.aldefen.R;

/**
 * Logos of the transaction rows whose type has no merchant or peer picture.
 */
public final class ImageResIds {
    public static final int ALDEFEN_REWARD = R.drawable.reward_icon;
    public static final int BANK_TRANSFER = R.drawable.default_merchant_logo;
    public static final int ZALTEVEX_TRANSFER = R.drawable.zaltevex_logo;

    private ImageResIds() {
    }
}
