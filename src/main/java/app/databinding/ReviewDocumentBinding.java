/*
 * Inflates review_document with no parent and builds the binding from six id lookups passed
 * straight to the constructor. The root is cast to LinearLayout, and there is no separate bind
 * method.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.ui_widgets.widget.LoadingButton;

/**
 * View binding for the review_document layout: the ID's two scanned sides, what was read from it,
 * and the buttons to confirm it or scan it again.
 */
public final class ReviewDocumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView frontImage;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView detailsText;

  @NonNull
  public final LoadingButton confirmButton;

  @NonNull
  public final Button retakeButton;

  private ReviewDocumentBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView frontImage,
      @NonNull ImageView backImage, @NonNull TextView detailsText, @NonNull LoadingButton confirmButton,
      @NonNull Button retakeButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.frontImage = frontImage;
    this.backImage = backImage;
    this.detailsText = detailsText;
    this.confirmButton = confirmButton;
    this.retakeButton = retakeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(io.aldefen.R.layout.review_document, null, false);
    // The order of these lookups must match the constructor. frontImage and backImage share the
    // type ImageView, so swapping them would still compile and show each side in the other's
    // place. confirmButton must be a LoadingButton and retakeButton a Button, or the inferred cast
    // throws ClassCastException.
    return new ReviewDocumentBinding((LinearLayout) root,
        ViewBindings.findChildViewById(root, io.aldefen.R.id.toolbar),
        ViewBindings.findChildViewById(root, io.aldefen.R.id.front_image),
        ViewBindings.findChildViewById(root, io.aldefen.R.id.back_image),
        ViewBindings.findChildViewById(root, io.aldefen.R.id.details_text),
        ViewBindings.findChildViewById(root, io.aldefen.R.id.confirm_button),
        ViewBindings.findChildViewById(root, io.aldefen.R.id.retake_button));
  }
}
