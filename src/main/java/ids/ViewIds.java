/*
 * Exposes the view ids of the select-card screen and its card row as int constants, each copied
 * from the app's generated R.id class.
 */
package ids;

/**
 * Views of activity_select_card and add_money_card_item.
 */
public final class ViewIds {
  public static final int cardsRecyclerView = io.aldefen.R.id.cardsRecyclerView;
  public static final int addCardLayout = io.aldefen.R.id.addCardLayout;
  public static final int toolbar = io.aldefen.R.id.toolbar;
  public static final int cardLabelTv = io.aldefen.R.id.cardLabelTv;
  public static final int cardTypeIv = io.aldefen.R.id.cardTypeIv;
  public static final int selectedCardLabelTv = io.aldefen.R.id.selectedCardLabelTv;
  public static final int stateIv = io.aldefen.R.id.stateIv;
}
