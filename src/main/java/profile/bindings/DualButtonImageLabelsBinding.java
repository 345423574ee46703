/*
 * Turns the dual_button_image_labels layout into typed references: a confirm and a cancel loading
 * button, an image and three text views. inflate builds the tree and calls bind, which finds six
 * required children by id and passes them to the private constructor. bind's lookup order differs
 * from the constructor's parameter order, so the arguments are matched by name, not by the order
 * they were found. titleView comes from id heading, detailView from id title, primaryButton from
 * confirm_button and secondaryButton from cancel_button.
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

public final class DualButtonImageLabelsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LoadingButton primaryButton;

  @NonNull
  public final LoadingButton secondaryButton;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  /**
   * Parameter order here (detail, icon, primary, secondary, subtitle, title) is the order bind
   * must pass its locals in, whatever order it finds them.
   */
  private DualButtonImageLabelsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView detailView, @NonNull ImageView iconView,
      @NonNull LoadingButton primaryButton, @NonNull LoadingButton secondaryButton,
      @NonNull TextView subtitleView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.detailView = detailView;
    this.iconView = iconView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualButtonImageLabelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that attaching, when requested, is done by addView, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dual_button_image_labels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualButtonImageLabelsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The confirm and cancel buttons are checked first. If confirm_button is absent, the message
      // names it even when other views are also missing.
      id = R.id.confirm_button;
      LoadingButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      LoadingButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      // Casting to ConstraintLayout means any other root type throws ClassCastException instead of
      // producing a binding.
      return new DualButtonImageLabelsBinding((ConstraintLayout) rootView, detailView, iconView,
          primaryButton, secondaryButton, subtitleView, titleView);
    }
    // Only a break leads here. id still holds the failed lookup's id, and getResourceName turns it
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
