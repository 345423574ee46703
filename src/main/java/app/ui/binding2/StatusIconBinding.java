/*
 * Binds the status_icon layout, a ConstraintLayout root with a label and an icon. inflate builds
 * the tree from Layouts.status_icon and passes its root to bind. bind looks up status_label, then
 * status_icon, and throws an exception naming the first that is missing.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import res.Layouts;

public final class StatusIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final ImageView iconView;

  /**
   * Private, so instances come only from bind with both views present.
   */
  private StatusIconBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelView,
      @NonNull ImageView iconView) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusIconBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // false defers attachment to the addView below; the parent still supplies layout parameters.
    View root = inflater.inflate(Layouts.status_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusIconBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so it names the missing view when a break reaches the throw.
    int id;
    missingId: {
      id = Ids.status_label;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = Ids.status_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, or a ClassCastException is thrown.
      return new StatusIconBinding((ConstraintLayout) rootView, labelView, iconView);
    }
    // For example, if status_label exists but status_icon does not, id is Ids.status_icon here and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
