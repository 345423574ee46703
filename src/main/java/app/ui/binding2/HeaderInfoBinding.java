/*
 * Binds a header block, a ConstraintLayout with a title, an icon, a subtitle and a value. There is
 * no inflate method; bind is called on a view already in the hierarchy, as ContentButtonBinding,
 * DualButtonsBinding and ToolbarHeaderBinding do with their header children. It looks up the four
 * children in order and throws an exception naming the first one absent.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;

public final class HeaderInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView valueView;

  /**
   * Private, so instances exist only after bind has found all four children.
   */
  private HeaderInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull ImageView iconView, @NonNull TextView subtitleView, @NonNull TextView valueView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderInfoBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so a break leaves it naming the missing view.
    int id;
    missingId: {
      id = Ids.header_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = Ids.header_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = Ids.header_subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = Ids.header_value;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // The view passed in must be a ConstraintLayout, or the cast fails after all four lookups
      // have succeeded.
      return new HeaderInfoBinding((ConstraintLayout) rootView, titleView, iconView, subtitleView,
          valueView);
    }
    // For example, if header_subtitle is missing, the first two lookups succeed, id is left at
    // Ids.header_subtitle, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
