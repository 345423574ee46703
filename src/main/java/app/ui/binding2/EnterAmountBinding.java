/*
 * Binds the enter_amount layout, a ConstraintLayout containing an EnterAmountView, two images, two
 * AppCompatButtons and a Toolbar. bind fetches the six children one at a time in a set order. It
 * returns a binding once all are found and otherwise throws an exception that names the first
 * missing id. inflate turns the layout resource into views and passes the root to bind; callers
 * then reach the children through the public final fields.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.payments.set_amount.ui.EnterAmountView;

import res.Ids;
import res.Layouts;

public final class EnterAmountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EnterAmountView amountView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final AppCompatButton secondButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to create an instance, and each field refers to a view it has
   * already found.
   */
  private EnterAmountBinding(@NonNull ConstraintLayout rootView,
      @NonNull EnterAmountView amountView, @NonNull ImageView iconView,
      @NonNull AppCompatButton firstButton, @NonNull ImageView closeIcon,
      @NonNull AppCompatButton secondButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.amountView = amountView;
    this.iconView = iconView;
    this.firstButton = firstButton;
    this.closeIcon = closeIcon;
    this.secondButton = secondButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterAmountBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // false keeps the tree detached while the parent supplies layout parameters; addView below
    // attaches it only when asked.
    View root = inflater.inflate(Layouts.enter_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterAmountBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the exception after a break names the view that was not
    // found.
    int id;
    missingId: {
      id = Ids.enter_amount_view;
      EnterAmountView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = Ids.amount_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = Ids.first_button;
      AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = Ids.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = Ids.second_button;
      AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // Ids.toolbar is also the id ToolbarHeaderBinding looks up. Each lookup searches only under
      // its own root, so the two do not clash.
      id = Ids.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, or a ClassCastException is thrown.
      return new EnterAmountBinding((ConstraintLayout) rootView, amountView, iconView, firstButton,
          closeIcon, secondButton, toolbar);
    }
    // For example, with every view present except close_icon, id still holds Ids.close_icon here
    // and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
