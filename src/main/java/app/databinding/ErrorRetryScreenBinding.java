/*
 * Collects the views of an error-and-retry screen rooted at a ConstraintLayout: header text and
 * images, two LoadingButtons, a RetryableErrorView, a Barrier and a Toolbar. inflate builds
 * R.layout.error_retry_screen and hands the root to bind. bind searches nine ids in order and
 * stops with a NullPointerException naming the first one that is absent; otherwise it builds the
 * binding. The root is stored twice, privately as root and publicly as contentLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.aldefen.ui_widgets.widget.LoadingButton;
import io.aldefen.ui_widgets.widget.RetryableErrorView;
import profile.flags.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ErrorRetryScreenBinding implements ViewBinding {

  private final ConstraintLayout root;

  /**
   * A ConstraintLayout helper bound from R.id.buttonsBarrier; it is found and null-checked like
   * any other view.
   */
  public final Barrier barrier;

  public final ConstraintLayout contentLayout;

  public final RetryableErrorView errorView;

  public final ImageView iconView;

  /**
   * Filled from R.id.headerImageView, while iconView uses a separate id.
   */
  public final ImageView imageView;

  public final TextView descriptionView;

  public final LoadingButton primaryButton;

  public final LoadingButton secondaryButton;

  /**
   * Filled from R.id.headerTextView, while descriptionView takes R.id.subtitleView; neither id
   * matches its field name.
   */
  public final TextView titleView;

  public final Toolbar toolbar;

  private ErrorRetryScreenBinding(ConstraintLayout root, TextView titleView, ImageView iconView,
      ImageView imageView, LoadingButton primaryButton, ConstraintLayout contentLayout,
      RetryableErrorView errorView, Barrier barrier, LoadingButton secondaryButton,
      TextView descriptionView, Toolbar toolbar) {
    this.root = root;
    this.barrier = barrier;
    this.contentLayout = contentLayout;
    this.errorView = errorView;
    this.iconView = iconView;
    this.imageView = imageView;
    this.descriptionView = descriptionView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleView = titleView;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Same as inflating with no parent and no attaching.
   */
  public static ErrorRetryScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ErrorRetryScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.error_retry_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ErrorRetryScreenBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.headerTextView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.headerImageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      LoadingButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // The content layout is the root itself, cast here after four successful lookups. A root of
      // another type raises ClassCastException at this point, so the later ids are never checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.errorView;
      RetryableErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.buttonsBarrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      LoadingButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, not the field order.
      // primaryButton and secondaryButton share a type, as do iconView and imageView, so a swap
      // would still compile.
      return new ErrorRetryScreenBinding((ConstraintLayout) rootView, titleView, iconView,
          imageView, primaryButton, contentLayout, errorView, barrier, secondaryButton,
          descriptionView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
