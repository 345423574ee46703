package ids;

/**
 * The card row's label, formatted with the card's last four digits.
 */
public final class StringIds {
  public static final int cardLabel = io.aldefen.R.string.card_label;
}
