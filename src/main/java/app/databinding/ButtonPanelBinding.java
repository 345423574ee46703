/*
 * Gives typed access to a panel layout's ConstraintLayout root, a nested button bar binding and an
 * action button. inflate always ends by calling bind, so inflating and wrapping an existing tree
 * run the same lookups. A returned binding has every field set, because bind throws before
 * construction whenever a view is absent.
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
 * View binding for the {@link LayoutRes#button_panel} layout.
 */
public final class ButtonPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonBarBinding buttonBar;

  @NonNull
  public final Button actionButton;

  private ButtonPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonBarBinding buttonBar,
      @NonNull Button actionButton) {
    this.rootView = rootView;
    this.buttonBar = buttonBar;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it, but
    // attaching waits for the explicit addView; with attachToParent true, parent must not be null.
    View root = inflater.inflate(LayoutRes.button_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPanelBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      id = IdRes.button_bar;
      View buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }
      // The bar view is wrapped in its own binding before the action button is searched, so the
      // nested binding is built first.
      ButtonBarBinding binding_buttonBar = ButtonBarBinding.bind(buttonBar);

      id = IdRes.panel_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new ButtonPanelBinding((ConstraintLayout) rootView, binding_buttonBar, actionButton);
    }
    // Reached only through a break, with id holding the first failed lookup: if both views are
    // absent the message names button_bar, not panel_action_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
