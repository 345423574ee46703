/*
 * Holds references to a two-button layout rooted at a ConstraintLayout, along with an image, a
 * title and a subtitle. inflate builds R.layout.dual_button and forwards the root to bind. bind
 * finds five required descendants in order and throws a NullPointerException naming the first
 * missing id. Otherwise it fills the final fields through the private constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.aldefen.ui_widgets.widget.LoadingButton;
import profile.flags.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DualButtonBinding implements ViewBinding {

  private final ConstraintLayout root;

  public final LoadingButton firstButton;

  public final ImageView imageView;

  public final LoadingButton secondButton;

  public final TextView subtitleView;

  public final TextView titleView;

  private DualButtonBinding(ConstraintLayout root, LoadingButton firstButton,
      LoadingButton secondButton, ImageView imageView, TextView titleView, TextView subtitleView) {
    this.root = root;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.imageView = imageView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Only the three-argument form exists here. The parent supplies layout params even when
   * attachToParent is false, and true with a null parent fails at addView.
   */
  public static DualButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dual_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DualButtonBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The root is cast only after all five lookups succeed, so a missing child is reported
      // before a wrong root type could raise ClassCastException.
      id = R.id.firstButton;
      LoadingButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      LoadingButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The image comes from R.id.dialogImageView, an id that does not match the field name.
      id = R.id.dialogImageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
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

      return new DualButtonBinding((ConstraintLayout) rootView, firstButton, secondButton,
          imageView, titleView, subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
