package ids;

/**
 * Card brand logos; Meeza and unknown brands share the placeholder.
 */
public final class DrawableIds {
  public static final int mastercardLogo = io.aldefen.R.drawable.mastercard_logo;
  public static final int visaLogo = io.aldefen.R.drawable.visa_logo;
  public static final int defaultCardLogo = io.aldefen.R.drawable.card_placeholder;
}
