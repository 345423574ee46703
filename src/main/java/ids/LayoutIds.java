package ids;

/**
 * The add-money card screens' layouts. The card row has its own file, add_money_card_item, as
 * card_item already holds another view set.
 */
public final class LayoutIds {
  public static final int activitySelectCard = io.aldefen.R.layout.activity_select_card;
  public static final int cardItem = io.aldefen.R.layout.add_money_card_item;
}
