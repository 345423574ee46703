/*
 * Binds the header_button layout, a LinearLayout with a toolbar header and a LoadingButton. The
 * view under Ids.header is bound through ToolbarHeaderBinding, which in turn binds a
 * HeaderInfoBinding, so a successful bind walks three levels of views. inflate creates the tree
 * and delegates to bind, which throws an exception naming the first missing id.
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

public final class HeaderButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarHeaderBinding header;

  @NonNull
  public final LoadingButton actionButton;

  private HeaderButtonBinding(@NonNull LinearLayout rootView, @NonNull ToolbarHeaderBinding header,
      @NonNull LoadingButton actionButton) {
    this.rootView = rootView;
    this.header = header;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attachment to the addView below, so a null parent is only usable when
    // attachToParent is false.
    View root = inflater.inflate(Layouts.header_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = Ids.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      // If the header is missing, the if is skipped and the throw reports Ids.header.
      if (header != null) {
        // Missing ids inside the toolbar header, or inside its nested header info, are reported by
        // those binds. This method's own message can only name Ids.header or Ids.action_button.
        ToolbarHeaderBinding binding_header = ToolbarHeaderBinding.bind(header);
        id = Ids.action_button;
        LoadingButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
          break missingId;
        }

        // The cast requires a LinearLayout root, or a ClassCastException is thrown.
        return new HeaderButtonBinding((LinearLayout) rootView, binding_header, actionButton);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
