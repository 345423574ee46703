/*
 * Binds a layout whose ConstraintLayout root holds an action button and an included button bar,
 * which gets its own nested binding. inflate inflates the layout and hands the root to bind, so
 * both entry points share one set of checks. bind searches for the bar before the button and
 * either returns a fully populated binding or throws naming the id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import profile.flags.IdRes;
import profile.flags.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the {@link LayoutRes#included_button} layout.
 */
public final class IncludedButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ButtonBarBinding buttonBar;

  private IncludedButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull ButtonBarBinding buttonBar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.buttonBar = buttonBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, while attachment happens only through
    // the addView below, which requires a non-null parent.
    View root = inflater.inflate(LayoutRes.included_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedButtonBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      id = IdRes.button_bar;
      View buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }
      // The nested binding is created from the found bar view before the action button lookup
      // begins.
      ButtonBarBinding binding_buttonBar = ButtonBarBinding.bind(buttonBar);

      id = IdRes.included_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The constructor takes the button before the bar, the reverse of the lookup order; which id
      // gets reported on failure follows the lookups, not this argument order.
      return new IncludedButtonBinding((ConstraintLayout) rootView, actionButton,
          binding_buttonBar);
    }
    // Example: if button_bar is missing, the first break fires and the message names button_bar
    // even when included_action_button is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
