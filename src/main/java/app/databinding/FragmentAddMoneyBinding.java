/*
 * Inflates fragment_add_money and attaches it only when asked. bind then finds the card row and
 * the add-money button, and wraps the card row in a nested ButtonBarBinding built from the row
 * view itself. A missing child stops construction with a NullPointerException that names its
 * resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the fragment_add_money layout: the card status row and its addMoneyButton button.
 */
public final class FragmentAddMoneyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonBarBinding card;

  @NonNull
  public final Button addMoneyButton;

  private FragmentAddMoneyBinding(@NonNull LinearLayout rootView, @NonNull ButtonBarBinding card, @NonNull Button addMoneyButton) {
    this.rootView = rootView;
    this.card = card;
    this.addMoneyButton = addMoneyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params even when attachToParent is false.
    View root = inflater.inflate(io.aldefen.R.layout.fragment_add_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddMoneyBinding bind(@NonNull View rootView) {
    View row = ViewBindings.findChildViewById(rootView, io.aldefen.R.id.card);
    Button second = ViewBindings.findChildViewById(rootView, io.aldefen.R.id.add_money_button);
    // Both lookups happen first. The card's id is reported when the card is missing, otherwise the
    // button's, so with both absent the message names only the card.
    if (row == null || second == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(row == null ? io.aldefen.R.id.card : io.aldefen.R.id.add_money_button));
    }
    // The root must be a LinearLayout; the nested binding resolves its own views inside the row.
    return new FragmentAddMoneyBinding((LinearLayout) rootView, ButtonBarBinding.bind(row), second);
  }
}
