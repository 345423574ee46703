/*
 * Exposes a card layout's LinearLayout root, a custom card view and an action button as final
 * fields. inflate inflates the layout and passes the tree to bind, which searches for the card
 * first and the button second. bind either returns a binding with both views found or throws an
 * exception naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.aldefen.cards.ui.widget.AldefenCardView;

import profile.flags.IdRes;
import profile.flags.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the {@link LayoutRes#card_button} layout.
 */
public final class CardButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final AldefenCardView cardView;

  private CardButtonBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull AldefenCardView cardView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root layout params without attaching it; addView then
    // attaches only on request, and needs a non-null parent.
    View root = inflater.inflate(LayoutRes.card_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardButtonBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      id = IdRes.card_view;
      AldefenCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = IdRes.card_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout; any other root type raises
      // ClassCastException here even after both children were found.
      return new CardButtonBinding((LinearLayout) rootView, actionButton, cardView);
    }
    // Example: a tree lacking only card_action_button passes the card lookup, breaks at the second
    // check and reports card_action_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
