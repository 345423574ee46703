package logos;

import io.aldefen.R;

/**
 * Logos of the sample merchants the spending screen shows for a period without spending.
 */
public final class MerchantLogos {
    public static final int NETFLIX = R.drawable.merchant_logo_netflix;
    public static final int SPOTIFY = R.drawable.merchant_logo_spotify;
    public static final int STARBUCKS = R.drawable.merchant_logo_starbucks;
    public static final int UBER = R.drawable.merchant_logo_uber;

    private MerchantLogos() {
    }
}
