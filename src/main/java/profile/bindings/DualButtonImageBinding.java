/*
 * Turns the dual_button_image layout into typed references to a title, two loading buttons, an
 * image and a subtitle. inflate builds the tree and delegates to bind, which resolves the five
 * sheet_ ids in order and keeps the results in final fields. There is no single-argument inflate,
 * so callers must supply a parent, or null, together with an attach flag.
 */
package profile.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.ui_widgets.widget.LoadingButton;

import profile.R;

public final class DualButtonImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LoadingButton primaryButton;

  @NonNull
  public final LoadingButton secondaryButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleView;

  private DualButtonImageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull LoadingButton primaryButton, @NonNull LoadingButton secondaryButton,
      @NonNull ImageView iconView, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualButtonImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent used only for layout params. It is attached by
    // addView only when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dual_button_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualButtonImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The first lookup whose result is null decides the message. For instance, a layout lacking
      // both sheet_secondary_button and sheet_image reports only sheet_secondary_button, since the
      // block exits before the image lookup.
      id = R.id.sheet_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.sheet_primary_button;
      LoadingButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.sheet_secondary_button;
      LoadingButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.sheet_image;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.sheet_subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The cast ties this binding to a ConstraintLayout root; any other root type throws
      // ClassCastException.
      return new DualButtonImageBinding((ConstraintLayout) rootView, titleView, primaryButton,
          secondaryButton, iconView, subtitleView);
    }
    // Reached only when a lookup returned null. The resource name of the id that failed becomes
    // part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
