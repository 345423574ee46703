/*
 * Binds the dual_buttons layout, a LinearLayout with a header bound through HeaderInfoBinding and
 * two LoadingButtons. inflate creates the tree and delegates to bind. bind resolves the header
 * first, then confirm_button, then action_button, and throws an exception naming the first id it
 * cannot find.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.ui_widgets.widget.LoadingButton;

import res.Ids;
import res.Layouts;

public final class DualButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderInfoBinding headerInfo;

  @NonNull
  public final LoadingButton confirmButton;

  @NonNull
  public final LoadingButton actionButton;

  /**
   * Private, so instances come only from bind, after all three children have been found.
   */
  private DualButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderInfoBinding headerInfo, @NonNull LoadingButton confirmButton,
      @NonNull LoadingButton actionButton) {
    this.rootView = rootView;
    this.headerInfo = headerInfo;
    this.confirmButton = confirmButton;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attachment to the addView below; a null parent is only usable when
    // attachToParent is false.
    View root = inflater.inflate(Layouts.dual_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = Ids.header;
      View headerInfo = ViewBindings.findChildViewById(rootView, id);
      // When the header is absent, the if is skipped and control drops to the throw with id still
      // set to Ids.header.
      if (headerInfo != null) {
        // A missing view inside the header surfaces from HeaderInfoBinding.bind with that layout's
        // id, not one of this method's ids.
        HeaderInfoBinding binding_headerInfo = HeaderInfoBinding.bind(headerInfo);
        id = Ids.confirm_button;
        LoadingButton confirmButton = ViewBindings.findChildViewById(rootView, id);
        if (confirmButton == null) {
          break missingId;
        }

        // The action button has the action_button id, the same id the single-button layouts use.
        id = Ids.action_button;
        LoadingButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
          break missingId;
        }

        // The cast requires the root to be a LinearLayout, or a ClassCastException is thrown.
        return new DualButtonsBinding((LinearLayout) rootView, binding_headerInfo, confirmButton,
            actionButton);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
