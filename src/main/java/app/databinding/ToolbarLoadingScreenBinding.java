/*
 * Binds a screen rooted at a ConstraintLayout with a Toolbar, an image, a title, a subtitle and
 * one LoadingButton. Either inflate overload builds R.layout.toolbar_loading_screen and passes its
 * root to bind. bind checks five ids in order and throws a NullPointerException with the name of
 * the first missing id. All fields are final and set once.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.aldefen.ui_widgets.widget.LoadingButton;
import profile.flags.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarLoadingScreenBinding implements ViewBinding {

  private final ConstraintLayout root;

  public final LoadingButton actionButton;

  public final ImageView imageView;

  public final TextView subtitleView;

  public final TextView titleView;

  public final Toolbar toolbar;

  private ToolbarLoadingScreenBinding(ConstraintLayout root, ImageView imageView,
      LoadingButton actionButton, TextView titleView, TextView subtitleView, Toolbar toolbar) {
    this.root = root;
    this.actionButton = actionButton;
    this.imageView = imageView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Uses no parent, so the root's layout_ attributes are not applied and the view stays
   * unattached.
   */
  public static ToolbarLoadingScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToolbarLoadingScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so the returned view is this layout's root, which bind casts; with
    // true, inflate would return the parent.
    View root = inflater.inflate(R.layout.toolbar_loading_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ToolbarLoadingScreenBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The image is checked first; if it and the toolbar are both absent, only the image id
      // appears in the message.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.actionButton;
      LoadingButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // titleView and subtitleView are both TextView, so swapping them in this positional call
      // would still compile and bind the wrong widgets.
      return new ToolbarLoadingScreenBinding((ConstraintLayout) rootView, imageView, actionButton,
          titleView, subtitleView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
