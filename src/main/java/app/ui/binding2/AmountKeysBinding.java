/*
 * View binding for the amount keypad. bind looks up each key button by the ids in DIGIT_IDS, then
 * the backspace image button, and stops at the first one it cannot find. The constructor then
 * hands array slots to the named fields, so the array's order is what ties each id to its field.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.R;

/**
 * Binds amount_keys: the ten digit keys, the decimal point and backspace, all required.
 */
public final class AmountKeysBinding implements ViewBinding {
  /**
   * Eleven ids: zero through nine at indexes 0 to 9, and decimal at 10. The constructor reads keys
   * by these indexes, so inserting or reordering an id moves every later button into the wrong
   * field.
   */
  private static final int[] DIGIT_IDS = {R.id.zero_button, R.id.one_button, R.id.two_button,
      R.id.three_button, R.id.four_button, R.id.five_button, R.id.six_button, R.id.seven_button,
      R.id.eight_button, R.id.nine_button, R.id.decimal_button};

  @NonNull
  private final GridLayout rootView;

  @NonNull public final Button zeroButton;
  @NonNull public final Button oneButton;
  @NonNull public final Button twoButton;
  @NonNull public final Button threeButton;
  @NonNull public final Button fourButton;
  @NonNull public final Button fiveButton;
  @NonNull public final Button sixButton;
  @NonNull public final Button sevenButton;
  @NonNull public final Button eightButton;
  @NonNull public final Button nineButton;
  @NonNull public final Button decimalButton;
  @NonNull public final ImageButton backspaceButton;

  /**
   * keys must hold eleven buttons in DIGIT_IDS order; a shorter array throws
   * ArrayIndexOutOfBoundsException.
   */
  private AmountKeysBinding(@NonNull GridLayout rootView, @NonNull Button[] keys,
      @NonNull ImageButton backspaceButton) {
    this.rootView = rootView;
    zeroButton = keys[0];
    oneButton = keys[1];
    twoButton = keys[2];
    threeButton = keys[3];
    fourButton = keys[4];
    fiveButton = keys[5];
    sixButton = keys[6];
    sevenButton = keys[7];
    eightButton = keys[8];
    nineButton = keys[9];
    decimalButton = keys[10];
    this.backspaceButton = backspaceButton;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmountKeysBinding bind(@NonNull View rootView) {
    // The initial 0 never reaches the message. Every break comes after id has been set to the id
    // being looked up.
    int id = 0;
    missingId: {
      Button[] keys = new Button[DIGIT_IDS.length];
      for (int i = 0; i < DIGIT_IDS.length; i++) {
        id = DIGIT_IDS[i];
        keys[i] = ViewBindings.findChildViewById(rootView, id);
        // Stops at the first missing key with id still on it. For example, a missing five_button
        // breaks at i = 5 with id equal to DIGIT_IDS[5].
        if (keys[i] == null) {
          break missingId;
        }
      }

      id = R.id.backspace_button;
      ImageButton backspaceButton = ViewBindings.findChildViewById(rootView, id);
      if (backspaceButton == null) {
        break missingId;
      }

      // The root must be a GridLayout, or the cast throws ClassCastException.
      return new AmountKeysBinding((GridLayout) rootView, keys, backspaceButton);
    }
    // The message names the missing view by its full resource name, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
