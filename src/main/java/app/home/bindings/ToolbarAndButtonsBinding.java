/*
 * Binds the toolbar_and_buttons layout to typed fields: two LoadingButtons, two TextViews, an
 * ImageView and an AppCompat Toolbar under a ConstraintLayout root. inflate creates the tree and
 * bind resolves the six children in order. If a child is missing, bind throws with that child's id
 * name.
 */
package app.home.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.home.R;
import io.aldefen.ui_widgets.widget.LoadingButton;

public final class ToolbarAndButtonsBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts it to ConstraintLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingButton primaryButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LoadingButton secondaryButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarAndButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingButton primaryButton, @NonNull TextView titleText,
      @NonNull LoadingButton secondaryButton, @NonNull ImageView iconImage,
      @NonNull TextView subtitleText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.titleText = titleText;
    this.secondaryButton = secondaryButton;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarAndButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the tree is created detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarAndButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached and added afterwards, so the layout root is what gets bound.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_and_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarAndButtonsBinding bind(@NonNull View rootView) {
    // Look up each child view; stop at the first one that is missing.
    int id;
    missingId: {
      id = R.id.primaryButton;
      LoadingButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // titleText is read from descriptionText and subtitleText from captionText. The other ids
      // match their field names.
      id = R.id.descriptionText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      LoadingButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds. The root is cast to ConstraintLayout here.
      return new ToolbarAndButtonsBinding((ConstraintLayout) rootView, primaryButton, titleText,
          secondaryButton, iconImage, subtitleText, toolbar);
    }
    // If iconImage is the first child missing, the block exits with id set to iconImage and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
