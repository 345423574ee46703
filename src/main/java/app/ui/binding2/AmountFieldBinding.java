/*
 * View binding for the amount field layout. bind finds the edit text and error text under a
 * LinearLayout root and builds the binding only when both exist. Otherwise it throws a
 * NullPointerException naming the first missing view. There is no inflate here; the caller passes
 * an already inflated view.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.R;

/**
 * Binds amount_field: the amount's layout, its edit text and the error below it, all required.
 */
public final class AmountFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout amountLayout;

  @NonNull
  public final EditText amountEditText;

  @NonNull
  public final TextView errorText;

  private AmountFieldBinding(@NonNull LinearLayout rootView, @NonNull EditText amountEditText,
      @NonNull TextView errorText) {
    this.rootView = rootView;
    // amountLayout is the same object as the root, not a separate child view.
    this.amountLayout = rootView;
    this.amountEditText = amountEditText;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmountFieldBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup. When a break leaves the block, id still names the view
    // that was not found.
    missingId: {
      id = R.id.amount_edit_text;
      EditText amountEditText = ViewBindings.findChildViewById(rootView, id);
      if (amountEditText == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException.
      return new AmountFieldBinding((LinearLayout) rootView, amountEditText, errorText);
    }
    // getResourceName gives the full "package:id/entry" form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
